/*
 * Shows product-type choices as chips whose text color and background switch between selected and
 * unselected styles, based on the item's isSelected flag.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.ItemProductTypeBean;

/**
 * @className ItemCnCountryRvAdapter
 * @description 中国产品类型Adapter
 */
public class ItemCnCountryRvAdapter extends BaseQuickAdapter<ItemProductTypeBean, BaseViewHolder> {

    public ItemCnCountryRvAdapter() {
        super(R.layout.oversea_item_product_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemProductTypeBean item) {
        // 产品类型-名称
        helper.setText(R.id.tv_product, item.productName);

        // Both color and background are set in each branch, because a recycled view would
        // otherwise keep the previous row's selected look.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_product, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_product, R.drawable.shape_item_product_selected);
        } else {
            helper.setTextColor(R.id.tv_product, mContext.getResources().getColor(R.color.text_color_333));
            helper.setBackgroundRes(R.id.tv_product, R.drawable.shape_item_country);
        }
    }
}
