/*
 * Wraps a list of address entries under a single data field.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {

    public List<AddressSubBean> data;


}
