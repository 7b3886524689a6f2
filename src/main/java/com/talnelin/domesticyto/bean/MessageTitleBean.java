/*
 * Expandable header entry whose children are MessageBean items, always at level 0 and item type 0.
 */
package com.talnelin.domesticyto.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageTitleBean extends AbstractExpandableItem<MessageBean> implements MultiItemEntity {
    public String title;
    public int  resId;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Type 0 keeps headers apart from MessageBean rows, which report type 1.
        return 0;
    }
}
