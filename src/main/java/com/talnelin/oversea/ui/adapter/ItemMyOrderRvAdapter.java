/*
 * Binds one order row of the order list, with its labels and card-status block chosen by a screen
 * code that setStatusCode sets. The code starts at 1 and is read on every bind, so after changing
 * it the caller must refresh the adapter before rows already shown follow the new code. Codes 1
 * and 6 show the audit text from returnCardStatus, and code 8 hides that block. Every code then
 * shares the same underline, receiver, time and click setup, and taps on the four child views go
 * to the adapter's item-child click listener.
 */
package com.talnelin.oversea.ui.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.utils.TimesUtils;

/**
 * des:我的订单item
 */

public class ItemMyOrderRvAdapter extends BaseQuickAdapter<LastOrderNewBean, BaseViewHolder> {
    /**
     * Only 1, 6 and 8 pick a branch in convert; any other value leaves the labels and status views
     * as the layout or an earlier bind set them.
     */
    private int mStatusCode=1;  //界面code

    public ItemMyOrderRvAdapter() {
        super(R.layout.oversea_item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LastOrderNewBean item) {
        // The format placeholder is removed so the resource can serve as a plain label, e.g. a
        // string "No.%s" becomes "No.".
        String strOrderNo = mContext.getResources().getString(R.string.oversea_order_no).replace("%s", "");
        String strWaybillNo = mContext.getResources().getString(R.string.oversea_waybill_no).replace("%s", "");

        if(mStatusCode==1){
            helper.setText(R.id.tv_order_name, strOrderNo);
            helper.setText(R.id.tv_order_no, item.orderId);
            helper.setText(R.id.tv_order_status, R.string.oversea_collect);
            helper.setText(R.id.tv_qrcode, R.string.oversea_qr_code);
            // Values 0 and 3 (oversea_not_upload and oversea_verify_fail in returnCardStatus) get
            // the text_FF00B9 colour; 1, 2 and every other value get text_color_999.
            if (item.isExamine != 0 && item.isExamine != 3) {
                helper.setTextColor(R.id.tv_card_status, mContext.getResources().getColor(R.color.text_color_999));
            } else {
                helper.setTextColor(R.id.tv_card_status, mContext.getResources().getColor(R.color.text_FF00B9));
            }

            helper.setText(R.id.tv_card_status, returnCardStatus(item.isExamine));
            // setGone with true makes the block visible, undoing a hide that a code-8 bind left on
            // this recycled row.
            helper.setGone(R.id.ll_card_status,true);
        }else if(mStatusCode==6){
            helper.setText(R.id.tv_order_name, strWaybillNo);
            helper.setText(R.id.tv_order_no, item.serverHawbcode);
            helper.setText(R.id.tv_order_status, item.lastTrack);
            helper.setText(R.id.tv_qrcode, R.string.oversea_view_logistic);
            if (item.isExamine != 0 && item.isExamine != 3) {
                helper.setTextColor(R.id.tv_card_status, mContext.getResources().getColor(R.color.text_color_999));
            }else {
                helper.setTextColor(R.id.tv_card_status, mContext.getResources().getColor(R.color.text_FF00B9));
            }
            helper.setText(R.id.tv_card_status, returnCardStatus(item.isExamine));
            helper.setGone(R.id.ll_card_status,true);
        }else if(mStatusCode==8){  //已签收
            helper.setText(R.id.tv_order_name,strWaybillNo);
            helper.setText(R.id.tv_order_no,item.serverHawbcode);
            helper.setText(R.id.tv_order_status,item.lastTrack);
            //查看物流
            helper.setText(R.id.tv_qrcode, R.string.oversea_view_logistic);
            //移除审核状态
            helper.setText(R.id.tv_card_status,"");
            // False hides the block, since a signed-for row shows no audit status.
            helper.setGone(R.id.ll_card_status,false);
        }


        //添加下划线
        TextView tvOrderNo = (TextView) helper.getView(R.id.tv_order_no);
        TextPaint tp = tvOrderNo.getPaint();
        // setFlags replaces every paint flag at once, so anti-aliasing has to be switched back on
        // after it.
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tp.setAntiAlias(true);// 抗锯齿

        helper.setText(R.id.tv_receive_name, item.consigneeName);
        helper.setText(R.id.tv_order_time, TimesUtils.millis2String(item.createTime));

        helper.addOnClickListener(R.id.tv_order_no);
        helper.addOnClickListener(R.id.tv_card_status); //订单身份证审核状态
        helper.addOnClickListener(R.id.tv_qrcode);      //订单查看物流
        helper.addOnClickListener(R.id.tv_order_detail); //订单详情

    }

    /**
     * Maps the audit value to its label: 1, 2 and 3 each have their own string, while 0, negatives
     * and anything above 3 fall to oversea_not_upload.
     */
    private String returnCardStatus(int isVerify) {
        if (isVerify == 1) {
            return mContext.getString(R.string.oversea_upload_not_verify);
        }else if (isVerify == 2) {
            return mContext.getString(R.string.oversea_verify_success);
        }else if(isVerify==3){
            return mContext.getString(R.string.oversea_verify_fail);
        }else {
            return mContext.getString(R.string.oversea_not_upload);
        }
    }

    public void setStatusCode(int statusCode){
        mStatusCode=statusCode;
    }

}
