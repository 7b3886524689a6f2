package com.talnelin.domesticyto.bean.response;

import com.talnelin.resourelib.base.BaseResponse;

/**
 * Answer of redeeming mobile data.
 */
public class ExtractuserFlowResponse extends BaseResponse {

    public String getMessage() {
        return message;
    }
}
