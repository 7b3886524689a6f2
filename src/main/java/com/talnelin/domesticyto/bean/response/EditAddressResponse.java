package com.talnelin.domesticyto.bean.response;

/**
 * Answer of saving an address (nothing of it is read).
 */
public class EditAddressResponse {
}
