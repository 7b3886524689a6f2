package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class ProductTypeCodeBean implements Serializable {

    /**
     * code : clothes
     * name : 服装
     * key : OVERSEABIZPRODUCTTYPE
     * value : 18
     * useAll : 1
     */

    public String code;
    public String name;
    public String key;
    public String value;
    public String useAll;
    /**
     * Selection flag, separate from the fields in the sample above.
     */
    public boolean isSelected;
}
