/*
 * Holds one public id string, with no accessors and no checks.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * 删除用户地址请求参数
 */
public class DeleteUserAddressRequest {

   public String id;

}
