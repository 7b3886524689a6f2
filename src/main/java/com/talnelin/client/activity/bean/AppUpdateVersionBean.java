package com.talnelin.client.activity.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay a serializable type. The version codes and the
 * creation time are kept as Strings, not numbers.
 */
public class AppUpdateVersionBean implements Serializable {

    /**
     * name : pc033
     * remark : 测试超过100公斤更新
     * effectiveCode : 15
     * channel : KUAIYUN_APP
     * createTime : null
     * code : 15
     */

    public String id;
    public String name;
    public String remark;
    public String effectiveCode;
    public String channel;
    public String createTime;
    public String code;
    public String url;
}
