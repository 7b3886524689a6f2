/*
 * Shows country choices as chips, one per InternationalCountryBean, styled as selected or
 * unselected from its isSelected flag.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.InternationalCountryBean;

/**
 * @className ItemInternationalRvAdapter
 * @description 首页国际物流Adapter
 */
public class ItemInternationalRvAdapter extends BaseQuickAdapter<InternationalCountryBean, BaseViewHolder> {

    public ItemInternationalRvAdapter() {
        super(R.layout.oversea_item_international_country);
    }

    @Override
    protected void convert(BaseViewHolder helper, InternationalCountryBean item) {
        // The chip text is the bean's value field; each branch below sets both color and
        // background, so a recycled chip is fully reset.
        helper.setText(R.id.tv_international_country, item.value);

        if (item.isSelected) {
            helper.setTextColor(R.id.tv_international_country, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_international_country, R.drawable.shape_item_international_selected);
        } else {
            helper.setTextColor(R.id.tv_international_country, mContext.getResources().getColor(R.color.text_color_333));
            helper.setBackgroundRes(R.id.tv_international_country, R.drawable.shape_item_international);
        }
    }
}
