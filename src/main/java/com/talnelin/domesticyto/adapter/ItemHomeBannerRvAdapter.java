/*
 * Shows one banner image per row, loading each string with Glide into the row's image view.
 */
package com.talnelin.domesticyto.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;

public class ItemHomeBannerRvAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ItemHomeBannerRvAdapter() {
        super(R.layout.item_fragment_home_banner);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        ImageView iv = holder.getView(R.id.iv_banner);

        // The http scheme is prefixed here, so items must hold a host and path without any scheme
        // of their own.
        Glide.with(mContext).load("http://"+item).into(iv);

    }
}
