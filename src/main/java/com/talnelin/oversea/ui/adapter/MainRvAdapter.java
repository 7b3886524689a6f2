/*
 * Builds the home screen list from MainMultipleTypeBean items whose item type picks one of three
 * rows: a fixed menu, the latest orders, or global products. Types 2 and 3 share one layout that
 * holds a nested RecyclerView, and each bind creates a fresh sub-adapter over the bean's list.
 * Menu taps are passed on as child clicks for the hosting screen. Latest-order rows open
 * OrderDetailActivity from here, while product tiles handle their own taps in
 * MainSubProductRvAdapter.
 */
package com.talnelin.oversea.ui.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.lib.divider.HorizontalDividerItemDecoration;
import com.talnelin.oversea.ui.activity.OrderDetailActivity;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.ui.bean.MainMultipleTypeBean;
import com.talnelin.oversea.utils.Constant;

import java.util.List;

/**
 * des:全球购一级页的adapter<br>
 * 1 固定<br>
 * 2 订单信息<br>
 * 3 全球产品<br>
 */

public class MainRvAdapter extends BaseMultiItemQuickAdapter<MainMultipleTypeBean, BaseViewHolder> {
    /**
     * Built once per adapter and shared by the nested list of every order row, so rebinding does
     * not create new decorations.
     */
    private final HorizontalDividerItemDecoration mDividerItemDecoration;

    public MainRvAdapter(List<MainMultipleTypeBean> data, Context context) {
        super(data);
        // Types 2 and 3 reuse one layout and differ only in the title and the nested list that
        // convert sets up.
        addItemType(1, R.layout.oversea_item_main_menu);  //固定的ui
        addItemType(2, R.layout.oversea_item_main_order_product);  //第二种item 订单信息
        addItemType(3, R.layout.oversea_item_main_order_product);  //全球产品

        mDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.bg_F7F7F7))
                .margin(20, 20)
                .size(3)
                .build();
    }

    @Override
    protected void convert(final BaseViewHolder helper, MainMultipleTypeBean item) {
        switch (item.getItemType()) {
            case 1:
                helper.addOnClickListener(R.id.tv_main_order);
                helper.addOnClickListener(R.id.tv_main_address);
                helper.addOnClickListener(R.id.tv_main_freight);
                helper.addOnClickListener(R.id.tv_main_check_history);
                break;
            case 2:
                //最新订单
                helper.setText(R.id.tv_order_product_title, R.string.oversea_order_new);
                final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_sub_order_product);
                final MainSubOrderRvAdapter mainSubOrderRvAdapter = new MainSubOrderRvAdapter();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // A recycled type-2 view already has the divider, and adding it again would draw
                // one more divider on each bind.
                if(recyclerView.getItemDecorationCount() == 0){
                    recyclerView.addItemDecoration(mDividerItemDecoration);
                }
                // Binding attaches the new sub-adapter to the nested list, replacing the adapter
                // from any earlier bind of this view.
                mainSubOrderRvAdapter.bindToRecyclerView(recyclerView);
                mainSubOrderRvAdapter.setNewData(item.newOrderList);
                mainSubOrderRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem returns null for a position outside the data; the check below
                        // covers that case by starting nothing.
                        LastOrderNewBean lastOrderNewBean = mainSubOrderRvAdapter.getItem(position);
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        if(lastOrderNewBean != null){
                            // An order without a waybill number opens the detail screen with
                            // ORDER_STATUS 1, and one with a waybill number opens it with 2; both
                            // pass orderId.
                            if(TextUtils.isEmpty(lastOrderNewBean.serverHawbcode)){
                                intent.putExtra(Constant.ORDER_STATUS, 1);
                                intent.putExtra(Constant.ORDER_ID, lastOrderNewBean.orderId);
                            }else{
                                intent.putExtra(Constant.ORDER_STATUS, 2);
                                intent.putExtra(Constant.ORDER_ID, lastOrderNewBean.orderId);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });

                break;
            case 3:
                helper.setText(R.id.tv_order_product_title, R.string.oversea_global_product);
                RecyclerView recyclerView1 = (RecyclerView) helper.getView(R.id.rv_sub_order_product);
                MainSubProductRvAdapter mainSubProductRvAdapter = new MainSubProductRvAdapter();
                // Three columns; unlike the order list, this branch adds no divider.
                recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 3));
                mainSubProductRvAdapter.bindToRecyclerView(recyclerView1);
                mainSubProductRvAdapter.setNewData(item.productList);
                break;
        }
    }
}
