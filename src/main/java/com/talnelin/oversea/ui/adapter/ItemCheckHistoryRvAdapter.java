/*
 * Shows each saved waybill number string as one row of the history list, binding the raw string
 * straight to the row's text view.
 */
package com.talnelin.oversea.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;

/**
 * @className ItemCheckHistoryRvAdapter
 * @description 首页运单查询历史记录
 */
public class ItemCheckHistoryRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemCheckHistoryRvAdapter() {
        super(R.layout.oversea_item_check_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // 运单号
        helper.setText(R.id.tv_search_waybill, item);
    }
}
