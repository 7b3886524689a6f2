/*
 * Fills item_post_station rows with a station's name, address and opening time, one
 * StationResponse per row.
 */
package com.talnelin.domesticyto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.StationResponse;

public class StationListAdapter extends BaseQuickAdapter<StationResponse, BaseViewHolder> {
    public StationListAdapter() {
        super(R.layout.item_post_station);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationResponse item) {
       helper.setText(R.id.tv_item_post_station_name,item.getStationName());
       helper.setText(R.id.tv_item_post_station_address,item.getStationAddress());
       // Prefixes the business-hours label to the time text; string concatenation turns a null
       // time into the word null after the label.
       helper.setText(R.id.tv_item_post_station_time,"营业时间："+item.getBusinessTime());

    }
}
