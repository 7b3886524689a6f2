/*
 * Binds product-type chips that each show a name, drawing the selection from the bean's isSelected
 * flag rather than from any state in the adapter.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.ProductTypeCodeBean;

/**
 * des:产品类型item
 */

public class ItemProductTypeRvAdapter extends BaseQuickAdapter<ProductTypeCodeBean, BaseViewHolder> {
    public ItemProductTypeRvAdapter() {
        super(R.layout.oversea_item_product_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductTypeCodeBean item) {
        helper.setText(R.id.tv_product, item.name);
        // Both branches set colour and background, so a recycled chip never keeps its earlier
        // item's look; callers change isSelected and refresh to move the highlight.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_product, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_product, R.drawable.shape_item_product_selected);
        } else {
            helper.setTextColor(R.id.tv_product, mContext.getResources().getColor(R.color.text_color_333));
            helper.setBackgroundRes(R.id.tv_product, R.drawable.shape_item_product);
        }


    }
}
