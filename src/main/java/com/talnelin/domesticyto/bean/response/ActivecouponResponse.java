package com.talnelin.domesticyto.bean.response;

import com.talnelin.resourelib.base.BaseResponse;

/**
 * Answer of activating a coupon.
 */
public class ActivecouponResponse extends BaseResponse {

    public String getMessage() {
        return message;
    }
}
