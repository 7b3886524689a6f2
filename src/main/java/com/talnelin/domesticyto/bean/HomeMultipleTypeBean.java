/*
 * Multi-type list entry for a home list adapter; itemType picks the row layout, and only one of
 * bannerList or voucherList is expected to matter per type.
 */
package com.talnelin.domesticyto.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talnelin.domesticyto.bean.response.BannerResponse;

import java.io.Serializable;
import java.util.List;

public class HomeMultipleTypeBean implements Serializable, MultiItemEntity {
    /**
     * getItemType returns itemType, which callers set to one of these two values.
     */
    public static final int TYPE_MENU = 1;
    public static final int TYPE_SHOP = 2;

    public int itemType;
    public List<BannerResponse> bannerList;
    public List<VoucherBean> voucherList;

    public static class VoucherBean implements Serializable{
        public int amount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
