/*
 * Renders each voucher of the home screen's horizontal voucher strip as a custom voucher view
 * showing its amount.
 */
package com.talnelin.domesticyto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.HomeMultipleTypeBean;
import com.talnelin.domesticyto.view.VouchersView;

public class ItemHomeVoucherRvAdapter extends BaseQuickAdapter<HomeMultipleTypeBean.VoucherBean, BaseViewHolder> {
    public ItemHomeVoucherRvAdapter() {
        super(R.layout.item_voucher_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMultipleTypeBean.VoucherBean item) {

        VouchersView vouchersView = holder.getView(R.id.vv_layout);

        // The text is just String.valueOf of the amount, with no currency sign or rounding added.
        vouchersView.setVoucherText(String.valueOf(item.amount));
    }
}
