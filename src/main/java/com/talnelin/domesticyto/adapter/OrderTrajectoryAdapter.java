/*
 * Binds waybill process entries to item_order_trajectory rows in a BaseQuickAdapter list: the row
 * at layout position 0 gets its own v_line visibility and tv_dian colour, and every row shows the
 * entry's upload time and process text exactly as received.
 */
package com.talnelin.domesticyto.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;

public class OrderTrajectoryAdapter extends BaseQuickAdapter<LogisticsInfoResponse.WaybillProcessInfoBeanX, BaseViewHolder> {

    public OrderTrajectoryAdapter() {
        super(R.layout.item_order_trajectory);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoResponse.WaybillProcessInfoBeanX item) {
        helper.getView(R.id.v_line);
        // getLayoutPosition counts from the adapter's first row, so only the topmost row takes
        // this branch and every later row gets the other setting.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.v_line,false);
            helper.setTextColor(R.id.tv_dian, Color.parseColor("#ed5736"));
        } else {
            helper.setGone(R.id.v_line,true);
            helper.setTextColor(R.id.tv_dian, Color.parseColor("#999999"));
        }
        helper.setText(R.id.tv_time, item.getWaybillProcessInfo().getUpload_Time());
        helper.setText(R.id.tv_address, item.getWaybillProcessInfo().getProcessInfo());
    }
}
