package com.talnelin.domesticyto.bean.response;

import com.talnelin.resourelib.base.BaseResponse;

/**
 * Answer of exchanging points for a voucher.
 */
public class VoucherExchangeResponse extends BaseResponse {

    public String getMessage() {
        return message;
    }
}
