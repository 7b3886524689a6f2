/*
 * Adds two public strings, base64Img and randValue, to BaseResponse.
 */
package com.talnelin.domesticyto.bean.response;

import com.talnelin.resourelib.base.BaseResponse;

/**
 * 验证码返回实体
 */
public class VcodeResponse extends BaseResponse {

  public String base64Img;

  public String randValue;

}
