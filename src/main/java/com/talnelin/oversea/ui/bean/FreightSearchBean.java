/*
 * Holds a freight query's origin and destination as city, province and address fields, a weight
 * kept as a String, and a list of ItemBean results.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class FreightSearchBean implements Serializable {

    public String fromCityCode;
    public String fromAddress;
    public String fromCityName;
    public String toCityCode;
    public String toAddress;
    public String toCityName;
    public String fromProvinceCode;
    public String fromProvinceName;
    public String toProvinceCode;
    public String toProvinceName;
    public String weight;
    public List<ItemBean> items;


    /**
     * Non-static inner class, so each instance needs an enclosing FreightSearchBean, and
     * serializing an item also serializes that outer instance. Each item pairs a price rule and an
     * effective type, each as a name and code, with an integer expense and a currency string.
     */
    public class ItemBean implements Serializable {
        public String priceRuleName;
        public String priceRuleCode;
        public String effectiveTypeName;
        public String effectiveTypeCode;
        public String expType;
        public int expenses;
        public String currency;


    }

}
