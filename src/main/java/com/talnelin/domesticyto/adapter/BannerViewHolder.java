/*
 * Supplies the page views for a rotating banner: createView builds one full-width image view
 * showing a placeholder, and onBind loads the banner's image into that same view, so both calls
 * must run on one holder instance in that order.
 */
package com.talnelin.domesticyto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.BannerResponse;
import com.talnelin.resourelib.module.glide.GlideApp;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<BannerResponse> {
    ImageView mImageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置ImageView的参数
        mImageView.setLayoutParams(params);
        //设置Image的src
        mImageView.setImageResource(R.drawable.banner_def);
        //设置图片填充ImageView
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //设置根据ImageView的宽度自适应高度
        mImageView.setAdjustViewBounds(true);
        // Height follows the loaded image's aspect ratio, since bounds adjustment is on and the
        // height is wrap-content.
        return mImageView;
    }

    /**
     * The fileId value is used as the image source, and a failed load shows the placeholder again.
     */
    @Override
    public void onBind(Context context, int position, BannerResponse data) {
        // 数据绑定
        GlideApp.with(context)
                .load(data.getFileId())
                .error(R.drawable.banner_def)
                .centerCrop()
                .into(mImageView);
    }
}
