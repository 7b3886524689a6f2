/*
 * Binds the list of common international countries, showing each ItemProductTypeBean's productName
 * and styling it from that bean's isSelected flag; the adapter itself keeps no selection.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.ItemProductTypeBean;

/**
 * des:常用国际国家item
 */

public class ItemUsedInterCountryRvAdapter extends BaseQuickAdapter<ItemProductTypeBean, BaseViewHolder> {
    public ItemUsedInterCountryRvAdapter() {
        super(R.layout.oversea_item_international_country);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemProductTypeBean item) {
        helper.setText(R.id.tv_international_country, item.productName);
        // Selected items get white text on shape_item_international_selected, and the others get
        // text_color_333 on shape_item_international; each branch sets both, so a recycled view
        // never carries the other style.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_international_country, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_international_country, R.drawable.shape_item_international_selected);
        } else {
            helper.setTextColor(R.id.tv_international_country, mContext.getResources().getColor(R.color.text_color_333));
            helper.setBackgroundRes(R.id.tv_international_country, R.drawable.shape_item_international);
        }


    }
}
