/*
 * Builds the home screen list from two row types: a menu row whose eight entries are reported
 * through the adapter's child click listener, and a row holding an auto-rotating banner and a
 * horizontal voucher strip. Banner taps start WebViewActivity with the banner's fileId, while
 * voucher taps are posted on the RxBus as an OnItemClickEvent. The banner from the latest bound
 * banner row is kept in a field so that attaching and detaching the adapter can resume and pause
 * its rotation.
 */
package com.talnelin.domesticyto.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.bean.HomeMultipleTypeBean;
import com.talnelin.domesticyto.bean.OnItemClickEvent;
import com.talnelin.domesticyto.bean.response.BannerResponse;
import com.talnelin.resourelib.module.rxbus2.RxBus;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class ItemHomeRvAdapter extends BaseMultiItemQuickAdapter<HomeMultipleTypeBean, BaseViewHolder> {

    /**
     * 轮播图
     */
    private MZBannerView mMzBanner;

    /**
     * Type 1 maps to the menu layout and type 2 to the banner and voucher layout; getItemType of
     * each item must return one of these.
     */
    public ItemHomeRvAdapter(List<HomeMultipleTypeBean> data) {
        super(data);
        addItemType(1,R.layout.item_fragment_home_menu);
        addItemType(2,R.layout.item_fragment_home_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleTypeBean item) {
        switch (item.getItemType()) {
            case 1:
                // These calls only register the ids; the tap itself reaches whatever child click
                // listener the host has set on this adapter.
                helper.addOnClickListener(R.id.ll_main_door_to_take) // 上门取件
                        .addOnClickListener(R.id.ll_main_post_the_mail) // 自主寄件
                        .addOnClickListener(R.id.ll_main_my_order) // 我的订单
                        .addOnClickListener(R.id.ll_main_address) // 地址簿
                        .addOnClickListener(R.id.ll_main_query_freight_time) // 查件时效
                        .addOnClickListener(R.id.ll_main_org) //网点信息
                        .addOnClickListener(R.id.ll_main_title_customer) // 联系客服
                        .addOnClickListener(R.id.ll_main_check_history);//  查件历史
                break;
            case 2:
                // Stored before the empty check, so the field points at this row's banner even
                // when it ends up hidden.
                mMzBanner = helper.getView(R.id.mz_banner);
                if (item.bannerList.size()>0){

                    mMzBanner.setVisibility(View.VISIBLE);
                    // For example, a screen 1080 pixels wide gives a banner 1080 pixels wide and
                    // 270 high.
                    int screenWidht = MUtils.displayUtil.getScreenWidht(mContext);

                    // 宽为屏幕宽度，高为屏幕宽度的四分之一
                    mMzBanner.setLayoutParams(new LinearLayout.LayoutParams(
                            screenWidht
                            ,screenWidht / 4
                    ));

                    // The creator returns a new holder on every call, as each holder keeps only
                    // one image view.
                    mMzBanner.setPages(item.bannerList, new MZHolderCreator<MzBannerViewHolder>() {
                        @Override
                        public MzBannerViewHolder createViewHolder() {
                            return new MzBannerViewHolder();
                        }
                    });
                    // 点击事件
                    mMzBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View widget, int position) {
                            // The click position indexes the same bannerList given to setPages,
                            // and its fileId doubles as the value passed under the "URL" extra;
                            // empty values are ignored.
                            String url = item.bannerList.get(position).getFileId();
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("URL", url);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // 开始轮播
                    mMzBanner.start();
                }else {
                    mMzBanner.setVisibility(View.GONE);
                }

                LinearLayoutManager voucherLayoutManager = new LinearLayoutManager(mContext);
                voucherLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView rv_voucher = helper.getView(R.id.rv_voucher);
                rv_voucher.setLayoutManager(voucherLayoutManager);
                // A fresh voucher adapter is created on every bind of this row, replacing any
                // earlier one on the same RecyclerView.
                ItemHomeVoucherRvAdapter adapter = new ItemHomeVoucherRvAdapter();
                adapter.bindToRecyclerView(rv_voucher);
                adapter.setNewData(item.voucherList);
                // Subscribers receive the voucher adapter, the tapped view and the position, so
                // they can look up the voucher with adapter.getItem(position).
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        /**
                         * 点击优惠券 通过RxBus转发点击事件
                         */
                        RxBus.getDefault().post(new OnItemClickEvent(adapter,view,position));
                    }
                });

                break;
        }

    }

    /**
     * Pauses only the banner of the most recently bound banner row; the field is null until such a
     * row has been bound.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        /**
         * 从RecyclerView解绑时 轮播暂停
         */
        if (mMzBanner!=null)
            mMzBanner.pause();
    }

    /**
     * Restarts rotation of that same stored banner when the adapter is attached again.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


        /**
         * 绑定到RecyclerView时 继续轮播
         */
        if (mMzBanner!=null)
            mMzBanner.start();
    }

    /**
     * 轮播图
     */
    public static class MzBannerViewHolder implements MZViewHolder<BannerResponse> {
        private ImageView mImageView;

        /**
         * Sizes the page to the full display width and a quarter of it in height, matching the
         * banner size set in convert; for 1080 pixels that is 1080 by 270.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局 顺带设置了 imageView的宽高
            int screenWidth =  context.getResources().getDisplayMetrics().widthPixels;

            mImageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置ImageView的参数 填充
            params.width = screenWidth;
            params.height = screenWidth/4;
            mImageView.setLayoutParams(params);
            //设置Image的src
            mImageView.setImageResource(R.drawable.home_bg);
            //设置图片填充ImageView
            mImageView.setScaleType(ImageView.ScaleType.CENTER);
            return mImageView;
        }

        /**
         * Loads the fileId into the view made by createView, with no error image set.
         */
        @Override
        public void onBind(Context context, int position, BannerResponse data) {
            // 数据绑定
            Glide.with(context).load(data.getFileId()).into(mImageView);
        }
    }
}
