/*
 * One order as a flat record of consignee and shipper details, with region names paired with
 * codes, plus customer, destination, transport mode, tracking and status fields. Unlike
 * AddressSubBean, createTime here is a long and the default flag is a String.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class LastOrderNewBean implements Serializable {


    /**
     * 收件人地址
     */
    public String consigneeAddress;
    /**
     * 收件人County【县】
     */
    public String consigneeArea;
    /**
     * 收件人县code
     */
    public String consigneeAreaCode;
    /**
     * consigneeCertificateCode	string	
     */
    public String consigneeCertificateCode;
    /**
     * 身份证号码
     */
    public String consigneeCertificateNumber;
    /**
     * City【市】
     */
    public String consigneeCity;
    /**
     * 收件人市code
     */
    public String consigneeCityCode;
    /**
     * consigneeId	string	
     */
    public String consigneeId;
    /**
     * Kept as a String, while the matching flag in AddressSubBean is an int.
     */
    public String consigneeIsDefault;
    /**
     * 收件人手机号码
     */
    public String consigneeMobile;
    /**
     * 收件人姓名
     */
    public String consigneeName;
    /**
     * 收件人【省】
     */
    public String consigneeProvince;
    /**
     * 收件人省code
     */
    public String consigneeProvinceCode;
    /**
     * 创建时间
     */
    public long createTime;
    public String customerCode;
    public String customerName;
    public String destinationCode;
    public String destinationName;
    public String id;
    /**
     * 日本审核状态
     */
    public int isExamine;
    /**
     * Holds the latest tracking entry as one plain String.
     */
    public String lastTrack;
    public String orderId;
    /**
     * 圆通单号
     */
    public String serverHawbcode;
    /**
     * The shipper block adds country name and code, which the consignee block lacks.
     */
    public String shipperAddress;
    /**
     * 发件人【国】
     */
    public String shipperArea;
    /**
     * 发件人国code
     */
    public String shipperAreaCode;
    /**
     * 发件人【市】
     */
    public String shipperCity;
    /**
     * 发件人市code
     */
    public String shipperCityCode;
    /**
     * 发件人国家
     */
    public String shipperCountry;
    /**
     * 发件人国家code
     */
    public String shipperCountryCode;
    /**
     * shipperId	string
     */
    public String shipperId;
    /**
     * 发件人姓名
     */
    public String shipperName;
    /**
     * 发件人【省】
     */
    public String shipperProvince;
    /**
     * 发件人省code
     */
    public String shipperProvinceCode;


    /**
     * An int here, while OrderDetailBean declares source as a String.
     */
    public int source;
    public String sourceCode;
    /**
     * 圆通oms返回的状态
     */
    public int status;
    /**
     * String companion to the int status above; the two are separate fields, and nothing here
     * keeps them in sync.
     */
    public String statusCode;
    public String transportModeCode;
    public String transportModeName;
}
