package com.talnelin.client.activity.bean;

/**
 * WeChat's access-token answer.
 */
public class WxResponseBean {
}
