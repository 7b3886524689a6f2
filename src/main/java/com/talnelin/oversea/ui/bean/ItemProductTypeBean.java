/*
 * Product type with Chinese and English names and a selection state. It is not Serializable, and
 * the constructor sets all three fields.
 */
package com.talnelin.oversea.ui.bean;

public class ItemProductTypeBean {
    public String productName;
    public String productNameEn;
    public boolean isSelected;

    public ItemProductTypeBean(String productName, String productNameEn, boolean isSelected) {
        this.productName = productName;
        this.productNameEn = productNameEn;
        this.isSelected = isSelected;
    }
}
