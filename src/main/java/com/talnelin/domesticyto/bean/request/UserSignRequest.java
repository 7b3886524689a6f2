package com.talnelin.domesticyto.bean.request;

/**
 * 用户签到
 */
public class UserSignRequest{

}
