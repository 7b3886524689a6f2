package com.talnelin.domesticyto.bean.request;

/**
 * 用户优惠券请求参数
 */
public class UserCouponRequest{

    /**
     * 优惠券类型标识，为空值时标识查询用户所有优惠券 false = 未使用的优惠券 ，true = 用户已使用优惠券
     */
    public String  value;

}
