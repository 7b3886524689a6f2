/*
 * List entry whose adapter item type is always 1.
 */
package com.talnelin.domesticyto.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
