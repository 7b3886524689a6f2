/*
 * Shows product tiles with an image and a description, and opens WebViewActivity when a tile is
 * tapped. Each bind stores the bean in the row's tag and sets the adapter itself as the click
 * listener, so onClick reads the item back from the tapped view. Because the tag is rewritten on
 * every bind, a recycled tile opens the product it currently shows.
 */
package com.talnelin.oversea.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.activity.WebViewActivity;
import com.talnelin.oversea.ui.bean.MainMultipleTypeBean;
import com.talnelin.oversea.utils.Constant;

/**
 * des:首页产品子adapter
 */

public class MainSubProductRvAdapter extends BaseQuickAdapter<MainMultipleTypeBean.ProductBean, BaseViewHolder> implements View.OnClickListener {
    public MainSubProductRvAdapter() {
        super(R.layout.oversea_item_sub_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainMultipleTypeBean.ProductBean item) {
        helper.setImageResource(R.id.iv_product_img, item.productImgSrc);
        helper.setText(R.id.tv_product_text, item.productDesc);

        helper.itemView.setTag(item);
        helper.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MainMultipleTypeBean.ProductBean productBean = (MainMultipleTypeBean.ProductBean) v.getTag();
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The page opens with its title bar visible, titled with productDesc and loading h5Url.
        bundle.putBoolean(Constant.WEB_TITLE_VISIBLE, true);
        bundle.putString(Constant.WEBVIEW_TITLE, productBean.productDesc);
        bundle.putString(Constant.WEBVIEW_URL, productBean.h5Url);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
