/*
 * Flat record for one saved address: contact name and mobile, country, province, city and area as
 * name and code pairs, street address and post code, plus certificate details, owner, creation
 * time and review flag. The flags isDefault, isUploadCertificate and isExamine are ints, and
 * certificateType is a String.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class AddressSubBean implements Serializable {

    public String id;
    public String name;
    public String mobile;
    public String countryCode;
    public String countryName;
    public int isDefault;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String areaName;
    public String areaCode;
    public String address;
    public String postCode;
    public String certificateNumber;
    public String certificateValidityPeriod;   //证件有效期
    public String company;
    public String userId;   //用户ID
    public String createTime;   //创建时间
    public int isUploadCertificate;   //0未上传 1【已上传】
    public String certificateType; //1身份证 2护照
    public int isExamine;   //是否日本发货审核
}
