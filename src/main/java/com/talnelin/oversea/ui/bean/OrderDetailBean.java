/*
 * Order detail as a flat record: identifiers, tracking number, source, customer, transport mode,
 * cargo type, declaration data, weight with its unit, and consignee contact and region fields.
 * Region names come paired with codes, as in LastOrderNewBean, but source is a String here and
 * weight is a String kept apart from its unit.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

    public String id;
    public String orderId;
    /**
     * 圆通运单号
     */
    public String serverHawbcode;
    public String sourceCode;
    /**
     * 来源
     */
    public String source;
    public String customerCode;
    public String customerName;
    public String transportModeCode;
    public String transportModeName;

    public String cargoTypeCode;
    public String cargoTypeName;
    public String declareName;
    /**
     * The only numeric field in this class; everything else is a String.
     */
    public int declareType;

    /**
     * 重量
     */
    public String weight;
    /**
     * 重量单位
     */
    public String weightUnit;


    /**
     * 收件人ID
     */
    public String consigneeId;
    /**
     * 收件人名称
     */
    public String consigneeName;
    /**
     * 收件人手机号
     */
    public String consigneeMobile;
    /**
     * 收件人地址
     */
    public String consigneeAddress;
    /**
     * 收件人【省】
     */
    public String consigneeProvince;
    /**
     * 收件人省code
     */
    public String consigneeProvinceCode;
    /**
     * 收件人【市】
     */
    public String consigneeCity;
    /**
     * 收件人市code
     */
    public String consigneeCityCode;
    /**
     * 收件人镇【县】
     */
    public String consigneeArea;
    /**
     * 收件人镇code
     */
    public String consigneeAreaCode;


}
