package com.talnelin.domesticyto.bean.response;

/**
 * Answer of a reminder (nothing of it is read).
 */
public class UrgeResponse {
}
