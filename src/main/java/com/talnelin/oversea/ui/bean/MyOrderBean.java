/*
 * Wraps a list of orders under a single data field.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements Serializable {

    public List<LastOrderNewBean> data;

}
