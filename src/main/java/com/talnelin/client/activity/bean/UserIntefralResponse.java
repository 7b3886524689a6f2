/*
 * Extends BaseResponse with two int counts, availIntegral and integralCount, each behind a getter
 * and setter; MineFragmentContract.View.getIntegralSuccess receives this type.
 */
package com.talnelin.client.activity.bean;

import com.talnelin.resourelib.base.BaseResponse;

public class UserIntefralResponse extends BaseResponse {

    /**
     * Both counts stay 0 until set.
     */
    private int availIntegral;
    private int integralCount;

    public int getAvailIntegral() {
        return availIntegral;
    }

    public void setAvailIntegral(int availIntegral) {
        this.availIntegral = availIntegral;
    }

    public int getIntegralCount() {
        return integralCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }
}
