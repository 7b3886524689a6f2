/*
 * Binds pick-list order items into item_my_order_new rows: the waybill line with its copy button,
 * sender and receiver, order status name and order creation time. It then switches on status to
 * set the logistics label and operation bar, and registers the child views whose clicks reach the
 * adapter's listener.
 */
package com.talnelin.domesticyto.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.resourelib.utils.ToolUtil;

/**
 * 已登录我的订单适配器-取件
 */
public class MyOrderPickAdapter extends BaseQuickAdapter<OrderResponse.ItemsBean, BaseViewHolder> {
    public MyOrderPickAdapter() {
        super(R.layout.item_my_order_new);
    }

    /**
     * @param helper 当前item的ViewHolder
     * @param item   当前item中的数据
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderResponse.ItemsBean item) {
        //1.运单号
        if (!TextUtils.isEmpty(item.getMailNo())) {
            // Any non-empty mail number is shown with the copy button; unlike the shared adapter,
            // the literal text null is not treated as missing.
            helper.setText(R.id.tv_my_order_no, "运单号：" + item.getMailNo());
            helper.setGone(R.id.tv_my_order_copy, true);
        } else {
            helper.setText(R.id.tv_my_order_no, "运单号：无");
            helper.setGone(R.id.tv_my_order_copy, false);
        }
        helper.setText(R.id.tv_order_send_province, item.getSenderCityName());
        helper.setText(R.id.tv_order_send_city, item.getSenderName());
        helper.setText(R.id.tv_order_way_status, item.getOrderStatusName());

        helper.setText(R.id.tv_order_receive_province, item.getReceiverCityName());
        helper.setText(R.id.tv_order_receive_city, item.getReceiverName());
        // The pick list uses orderCreateTime, not createTime.
        helper.setText(R.id.tv_my_order_time, ToolUtil.DateFormat(item.getOrderCreateTime()));

        //WAIT待接单;CANCEL已取消;ACCEPT已接单
        switch (item.getStatus()) {
            // A switch on a String needs a non-null status. CANCEL hides the operation bar and
            // logistics label; WAIT and ACCEPT show assignment text; any other status shows the
            // logistics link.
            case "CANCEL":
                helper.setGone(R.id.ll_order_op, false);
                helper.setGone(R.id.tv_my_order_logistic, false);
                break;
            case "WAIT"://待接单
                helper.setText(R.id.tv_my_order_logistic, "订单分配中");
                helper.setGone(R.id.tv_my_order_logistic, true);
                helper.setGone(R.id.ll_order_op, true);
                break;
            case "ACCEPT"://已接单
                helper.setText(R.id.tv_my_order_logistic, "订单已分配");
                helper.setGone(R.id.tv_my_order_logistic, true);
                helper.setGone(R.id.ll_order_op, true);
                break;
            default:
                helper.setText(R.id.tv_my_order_logistic, "查看物流");
                helper.setGone(R.id.ll_order_op, true);
                helper.setGone(R.id.tv_my_order_logistic, true);
                break;
        }

        // In this list the status slot always holds the order-time caption, and the operation
        // button is always hidden.
        helper.setText(R.id.tv_my_order_status, "下单时间");
        helper.setGone(R.id.tv_my_order_op, false);
        //添加监听
        helper.addOnClickListener(R.id.tv_my_order_copy);
        helper.addOnClickListener(R.id.tv_my_order_logistic);
        helper.addOnClickListener(R.id.tv_my_order_share);
        helper.addOnClickListener(R.id.tv_my_order_custom);
    }
}
