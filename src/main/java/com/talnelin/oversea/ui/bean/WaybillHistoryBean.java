/*
 * Wraps a plain list of strings under a single data field.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class WaybillHistoryBean implements Serializable {

    public List<String> data;
}
