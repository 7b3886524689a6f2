/*
 * Public-field holder for an organization's code, name, service and pickup phones.
 */
package com.talnelin.domesticyto.bean.request;

public class NearOrgBean {

    //机构编码
    public String code;

    //机构名称
    public String name;

    //客服电话
    public String phone;

    //取件电话
    public String takePhone;
}
