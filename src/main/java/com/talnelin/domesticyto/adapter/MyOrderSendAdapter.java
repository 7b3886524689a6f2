/*
 * Binds send-list order items into item_my_order_new rows. It first chooses the headline code: the
 * waybill number, or else a got code or send code picked by business type, coloured to match. It
 * then fills the addresses, time, business type and status name, and switches on status to decide
 * which of the logistics, operation, share and custom buttons show and what they read. Every row
 * registers those buttons for child clicks.
 */
package com.talnelin.domesticyto.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.resourelib.utils.ToolUtil;

/**
 * 已登录我的订单适配器-寄件
 */
public class MyOrderSendAdapter extends BaseQuickAdapter<OrderResponse.ItemsBean, BaseViewHolder> {

    public MyOrderSendAdapter() {
        super(R.layout.item_my_order_new);
    }

    /**
     * @param helper 当前item的ViewHolder
     * @param item   当前item中的数据
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderResponse.ItemsBean item) {
        //1.当前运单号
        if (TextUtils.isEmpty(item.getMailNo())) {
            // Without a mail number there is nothing to copy; business type 4 with a got code or
            // type 16 with a send code shows that code in the highlight colour, and otherwise none
            // is shown in the normal grey.
            helper.setGone(R.id.tv_my_order_copy, false);
            if(item.getBusinessType() == 4 && !TextUtils.isEmpty(item.getGotCode())){
                // setText returns the holder, which lets the colour call chain onto it.
                helper.setText(R.id.tv_my_order_no, "揽件码：" + item.getGotCode()).setTextColor(R.id.tv_my_order_no,mContext.getResources().getColor(R.color.bt_click_bg));
            }else if(item.getBusinessType() == 16 && !TextUtils.isEmpty(item.getSendCode())){
                helper.setText(R.id.tv_my_order_no, "寄件码：" + item.getSendCode()).setTextColor(R.id.tv_my_order_no,mContext.getResources().getColor(R.color.bt_click_bg));
            }else{
                helper.setText(R.id.tv_my_order_no, "运单号：无").setTextColor(R.id.tv_my_order_no,mContext.getResources().getColor(R.color.text_666));
            }
        } else {
            helper.setText(R.id.tv_my_order_no, "运单号：" + item.getMailNo());
            helper.setGone(R.id.tv_my_order_copy, true);
            // The grey is set again here because a recycled row may still carry the highlight
            // colour from a code row.
            helper.setTextColor(R.id.tv_my_order_no,mContext.getResources().getColor(R.color.text_666));
        }

        //2.寄件人地址
        helper.setText(R.id.tv_order_send_province, item.getSenderCityName());
        helper.setText(R.id.tv_order_send_city, item.getSenderName());
        //3.收件人地址
        helper.setText(R.id.tv_order_receive_province, item.getReceiverCityName());
        helper.setText(R.id.tv_order_receive_city, item.getReceiverName());
        //4.下单时间
        helper.setText(R.id.tv_my_order_time, "下单时间：" + ToolUtil.DateFormat(item.getCreateTime()));
        //5.订单类型
        helper.setText(R.id.tv_my_order_status, item.getBusinessTypeName());
        //6.订单状态
        helper.setText(R.id.tv_order_way_status, item.getStatusName());

        // Statuses not listed as cases leave the buttons as they were from the row's previous
        // bind.
        switch (item.getStatus()) {
            case "WAIT"://待接单
                helper.setGone(R.id.tv_my_order_share, true);
                helper.setGone(R.id.tv_my_order_custom, true);
                //下单超过15分钟才可催取
                if (System.currentTimeMillis() - ToolUtil.DateFormatSs(item.getCreateTime()) > 15 * 60 * 1000) {
                    // The reminder shows only once more than 15 × 60 × 1000 = 900,000 ms have
                    // passed since creation. For example, an order placed 16 minutes ago (960,000
                    // ms) shows it, while one placed 10 minutes ago keeps it hidden; the text is
                    // set on both paths.
                    helper.setText(R.id.tv_my_order_op, "催取");
                    helper.setGone(R.id.tv_my_order_op, true);
                } else {
                    helper.setText(R.id.tv_my_order_op, "催取");
                    helper.setGone(R.id.tv_my_order_op, false);
                }
                helper.setGone(R.id.tv_my_order_logistic, true);
                //是否已分配
                if(item.getOrderOperationResponse() != null){
                    // Any attached operation response counts as assigned here, whatever its type.
                    helper.setText(R.id.tv_my_order_logistic, "订单已分配");
                }else{
                    helper.setText(R.id.tv_my_order_logistic, "订单分配中");
                }
                break;
            case "SIGNED"://已签收
                helper.setText(R.id.tv_my_order_logistic, "查看物流");
                helper.setGone(R.id.tv_my_order_logistic, true);
                helper.setText(R.id.tv_my_order_op, "再寄一单");
                helper.setGone(R.id.tv_my_order_op, true);
                helper.setGone(R.id.tv_my_order_share, true);
                helper.setGone(R.id.tv_my_order_custom, true);
                break;
            case "SENT_SCAN"://已发件
                helper.setText(R.id.tv_my_order_logistic, "查看物流");
                helper.setGone(R.id.tv_my_order_logistic, true);
                helper.setText(R.id.tv_my_order_op, "催派");
                helper.setGone(R.id.tv_my_order_op, true);
                helper.setGone(R.id.tv_my_order_share, true);
                helper.setGone(R.id.tv_my_order_custom, true);
                break;
            case "GOT"://已揽件
            // GETTING shares the GOT handling: logistics link, share and custom shown, operation
            // button hidden.
            case "GETTING":
                helper.setText(R.id.tv_my_order_logistic, "查看物流");
                helper.setGone(R.id.tv_my_order_logistic, true);
                helper.setGone(R.id.tv_my_order_op, false);
                helper.setGone(R.id.tv_my_order_share, true);
                helper.setGone(R.id.tv_my_order_custom, true);
                break;
            // Cancelled orders keep only the re-order operation and hide logistics, share and
            // custom.
            case "CANCEL"://已取消
                helper.setGone(R.id.tv_my_order_logistic, false);
                helper.setText(R.id.tv_my_order_op, "重新下单");
                helper.setGone(R.id.tv_my_order_op, true);
                helper.setGone(R.id.tv_my_order_share, false);
                helper.setGone(R.id.tv_my_order_custom, false);
                break;
        }
        //添加监听
        helper.addOnClickListener(R.id.tv_my_order_copy);
        helper.addOnClickListener(R.id.tv_my_order_logistic);
        helper.addOnClickListener(R.id.tv_my_order_op);
        helper.addOnClickListener(R.id.tv_my_order_share);
        helper.addOnClickListener(R.id.tv_my_order_custom);
    }
}
