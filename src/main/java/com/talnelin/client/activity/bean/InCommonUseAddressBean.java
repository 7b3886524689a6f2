/*
 * Holds one address record as two parallel field sets, one for the receiver and one for the
 * sender. Each set has a name, phone, three area levels as name and code, and a street address.
 * Everything is read-only here, so an instance is used only as received.
 */
package com.talnelin.client.activity.bean;

/**
 * A recently used address (api/orderAddress/orderAddressLimit): the receiver's or the sender's fields,
 * by the messageType asked for.
 */
public class InCommonUseAddressBean {
    /**
     * Receiver block; the sender block below repeats it field for field, so code reading one side
     * reads the other by swapping the prefix.
     */
    private String receiverName;
    private String receiverPhone;
    /**
     * Each area level comes as a name followed by its code.
     */
    private String receiverProvinceName;
    private String receiverProvinceCode;
    private String receiverCityName;
    private String receiverCityCode;
    private String receiverDistrictName;
    private String receiverDistrictCode;
    private String receiverAddress;
    private String senderName;
    private String senderPhone;
    private String senderProvinceName;
    private String senderProvinceCode;
    private String senderCityName;
    private String senderCityCode;
    private String senderDistrictName;
    private String senderDistrictCode;
    private String senderAddress;

    /**
     * Getters follow the field order, receiver first and then sender; with no setters every value
     * stays null unless the object is filled from outside.
     */
    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverProvinceName() {
        return receiverProvinceName;
    }

    public String getReceiverProvinceCode() {
        return receiverProvinceCode;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public String getReceiverCityCode() {
        return receiverCityCode;
    }

    public String getReceiverDistrictName() {
        return receiverDistrictName;
    }

    public String getReceiverDistrictCode() {
        return receiverDistrictCode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderProvinceName() {
        return senderProvinceName;
    }

    public String getSenderProvinceCode() {
        return senderProvinceCode;
    }

    public String getSenderCityName() {
        return senderCityName;
    }

    public String getSenderCityCode() {
        return senderCityCode;
    }

    public String getSenderDistrictName() {
        return senderDistrictName;
    }

    public String getSenderDistrictCode() {
        return senderDistrictCode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }
}
