/*
 * Binds each Baidu PoiInfo search result to one row of item_near_address, with its name in
 * tv_title and its address in tv_address. BaseQuickAdapter inflates the row layout and calls
 * convert once for each bound item.
 */
package com.talnelin.domesticyto.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;

public class NearAddressListAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public NearAddressListAdapter() {
        super(R.layout.item_near_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());

    }
}
