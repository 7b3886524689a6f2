/*
 * Groups the default shipper and consignee addresses with the product service list and the product
 * type list.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;
import java.util.List;

public class MainMailBean implements Serializable {


    public DefaultAddressBean defaultAddress;
    public List<ProductServiceBean> productServer;

    public List<ProductTypeCodeBean> productTypeList;
}
