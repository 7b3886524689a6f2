/*
 * Holds the string keys the ServiceApi annotations use: the interceptor key is a fully qualified
 * class name, and the two domain keys tag each endpoint.
 */
package com.talnelin.client.activity.api;

import com.talnelin.mvp.commonsdk.core.SpConstant;

/**
 * 常量配置
 */
public interface YtoClientConstant extends SpConstant {

    /**
     * 本地拦截器 关键字
     */
    interface Interceptor {
        /**
         * 客户端拦截器
         */
        String YTO_CLIENT = "com.talnelin.client.activity.http.interceptor.ClientInterceptor";
    }

    /**
     * 域名
     */
    interface ClientDomainName {
        String YTO = "domain_yto";
        String WX = "WX";
    }

}
