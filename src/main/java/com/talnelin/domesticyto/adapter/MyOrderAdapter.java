/*
 * Binds logged-in order items into item_my_order_d rows, one layout shared by the send list and
 * the pick list. convert fills the shared fields: cities, names, creation time, status name and
 * title. It then hands the row to upDateSendView or upDatePickView according to FLAG, so setFLAG
 * has to be called before rows bind. Both helpers set the waybill line, the right-hand label (its
 * text, tag and clickability), the time caption and the bottom button. The child views registered
 * with addOnClickListener report their clicks to the adapter's child-click listener.
 */
package com.talnelin.domesticyto.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.resourelib.utils.ToolUtil;

/**
 * 已登录我的订单适配器（我的寄件、我的取件共用）
 */
public class MyOrderAdapter extends BaseQuickAdapter<OrderResponse.ItemsBean, BaseViewHolder> {
    //0我的寄件，1我的取件
    private int FLAG = -1;

    public MyOrderAdapter() {
        super(R.layout.item_my_order_d);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderResponse.ItemsBean item) {
        helper.setText(R.id.tv_send_address, item.getSenderCityName());
        helper.setText(R.id.tv_send_name, item.getSenderName());
        helper.setText(R.id.tv_pick_address, item.getReceiverCityName());
        helper.setText(R.id.tv_pick_name, item.getReceiverName());
        // Creation time is the default here; both helpers replace it for SIGNED and CANCEL rows.
        helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getCreateTime()));

        helper.setText(R.id.tv_order_state, item.getStatusName());
        OrderResponse.OrderOperationResponseBean orderOperationResponse = item.getOrderOperationResponse();
        helper.setText(R.id.tv_title, item.getBusinessTypeName());
        // Only for business type 4 with a non-empty got code does the title gain the code in
        // parentheses; otherwise the plain type name set just above stays.
        if(item.getBusinessType() == 4 && !TextUtils.isEmpty(item.getGotCode())){
            helper.setText(R.id.tv_title, item.getBusinessTypeName() + "(揽件码：" + item.getGotCode() + ")");
        }
        // Rows are recycled, so the tag is cleared on every bind; only the courier-contact branch
        // sets it back to TEL.
        helper.getView(R.id.tv_order_title_right).setTag("");
        // FLAG 0 applies the send rules and 1 the pick rules; at the initial -1, or any other
        // value, the row keeps only the shared fields.
        if (FLAG == 0) {
            upDateSendView(helper, item);
        } else if (FLAG == 1) {
            upDatePickView(helper, item);
        }
        // These three children are registered on every bind whatever the status, so their clicks
        // always reach the adapter's child-click listener when the views are visible.
        helper.addOnClickListener(R.id.tv_show_logistics);
        helper.addOnClickListener(R.id.tv_cancel_order);
        helper.addOnClickListener(R.id.tv_order_no_copy);
    }

    /**
     * 我的寄件不同展示
     */
    private void upDateSendView(BaseViewHolder helper, OrderResponse.ItemsBean item) {
        // The caption starts as order time and is replaced further down only for SIGNED or CANCEL.
        helper.setText(R.id.tv_time_title, "下单时间：");
        //1.运单号的判断
        if (TextUtils.isEmpty(item.getMailNo()) || "null".equals(item.getMailNo().toLowerCase())) {
            // An empty mail number, or the literal text null in any letter case (for example
            // NULL), shows as none and hides the copy button; a real number is shown with the copy
            // button.
            helper.setText(R.id.tv_order_no, "运单号码：无");
            helper.setGone(R.id.tv_order_no_copy, false);
        } else {
            helper.setText(R.id.tv_order_no, "运单号码：" + item.getMailNo());
            helper.setGone(R.id.tv_order_no_copy, true);
        }
        //2.右侧内容布局的判断
        if (item.getStatus().equals("GOT") || item.getStatus().equals("SENT_SCAN") || item.getStatus().equals("SIGNED")) {//已揽件、已收寄、已签收
            // For GOT, SENT_SCAN and SIGNED the right label becomes a clickable logistics link,
            // with its arrow shown.
            helper.addOnClickListener(R.id.tv_order_title_right);
            helper.getView(R.id.tv_order_title_right).setClickable(true);
            helper.setGone(R.id.iv_arrow, true);
            helper.setText(R.id.tv_order_title_right, "查看物流");
            helper.setGone(R.id.tv_order_title_right, true);
        } else if (item.getStatus().equals("WAIT")) {//待接单、已接单
            helper.setGone(R.id.iv_arrow, false);
            helper.getView(R.id.tv_order_title_right).setClickable(true);
            OrderResponse.OrderOperationResponseBean orderOperationResponse = item.getOrderOperationResponse();
            // Courier details count only when an operation exists, its type is ACCEPT and it
            // carries an employee name; otherwise the label reads as being assigned and is made
            // unclickable.
            if (orderOperationResponse == null || !"ACCEPT".equals(orderOperationResponse.getType()) ||
                    TextUtils.isEmpty(orderOperationResponse.getEmpName())
                    || TextUtils.isEmpty(orderOperationResponse.getEmpName())) {//没有接单员信息，待接单
                helper.setGone(R.id.tv_order_title_right, true);
                helper.setText(R.id.tv_order_title_right, "订单分配中");
                helper.getView(R.id.tv_order_title_right).setClickable(false);
            } else {
                helper.setGone(R.id.tv_order_title_right, true);
                helper.setGone(R.id.iv_arrow, false);
                StringBuffer sb = new StringBuffer();
                // The text is built as name, a full-width colon, then phone (name：phone); with an
                // empty phone only the name appears, and without a name only the phone is used.
                if (!TextUtils.isEmpty(orderOperationResponse.getEmpName())) {
                    sb.append(orderOperationResponse.getEmpName());
                    if (!TextUtils.isEmpty(orderOperationResponse.getEmpPhone())) {
                        sb.append("：" + orderOperationResponse.getEmpPhone());
                    }
                } else {
                    if (!TextUtils.isEmpty(orderOperationResponse.getEmpPhone())) {
                        sb.append(orderOperationResponse.getEmpPhone());
                    }
                }
                // The TEL tag marks the label as holding courier contact text rather than the
                // logistics link; the view is registered for child clicks as well.
                helper.getView(R.id.tv_order_title_right).setTag("TEL");
                helper.addOnClickListener(R.id.tv_order_title_right);
                helper.setText(R.id.tv_order_title_right, sb.toString());
            }
        } else if (item.getStatus().equals("CANCEL")) {//订单已取消
            // Cancelled orders hide both the right label and its arrow.
            helper.setGone(R.id.tv_order_title_right, false);
            helper.setGone(R.id.iv_arrow, false);
        }

        //3.右侧底部时间显示
        if (item.getStatus().equals("SIGNED")) {//订单已签收，显示订单签收时间
            // Signed orders show the sign time under a sign caption instead of the creation time
            // set in convert.
            helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getSignTime()));
            helper.setText(R.id.tv_time_title, "签收时间：");
        }
        if (item.getStatus().equals("CANCEL")) {//订单已取消，显示订单取消时间
            // Cancelled orders show the update time as the cancel time.
            helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getUpdateTime()));
            helper.setText(R.id.tv_time_title, "取消时间：");
        }

        //4.右侧按钮展示（待接单=取消订单，订单已取消=不展示，其他=评价小哥）
        if (item.getStatus().equals("WAIT")) {
            // WAIT shows the button as cancel order and tags it cancel; the last branch clears the
            // tag so a recycled row does not carry it over.
            helper.setText(R.id.tv_cancel_order, "取消订单");
            helper.setGone(R.id.tv_cancel_order, true);
            helper.getView(R.id.tv_cancel_order).setTag("cancel");
        } else if (item.getStatus().equals("CANCEL")) {
            // Cancelled orders get no bottom button.
            helper.setGone(R.id.tv_cancel_order, false);
        } else {
            //只有非此两种状态才可以评价
            helper.getView(R.id.tv_cancel_order).setTag("");
            // Every other status shows the button, labelled view review when the courier already
            // has a comment and rate courier otherwise.
            helper.setGone(R.id.tv_cancel_order, true);
            if (item.isEmpComment()) {
                helper.setText(R.id.tv_cancel_order, "查看评价");
            } else {
                helper.setText(R.id.tv_cancel_order, "评价小哥");
            }
        }
    }

    /**
     * 我的取件不同展示
     */
    private void upDatePickView(BaseViewHolder helper, OrderResponse.ItemsBean item) {
        //1.运单号的判断
        if (TextUtils.isEmpty(item.getMailNo()) || "null".equals(item.getMailNo().toLowerCase())) {
            // Same waybill rule as the send view: an empty value or the literal null in any case
            // shows none and hides copy.
            helper.setText(R.id.tv_order_no, "运单号码：无");
            helper.setGone(R.id.tv_order_no_copy, false);
        } else {
            helper.setText(R.id.tv_order_no, "运单号码：" + item.getMailNo());
            helper.setGone(R.id.tv_order_no_copy, true);
        }

        //2.右侧内容布局的判断
        if (item.getStatus().equals("GOT") || item.getStatus().equals("SENT_SCAN") || item.getStatus().equals("SIGNED")) {//已揽件、已收寄、已签收
            // GOT, SENT_SCAN and SIGNED turn the right label into the clickable logistics link
            // with its arrow.
            helper.addOnClickListener(R.id.tv_order_title_right);
            helper.getView(R.id.tv_order_title_right).setClickable(true);
            helper.setGone(R.id.iv_arrow, true);
            helper.setText(R.id.tv_order_title_right, "查看物流");
            helper.setGone(R.id.tv_order_title_right, true);
        } else if (item.getStatus().equals("WAIT")) {//待接单、已接单
            helper.setGone(R.id.iv_arrow, false);
            helper.getView(R.id.tv_order_title_right).setClickable(true);
            OrderResponse.OrderOperationResponseBean orderOperationResponse = item.getOrderOperationResponse();
            // Same assignment test as the send view: a missing operation, a type other than
            // ACCEPT, or an empty name shows the unclickable assigning text.
            if (orderOperationResponse == null || !"ACCEPT".equals(orderOperationResponse.getType()) ||
                    TextUtils.isEmpty(orderOperationResponse.getEmpName())
                    || TextUtils.isEmpty(orderOperationResponse.getEmpName())) {
                helper.setGone(R.id.tv_order_title_right, true);
                helper.setText(R.id.tv_order_title_right, "订单分配中");
                helper.getView(R.id.tv_order_title_right).setClickable(false);
            } else {
                helper.setGone(R.id.tv_order_title_right, true);
                helper.setGone(R.id.iv_arrow, false);
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(orderOperationResponse.getEmpName())) {
                    sb.append(orderOperationResponse.getEmpName());
                    if (!TextUtils.isEmpty(orderOperationResponse.getEmpPhone())) {
                        sb.append("：" + orderOperationResponse.getEmpPhone());
                    }
                } else {
                    if (!TextUtils.isEmpty(orderOperationResponse.getEmpPhone())) {
                        sb.append(orderOperationResponse.getEmpPhone());
                    }
                }
                // The tag marks courier contact text so it can be told apart from the logistics
                // link.
                helper.getView(R.id.tv_order_title_right).setTag("TEL");
                helper.addOnClickListener(R.id.tv_order_title_right);
                helper.setText(R.id.tv_order_title_right, sb.toString());
            }
        }
        // This check runs separately after the chain; cancelled rows hide the label and its arrow.
        if (item.getStatus().equals("CANCEL")) {//订单已取消
            helper.setGone(R.id.tv_order_title_right, false);
            helper.setGone(R.id.iv_arrow, false);
        }

        // The caption is reset on every bind; SIGNED switches to the sign caption with canvass
        // time, and CANCEL keeps the order caption but uses orderCreateTime instead of the
        // createTime set in convert.
        helper.setText(R.id.tv_time_title, "下单时间：");
        if (item.getStatus().equals("SIGNED")) {//订单已签收，显示订单签收时间
            helper.setText(R.id.tv_time_title, "签收时间：");
            helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getCanvassTime()));
        }
        if (item.getStatus().equals("CANCEL")) {//订单已取消，显示下单时间
            helper.setText(R.id.tv_time_title, "下单时间：");
            helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getOrderCreateTime()));
        }
        //4.右侧按钮展示（已签收=评价小哥，其他=不展示）
        if (item.getStatus().equals("SIGNED")) {
            // Only SIGNED shows the bottom button, labelled by whether a review exists; every
            // other status hides it, and both paths clear any tag left by an earlier bind.
            helper.getView(R.id.tv_cancel_order).setTag("");
            helper.setGone(R.id.tv_cancel_order, true);
            if (item.isEmpComment()) {
                helper.setText(R.id.tv_cancel_order, "查看评价");
            } else {
                helper.setText(R.id.tv_cancel_order, "评价小哥");
            }
        } else {
            helper.getView(R.id.tv_cancel_order).setTag("");
            helper.setGone(R.id.tv_cancel_order, false);
        }
    }

    public int getFLAG() {
        return FLAG;
    }

    /**
     * Only the field is stored, with no notify, so rows already on screen keep their old rules
     * until the list rebinds.
     */
    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }
}
