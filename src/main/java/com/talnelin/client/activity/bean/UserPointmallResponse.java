package com.talnelin.client.activity.bean;

/**
 * A points-mall coupon (api/pointmall/couponinfo); only their number is shown.
 */
public class UserPointmallResponse {
}
