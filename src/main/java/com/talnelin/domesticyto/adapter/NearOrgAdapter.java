/*
 * Fills each item_near_org row with an organisation's name, phone and take phone, read straight
 * from the public fields of NearOrgBean.
 */
package com.talnelin.domesticyto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.request.NearOrgBean;

public class NearOrgAdapter extends BaseQuickAdapter<NearOrgBean, BaseViewHolder> {
    public NearOrgAdapter() {
        super(R.layout.item_near_org);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearOrgBean item) {
        helper.setText(R.id.tv_org_name, item.name);
        helper.setText(R.id.tv_org_phone, item.phone);
        helper.setText(R.id.tv_take_phone, item.takePhone);
    }
}
