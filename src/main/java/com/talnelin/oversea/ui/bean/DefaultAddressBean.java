/*
 * Holds two addresses of the same type, one for the shipper and one for the consignee.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class DefaultAddressBean implements Serializable {


    public AddressSubBean shipper;
    public AddressSubBean consignee;

}
