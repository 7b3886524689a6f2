package com.talnelin.domesticyto.bean.response;

/**
 * Answer of an order cancellation (nothing of it is read).
 */
public class CancelOrderResponse {
}
