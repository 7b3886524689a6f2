package com.talnelin.client.activity.bean;

/**
 * 数据导出--短信验证码校验实体对象
 */

public class ExportCheckCodeRsp {

    /**
     * value : true
     */
    public boolean value;
}
