/*
 * Asks for one page of the address book. The limit and pageNo fields are ints that stay 0 when
 * never set, and addressType selects which addresses are listed.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * Asks one page of the address book.
 */
public class UserAddressListRequest {
    private String addressType;
    private int limit;
    private int pageNo;

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
