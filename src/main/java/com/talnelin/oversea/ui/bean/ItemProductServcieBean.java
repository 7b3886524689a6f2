/*
 * Holds a single service name.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class ItemProductServcieBean  implements Serializable{

    public String serviceName;


}
