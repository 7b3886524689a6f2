/*
 * Shows one courier order's details and lets the user act on it: view its trajectory, complain,
 * send a reminder, cancel, and rate the logistics or the courier. initView reads a launch flag (0
 * looks the order up by id, 1 by mail number plus creation time) and starts a details request that
 * stores the result in orderDetialsResponse. getTrajectory then fetches waybill events into
 * orderTrajectoryList, and only after that does upDateView fill the screen and reveal the buttons
 * that fit the order status. The button handlers and dialogs read orderDetialsResponse, so they
 * depend on a load that succeeded. Each rating first checks whether one already exists and shows
 * it read-only; otherwise an editable dialog posts a new rating and relabels its button.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.OrderCancelReasonAdapter;
import com.talnelin.domesticyto.adapter.OrderTrajectoryAdapter;
import com.talnelin.domesticyto.api.TrajectoryApi;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.CancelOrderBean;
import com.talnelin.domesticyto.bean.request.CancelOrderRequest;
import com.talnelin.domesticyto.bean.request.OrderCommentRequest;
import com.talnelin.domesticyto.bean.request.UrgeRequest;
import com.talnelin.domesticyto.bean.response.CancelOrderResponse;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.domesticyto.bean.response.OrderCommentResponse;
import com.talnelin.domesticyto.bean.response.OrderDetialsResponse;
import com.talnelin.domesticyto.bean.response.OrderEmpResponse;
import com.talnelin.domesticyto.bean.response.UrgeResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CancelOrderDialog;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.domesticyto.view.RadioGroup;
import com.talnelin.domesticyto.view.RatingBar;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OrderDetailsActivity extends BaseExActivity {
    /**
     * Details of the shown order; null until a details request succeeds. The complaint, rating,
     * urge and cancel paths all read it, so they rely on a finished load.
     */
    private OrderDetialsResponse orderDetialsResponse;
    /**
     * Existing courier rating found by getOrderComment; when non-null, showEvaluateEmpDialog opens
     * read-only with its stars, tags and remark. The courier-rating click clears it first, so a
     * lookup that finds nothing leads to the editable form.
     */
    private OrderCommentResponse orderCommentResponse;
    private OrderCancelReasonAdapter orderCancelReasonAdapter;
    private OrderDetialsResponse.CommentResponseListBean commentResponseListBean;


    private OrderTrajectoryAdapter orderTrajectoryAdapter;
    private MDialog orderTrajectoryDialog;
    private MDialog reminderDialog;
    private CancelOrderDialog cancelDialog;
    private MDialog evaluateDialog;
    private MDialog mOrderEmpDialog;
    private float ratingCount;
    private LinearLayout ll_order_trajectory;
    private LinearLayout ll_arrive_time;
    private LinearLayout ll_creat_time;
    private LinearLayout ll_product_type;
    private TextView tv_arrive_time;
    private TextView tv_creat_time;
    private TextView tv_product_type;
    private String orderId;
    /**
     * Launch mode from the intent: 0 means the order is looked up by id, 1 by mailNo plus creation
     * time, and -1 when the extra is absent. It also picks the phone fields in upDateView, which
     * statuses reveal the courier-rating button, and the business and type codes (flag + 1) of a
     * courier rating.
     */
    private int flag;
    private String mailNo;
    private String mOrderCreateTime;
    /**
     * Waybill events of the first logistics result, filled by getTrajectory. upDateView reads
     * index 0 as the latest event, and the trajectory dialog's adapter is handed this same list.
     */
    private  List<LogisticsInfoResponse.WaybillProcessInfoBeanX> orderTrajectoryList=new ArrayList<>();
    private  CancelOrderBean cancelOrderBean=new CancelOrderBean();
    /**
     * Star count sent with a courier rating; written only by the rating-change listener in
     * showEvaluateEmpDialog, truncated to int.
     */
    private int  starCount;
    /**
     * Which rating getOrderComment looks for: 0 for logistics (business 4), 1 for the courier
     * (business 1 or 2), -1 before any rating click.
     */
    private int    evaluateFlag=-1;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent=getIntent();
        // With the extra missing, flag stays -1, neither branch below runs, and no details request
        // is made.
        flag = intent.getIntExtra("flag",-1);
        if (flag==0){
            orderId = intent.getStringExtra("id");

        }else if (flag==1){
            mOrderCreateTime = intent.getStringExtra("orderCreateTime");
        }
        // Read in both modes, but only the flag 1 query sends it; the trajectory lookup uses the
        // mail number returned in the details instead.
        mailNo = intent.getStringExtra("mailNo");
        ll_order_trajectory = (LinearLayout) getId(R.id.ll_order_trajectory);
        // The trajectory row and the five action buttons all route to onClick; whether each button
        // is visible is decided later by upDateView.
        addListener(new View[]{ll_order_trajectory});
        addListener(new int[]{R.id.bt_complaint, R.id.bt_reminder, R.id.bt_evaluate,R.id.bt_cancel_order,R.id.bt_evaluate_emp});
        if (flag==0){
            getOrderDetails();
        }else if (flag==1){
            getAllOrderDetails();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The complaint and both rating branches read orderDetialsResponse at click time; reminder
        // and cancel read it when their requests are built.
        switch (view.getId()) {
            //物流轨迹
            case R.id.ll_order_trajectory:
                showOrderTrajectoryDialog();
                break;
            //投诉
            case R.id.bt_complaint:
                Intent intent=new Intent(this,ComplaintActivity.class);
                // The complaint screen gets the mail number and order id from the loaded details,
                // not from this screen's intent.
                intent.putExtra("mailNo",orderDetialsResponse.getMailNo());
                intent.putExtra("orderId",orderDetialsResponse.getId());
                startActivity(intent);
                break;
            //催单
            case R.id.bt_reminder:
                showReminderDialog();
                break;
            //评价物流
            case R.id.bt_evaluate:
                // If a logistics rating already exists it is fetched and shown read-only;
                // otherwise the editable dialog opens preset to 5 stars.
                if (orderDetialsResponse.isLogisticComment()){
                  evaluateFlag=0;
                  getOrderComment(orderDetialsResponse.getId(),evaluateFlag);
                }else {
                    showEvaluateDialog(5,true);
                }
                break;
            //取消订单
            case R.id.bt_cancel_order:
                showCancelDialog();
                break;
                //评价业务员
            case  R.id.bt_evaluate_emp:
                // Cleared so that a rating kept from an earlier lookup cannot put a new dialog
                // into read-only mode.
                orderCommentResponse=null;
                if (orderDetialsResponse.isEmpComment()){
                    evaluateFlag=1;
                    getOrderComment(orderDetialsResponse.getId(),evaluateFlag);
                    }else {
                    // Both branches send the order id and the flag as a string, "0" or "1"; with
                    // any other flag nothing is sent.
                    if (flag==0){
                    getOrderEmp(orderDetialsResponse.getId(),flag+"");
                    }else if (flag==1){
                    getOrderEmp(orderDetialsResponse.getId(),flag+"");
                    }
                    }
                break;
        }
    }

    /**
     * 按手机号、运单号、创建时间查询订单详情
     */
    private void getAllOrderDetails() {
        // Keyed by recipient mobile, mail number and creation time; the mobile is whatever SpUtil
        // holds under "userName", converted with toString.
        Map<String,Object> map=new HashMap<>(3);
        map.put("recipientMobile",SpUtil.get("userName","").toString());
        map.put("mailNo",mailNo);
        map.put("orderCreateTime",mOrderCreateTime);
        // The progress dialog stays up across this call and the trajectory lookup that follows. It
        // is dismissed on failure, on an empty body, or by getTrajectory.
        showProgressDialog("");
        api.queryOrderDetail(getUserToken(),map)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderDetialsResponse>>(this,false) {
                    @Override
                    public void onSuccess(Response<OrderDetialsResponse> response) {
                        // An empty body ends the chain with a toast, so upDateView never runs and
                        // the screen stays unfilled.
                        orderDetialsResponse = response.body();
                        if (orderDetialsResponse == null) {
                            dismissProgressDialog();
                            showToast("未获取到订单信息");
                            return;
                        }
                        // The screen is filled only after the trajectory lookup, because
                        // upDateView reads the latest event from orderTrajectoryList.
                        getTrajectory(orderDetialsResponse.getMailNo());
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                        dismissProgressDialog();
                    }
                });

    }
    //查询业务员信息
    private void getOrderEmp(String orderId, String flag) {
        // flag arrives from onClick as "0" or "1".
        api.getOrderEmp(getUserToken(),orderId,flag)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderEmpResponse>>(this,true) {
                    @Override
                    public void onSuccess(Response<OrderEmpResponse> response) {
                        OrderEmpResponse orderEmpResponse = response.body();
                        // A courier code is required, because the new rating is posted for that
                        // code; without one, no dialog opens.
                        if (orderEmpResponse == null || TextUtils.isEmpty(orderEmpResponse.getEmpCode())) {
                            showToast("未获取到业务员信息");
                            return;
                        }
                        // The click has already nulled orderCommentResponse, so this dialog opens
                        // in editable mode.
                        showEvaluateEmpDialog(orderId,orderEmpResponse.getEmpCode());

                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Builds a new dialog on each call, and orderCommentResponse picks its mode at build time:
     * non-null shows the saved rating read-only, null gives an editable form. Submitting the form
     * posts through orderEmpComment with the given order id and courier code.
     */
    private void showEvaluateEmpDialog(String orderId,String empCode) {

        mOrderEmpDialog=new MDialog(this)
                .setResId(R.layout.dialog_evaluate_layout)
                .setWidthDp(310)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog mDialog) {
                        RadioGroup rg_evaluate=(RadioGroup)view.findViewById(R.id.rg_evaluate);
                        EditText et_ecaluate = (EditText) view.findViewById(R.id.et_ecaluate);
                        RatingBar    rb_star = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView    tv_e_state = (TextView) view.findViewById(R.id.tv_e_state);
                        rb_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                    // The rating is truncated to int, so 3.5 stores 3 and shows
                                    // "一般" (average); only a full 5 shows "五星好评" (five-star
                                    // praise).
                                    starCount=(int) RatingCount;
                                    if (RatingCount < 5) {
                                        tv_e_state.setText("一般");
                                    } else {
                                        tv_e_state.setText("五星好评");
                                    }
                            }
                        });
                        //已评价
                        if (orderCommentResponse!=null){
                            rb_star.setStar(orderCommentResponse.getStar());
                            rb_star.setClickable(false);
                            // Read-only mode hides the submit button and its divider and relabels
                            // the left button "知道了" (got it), which only dismisses.
                            mDialog.getView(R.id.tv_right).setVisibility(View.GONE);
                            mDialog.getView(R.id.v_line).setVisibility(View.GONE);
                            ((TextView) mDialog.getView(R.id.tv_left)).setText("知道了");
                            et_ecaluate.setText(orderCommentResponse.getRemark());
                            et_ecaluate.setHint("无");
                            et_ecaluate.setFocusable(false);
                            et_ecaluate.setFocusableInTouchMode(false);
                            // The radio group's children are either RadioButtons or LinearLayout
                            // rows of RadioButtons, so two levels are scanned. A child of any
                            // other type would fail the cast in the else branch. A button is
                            // checked when its trimmed label occurs anywhere in the saved
                            // comma-joined tag string.
                            for (int i = 0; i < rg_evaluate.getChildCount(); i++) {
                                if (rg_evaluate.getChildAt(i) instanceof RadioButton){
                                    RadioButton  radioButton =(RadioButton) rg_evaluate.getChildAt(i);
                                    String radioString = radioButton.getText().toString().trim();
                                    if(!TextUtils.isEmpty(orderCommentResponse.getTags()) && orderCommentResponse.getTags().contains(radioString)){
                                        radioButton.setChecked(true);
                                    }
                                    radioButton.setEnabled(false);
                                }else {
                                    LinearLayout mdlineLayout=(LinearLayout) rg_evaluate.getChildAt(i);
                                    for (int j = 0; j < mdlineLayout.getChildCount(); j++) {
                                        if (mdlineLayout.getChildAt(j) instanceof RadioButton){
                                            RadioButton  radioButton =(RadioButton) mdlineLayout.getChildAt(j);
                                            String radioString = radioButton.getText().toString().trim();
                                            if(!TextUtils.isEmpty(orderCommentResponse.getTags()) && orderCommentResponse.getTags().contains(radioString)){
                                                radioButton.setChecked(true);
                                            }
                                            radioButton.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        }else {
                            // Editable mode starts at 5 stars with an empty remark, and the left
                            // button reads "下次再评" (rate next time).
                            rb_star.setClickable(true);
                            rb_star.setStar(5);
                            mDialog.getView(R.id.tv_right).setVisibility(View.VISIBLE);
                            mDialog.getView(R.id.v_line).setVisibility(View.VISIBLE);
                            ((TextView) mDialog.getView(R.id.tv_left)).setText("下次再评");
                            et_ecaluate.setText("");
                            et_ecaluate.setFocusableInTouchMode(true);
                            et_ecaluate.setFocusable(true);
                        }
                        mDialog.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<RadioButton> checkedButton = rg_evaluate.getCheckedButton();
                                // Builds ",a,b" from the checked labels, then drops the first
                                // comma so "a,b" is sent; with nothing checked, the string stays
                                // empty.
                                String replaceFirst="";
                                for (RadioButton button : checkedButton) {
                                    replaceFirst+=","+button.getText().toString();
                                }
                                orderEmpComment(orderId,empCode,starCount,replaceFirst.replaceFirst(",",""),et_ecaluate.getText().toString());
                                // The dialog closes before the request answers, so a failed post
                                // leaves only the toast.
                                mDialog.dismiss();

                            }
                        });
                        mDialog.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                }).buidle();
        mOrderEmpDialog.show();

    }

    //评价业务员
    private void orderEmpComment(String orderId, String empCode,int star, String tags, String remark) {
        OrderCommentRequest orderCommentResponse= new OrderCommentRequest();
        orderCommentResponse.setStar(star);
        // business and type are both flag + 1: 1 for an order opened by id, 2 for one opened by
        // mail number. getOrderComment filters courier ratings on exactly these two codes.
        orderCommentResponse.setBusiness(flag+1);
        orderCommentResponse.setEmpCode(empCode);
        orderCommentResponse.setOrderId(orderId);
        orderCommentResponse.setType(flag+1);
        orderCommentResponse.setRemark(remark);
        orderCommentResponse.setTags(tags);
        List<OrderCommentRequest> list=new ArrayList<>();
        list.add(orderCommentResponse);
        // The comment API takes a list; here it holds the single request.
        api.orderComment(getUserToken(),list)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this,true) {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        if (mOrderEmpDialog.isShowing()){
                            mOrderEmpDialog.dismiss();
                        }
                        list.clear();
                        showToast("评价成功");
                        // Relabels the button to "查看评价" (view rating) and marks the details as
                        // rated, so the next click fetches this rating instead of opening the
                        // form.
                        setText(R.id.bt_evaluate_emp, "查看评价");
                        orderDetialsResponse.setEmpComment(true);
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }
    //查询订单是否评价过
    private void getOrderComment(String orderId, int evaluateFlag) {
        // The whole comment list for the order comes back, and evaluateFlag chooses which entries
        // count.
        api.getOrderComment(getUserToken(),orderId)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<OrderCommentResponse>>>(this,true) {
                    @Override
                    public void onSuccess(Response<List<OrderCommentResponse>> listResponse) {
                        if (evaluateFlag==0){
                            // Logistics ratings carry business 4, the code orderComment sends.
                            // Each matching entry is stored and opens a read-only dialog with its
                            // stars.
                            for (OrderCommentResponse orderCommentResponse : listResponse.body()) {
                                if (orderCommentResponse.getBusiness()==4){
                                    OrderDetailsActivity.this.orderCommentResponse=orderCommentResponse;
                                    showEvaluateDialog(OrderDetailsActivity.this.orderCommentResponse.getStar(),false);
                                }
                            }
                        }else if (evaluateFlag==1){
                            // Courier ratings carry business 1 or 2 (flag + 1 from
                            // orderEmpComment); when several match, the last one in the list is
                            // kept.
                            for (OrderCommentResponse orderCommentResponse : listResponse.body()) {
                                if (orderCommentResponse.getBusiness()==1 || orderCommentResponse.getBusiness()==2){
                                    OrderDetailsActivity.this.orderCommentResponse=orderCommentResponse;
                                    }
                            }
                            // Opens even when nothing matched: orderCommentResponse then stays
                            // null from the click, and the dialog is editable, using the empCode
                            // from the order details.
                            showEvaluateEmpDialog(orderDetialsResponse.getId(),orderDetialsResponse.getEmpCode());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }

    private void getOrderDetails() {
        showProgressDialog("");
        // getOrderDetails runs only when flag is 0, so only a missing id stops the request here.
        if (TextUtils.isEmpty(orderId)||flag==-1){
            dismissProgressDialog();
            showToast("订单信息缺失，请返回重试");
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", orderId);
            map.put("flag", flag);
            api.getOrderDetails(getUserToken(), map)
                    .compose(RxSchedulersUtil.composeFlowable())
                    .subscribe(new BaseResponseSubscriber<Response<OrderDetialsResponse>>(this,false) {
                        @Override
                        public void onSuccess(Response<OrderDetialsResponse> response) {
                             // Same chain as the mail-number query: an empty body stops with a
                             // toast, and anything else goes on to the trajectory lookup, which
                             // fills the screen.
                             orderDetialsResponse = response.body();
                            if (orderDetialsResponse == null) {
                                dismissProgressDialog();
                                showToast("未获取到订单信息");
                                return;
                            }
                            getTrajectory(orderDetialsResponse.getMailNo());
                        }

                        @Override
                        public void onFail(int code, String msg, String errData) {
                            showToast(msg);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }

    }

    /**
     * Without a mail number there is no waybill to look up, so the screen is filled at once, with
     * whatever orderTrajectoryList holds.
     */
    private void getTrajectory(String mailNo) {
        if (TextUtils.isEmpty(mailNo)){
            upDateView(orderDetialsResponse);
            dismissProgressDialog();
        }else {
            TrajectoryApi.getInstance().getTrajectory(this, false, mailNo, new HttpResponseInterface<ArrayList<LogisticsInfoResponse>>() {
                @Override
                public void onComplete() {
                    // The view is filled here rather than in reData, after reData has had the
                    // chance to store its events; the progress dialog opened for the details
                    // request also closes here.
                    upDateView(orderDetialsResponse);
                    dismissProgressDialog();
                }

                @Override
                public void reData(ArrayList<LogisticsInfoResponse> response) {
                    // Only the first logistics result is used, and its event list replaces any
                    // earlier one; a null or empty result keeps the old list.
                    if (response != null && response.size() > 0) {
                        orderTrajectoryList.clear();
                        orderTrajectoryList.addAll(response.get(0).getWaybillProcessInfo());
                    }
                }

                @Override
                public void onFail(int code, String msg, String errData) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Posts a logistics rating for the loaded order with business 4 and type 1, using the star
     * count passed in from the dialog.
     */
    private void orderComment(int starCount) {
        OrderCommentRequest orderCommentRequest = new OrderCommentRequest();
        orderCommentRequest.setStar(starCount);
        orderCommentRequest.setBusiness(4);
        orderCommentRequest.setOrderId(orderDetialsResponse.getId());
        orderCommentRequest.setType(1);
        List<OrderCommentRequest> list = new ArrayList<>();
        list.add(orderCommentRequest);
        api.orderComment(getUserToken(), list)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        // This runs only on success. On failure the dialog stays open for another
                        // try, because the submit button does not dismiss it. On success the
                        // button becomes "查看评价", and isLogisticComment now sends later clicks down
                        // the read-only path.
                        if (evaluateDialog.isShowing()) {
                            evaluateDialog.dismiss();
                        }
                        showToast("评价成功");
                        setText(R.id.bt_evaluate, "查看评价");
                        orderDetialsResponse.setLogisticComment(true);
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }

    /**
     * reasonType is sent as its decimal string, so 3 becomes "3", and the free-text reason goes in
     * as the remark.
     */
    private void cancelOrder(int reasonType, String reason) {
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setOrderId(orderDetialsResponse.getId());
        cancelOrderRequest.setUserId(orderDetialsResponse.getUserId());
        cancelOrderRequest.setReasonType(reasonType + "");
        cancelOrderRequest.setRemark(reason);
        api.cancleOrder(getUserToken(), cancelOrderRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<CancelOrderResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<CancelOrderResponse> response) {
                        showToast("取消成功");
                        // Returns result code 272 to the launching screen and closes this one.
                        setResult(272);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }


    /**
     * Fills every field from the details and reveals the action buttons that fit the order status.
     * An exception inside the try, such as a null status reaching equals, is caught and printed,
     * and every field after that point keeps its earlier text.
     */
    private void upDateView(OrderDetialsResponse response) {
        if (response == null) {
            return;
        } else {
            try {
                //寄件人
                setText(R.id.tv_send_name, response.getSenderName());
                if (flag==0){
                    // Orders looked up by id (flag 0) show the phone fields, and mail-number
                    // lookups (flag 1) show the mobile fields; any other flag leaves these texts
                    // unchanged.
                    setText(R.id.tv_send_phone, response.getSenderPhone());
                }else if (flag==1){
                    setText(R.id.tv_send_phone, response.getSenderMobile());
                }
                // Province, city and street address are joined with no separator.
                setText(R.id.tv_send_address, response.getSenderProvinceName() + response.getSenderCityName() + response.getSenderAddress());
                setText(R.id.tv_pick_name, response.getReceiverName());
                if (flag==0){
                    setText(R.id.tv_pick_phone, response.getReceiverPhone());
                }else if (flag==1){
                    setText(R.id.tv_pick_phone, response.getReceiverMobile());
                }
                setText(R.id.tv_pick_address, response.getReceiverProvinceName() + response.getReceiverCityName() + response.getReceiverAddress());

                setText(R.id.tv_order_no, response.getOrderNo());
                setText(R.id.tv_goods_name, response.getOrderProduct());
                setText(R.id.tv_order_state, response.getStatusName());
                // A coupon value of 0 shows "无" (none); any other value is followed by "元".
                setText(R.id.tv_money, response.getCouponsMoney() == 0 ? "无" : response.getCouponsMoney() + "元");
                setText(R.id.tv_order_time, ToolUtil.DateFormat(response.getCreateTime()));
                setText(R.id.tv_pay_type, response.getPayTypeName(), "未知");
                // For WAIT with an accepted pickup, the text is "上门服务快递员 " followed by the
                // courier's name, then "：" and the phone when those are non-empty; before
                // acceptance a site-assignment notice is shown. When trajectory events exist,
                // these texts are overwritten further down.
                if (response.getStatus().equals("WAIT")) {
                    if (response.getOrderOperationResponse() != null && "ACCEPT".equals(response.getOrderOperationResponse().getType())) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("上门服务快递员 ");
                        if (!TextUtils.isEmpty(response.getOrderOperationResponse().getEmpName())) {
                            stringBuffer.append(response.getOrderOperationResponse().getEmpName());
                        }
                        if (!TextUtils.isEmpty(response.getOrderOperationResponse().getEmpPhone())) {
                            stringBuffer.append("：" + response.getOrderOperationResponse().getEmpPhone());
                        }
                        setText(R.id.tv_last_trajectory, stringBuffer.toString());
                    } else {
                        setText(R.id.tv_last_trajectory, "正在为您分配服务站点");
                    }
                } else if (response.getStatus().equals("CANCEL")) {
                    setText(R.id.tv_last_trajectory, "期望下次为您服务");
                }
                // For these two statuses the waybill field shows "无" instead of the mail number.
                if (response.getStatus().equals("CANCEL") || response.getStatus().equals("WAIT")) {
                    setText(R.id.tv_waybill_no, "无");
                } else {
                    setText(R.id.tv_waybill_no, response.getMailNo());
                }
                setText(R.id.tv_product_type, response.getAgingProductName());
                // Only the YZD aging product reveals the pickup and arrival rows; for other
                // products this code leaves those rows untouched.
                if (response.getAgingProduct() != null && response.getAgingProduct().equals("YZD")) {
                    getId(R.id.ll_take_time).setVisibility(View.VISIBLE);
                    getId(R.id.ll_arrive_time).setVisibility(View.VISIBLE);
                    if (response.getOrderAgingResponseBean() != null) {
                        setText(R.id.tv_take_time, ToolUtil.DateFormatMin(response.getOrderAgingResponseBean().getPredictTakeTime()));
                        // Once picked up, sent or signed, the promised delivery time is preferred,
                        // then the predicted time, then "暂无" (not yet); earlier statuses use only
                        // the predicted time.
                        if (response.getStatus().equals("GOT") || response.getStatus().equals("SIGNED")  || response.getStatus().equals("SENT_SCAN")  ) {
                            String promiseDeliveryTime = response.getOrderAgingResponseBean().getPromiseDeliveryTime();
                            if (!TextUtils.isEmpty(promiseDeliveryTime)) {
                                setText(R.id.tv_arrive_time, ToolUtil.DateFormatDay(promiseDeliveryTime));
                            }else {
                                String preDeliveryTime = response.getOrderAgingResponseBean().getPredictDeliveryTime();
                                if (!TextUtils.isEmpty(preDeliveryTime)) {
                                    setText(R.id.tv_arrive_time, ToolUtil.DateFormatDay(preDeliveryTime));
                                }else {
                                    setText(R.id.tv_arrive_time, "暂无");
                                }
                            }
                        } else {
                            String predictDeliveryTime = response.getOrderAgingResponseBean().getPredictDeliveryTime();
                            if (!TextUtils.isEmpty(predictDeliveryTime)) {
                                setText(R.id.tv_arrive_time, ToolUtil.DateFormatDay(predictDeliveryTime));
                            }else {
                                setText(R.id.tv_arrive_time, "暂无");
                            }
                        }
                    }else {
                        // With no aging data, both rows show "无".
                        setText(R.id.tv_take_time, "无");
                        setText(R.id.tv_arrive_time, "无");
                    }
                }
                // 根据订单状态对按钮进行显示和隐藏
                //等待揽件
                if (response.getStatus().equals("WAIT")) {
                    // setViewGone(id, false) makes a view visible. This method only ever reveals
                    // buttons, so nothing here hides a button again.
                    setViewGone(R.id.bt_cancel_order, false);
                }
                // The logistics rating is offered only for signed orders opened by id.
                if (response.getStatus().equals("SIGNED") && flag==0) {
                    setViewGone(R.id.bt_evaluate, false);
                }
                if (response.getStatus().equals("GOT") || response.getStatus().equals("SENT_SCAN") || response.getStatus().equals("SIGNED")) {
                    setViewGone(R.id.bt_complaint, false);
                }

                if (response.getStatus().equals("WAIT") || response.getStatus().equals("GOT") || response.getStatus().equals("SENT_SCAN") ) {
                    // The reminder appears for WAIT, GOT or SENT_SCAN once the server's current
                    // time is more than 15 * 60 * 1000 = 900,000 after creation, which is fifteen
                    // minutes if DateFormatSs yields milliseconds. An order 14 minutes old keeps
                    // the button as it was.
                    long currentTime = ToolUtil.DateFormatSs(response.getCurrentTime());
                    long createTime = ToolUtil.DateFormatSs(response.getCreateTime());
                    long cunt = currentTime - createTime;
                    if (cunt > (long)15 * 60 * 1000) {
                        setViewGone(R.id.bt_reminder, false);
                    }
                }
                //已揽件或已签收
                if (flag==0) {
                    if ("GOT".equals(response.getStatus()) || "SIGNED".equals(response.getStatus())) {
                        setViewGone(R.id.bt_evaluate_emp, false);
                    }
                }
                //已发件或已签收
                else if (flag==1) {
                    if ("SENT_SCAN".equals(response.getStatus()) ||"SIGNED".equals(response.getStatus())) {
                        setViewGone(R.id.bt_evaluate_emp, false);
                    }
                }
                // Index 0 supplies the time and text of the latest event and overrides the status
                // text set above; with no events, the trajectory row stops responding to taps.
                if (orderTrajectoryList.size() > 0) {
                    setViewGone(R.id.tv_last_time, false);
                    setText(R.id.tv_last_time, orderTrajectoryList.get(0).getWaybillProcessInfo().getUpload_Time());
                    setText(R.id.tv_last_trajectory, orderTrajectoryList.get(0).getWaybillProcessInfo().getProcessInfo());
                } else {
                    ll_order_trajectory.setClickable(false);
                }
                // When a rating exists, the button label switches to viewing wording; onClick
                // branches on these same flags.
                if (response.isLogisticComment()){
                    setText(R.id.bt_evaluate,"查看物流评价");
                }
                if (response.isEmpComment()){
                    setText(R.id.bt_evaluate_emp,"查看评价");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null-checked visibility toggle: true hides with GONE, false shows, and an id not found in
     * the content view is ignored.
     */
    private void setViewGone(int resId, boolean isGOne) {
        View viewById = findViewById(resId);
        if (viewById != null) {
            if (isGOne) {
                viewById.setVisibility(View.GONE);
            } else {
                viewById.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty text is rejected before any request is made; the urge is tied to the loaded order and
     * its user id.
     */
    private void saveUrge(String contents) {
        if (TextUtils.isEmpty(contents)) {
            showToast("催取内容不能为空！");
            return;
        }
        UrgeRequest urgeRequest = new UrgeRequest();
        urgeRequest.setOrderId(orderDetialsResponse.getId());
        urgeRequest.setUserId(orderDetialsResponse.getUserId());
        urgeRequest.setContent(contents);
        api.saveUrge(getUserToken(), urgeRequest)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<UrgeResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<UrgeResponse> response) {
                        showToast("催取成功");
                    }

                    @Override
                    public void onFail(int code, String msg, String errData) {
                        showToast(msg);
                    }
                });
    }

    /**
     * The dialog and its adapter are created on the first open only. Each open hands the adapter
     * the current orderTrajectoryList, so events fetched later still appear.
     */
    private void showOrderTrajectoryDialog() {
        if (orderTrajectoryDialog == null) {
            orderTrajectoryAdapter = new OrderTrajectoryAdapter();
            orderTrajectoryDialog = new MDialog(this)
                    .setHeight(0.5f)
                    .setWidth(0.9f)
                    .setResId(R.layout.dialog_trajectory_layout)
                    .onDialogInit(new MDialog.onDialogInit() {
                        @Override
                        public void convert(View view, MDialog mDialog) {
                            RecyclerView rv_order_trajectory = view.findViewById(R.id.rv_order_trajectory);
                            rv_order_trajectory.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this));
                            orderTrajectoryAdapter.bindToRecyclerView(rv_order_trajectory);
                            mDialog.setOnClickListener(R.id.ll_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderTrajectoryDialog.dismiss();
                                }
                            });
                        }
                    }).buidle();
        }
       // 物流信息轨迹展示
        orderTrajectoryAdapter.setNewData(orderTrajectoryList);
        orderTrajectoryDialog.show();
    }

    /**
     * 催单弹框
     */
    public void showReminderDialog() {

        // Built once and reused; the counter shows the typed length against 100, for example
        // "12/100".
        if (reminderDialog == null) {
            reminderDialog = new MDialog(this)
                    .setResId(R.layout.dialog_edit)
                    .setWidth(0.7f)
                    .onDialogInit(new MDialog.onDialogInit() {
                        @Override
                        public void convert(View view, MDialog mDialog) {
                            EditText editText = (EditText) mDialog.getView(R.id.ed_dialog_edit);
                            TextView tv_count = (TextView) mDialog.getView(R.id.tv_count);
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    tv_count.setText(s.length() + "/100");
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            mDialog.getView(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reminderDialog.dismiss();
                                }
                            });

                            mDialog.getView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes before the text is checked, so empty input
                                    // gets saveUrge's toast after the dialog is gone; because of
                                    // the trim, whitespace-only input counts as empty.
                                    reminderDialog.dismiss();
                                    saveUrge(editText.getText().toString().trim());
                                }
                            });
                        }
                    }).buidle();
        }
        reminderDialog.show();
    }


    /**
     * 物流评价弹框
     */
    private void showEvaluateDialog(float starCount, boolean isClick) {
        // The editable dialog is built once and reused. The read-only one is built on every call.
        if (evaluateDialog == null || !isClick) {

            // starCount here is the parameter, not the field: 5 for a new rating, or the saved
            // stars in read-only mode.
            evaluateDialog = new MDialog(this)
                    .setResId(R.layout.dialog_logistics_evaluate)
                    .setWidthDp(310)
                    .onDialogInit(new MDialog.onDialogInit() {
                        @Override
                        public void convert(View mView, MDialog mDialog) {

                            RatingBar rb_star_speed = mView.findViewById(R.id.rb_star_speed);
                            rb_star_speed.setStar(starCount);

                            mView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });

                            mView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stars are truncated to int before posting, so 4.5 sends 4;
                                    // the dialog stays open until orderComment succeeds.
                                    orderComment((int) rb_star_speed.getStar());
                                }
                            });

                            rb_star_speed.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                                @Override
                                public void onRatingChange(float RatingCount) {
                                    ratingCount = RatingCount;
                                }
                            });

                            // Read-only mode hides submit and its divider, relabels the left
                            // button "知道了", and stops the bar from taking taps.
                            if (!isClick) {
                                mView.findViewById(R.id.tv_right).setVisibility(View.GONE);
                                mView.findViewById(R.id.v_line).setVisibility(View.GONE);
                                ((TextView) mView.findViewById(R.id.tv_left)).setText("知道了");
                                rb_star_speed.setClickable(false);
                            }
                        }
                    }).buidle();
        }
        evaluateDialog.show();
    }

    /**
     * 取消订单
     */
    private void showCancelDialog() {
        // Built once; the chosen reason type and text go straight to cancelOrder, whose success
        // closes this screen.
        if (cancelDialog == null) {
            cancelDialog = new CancelOrderDialog(this).setOnBtClickListener(new CancelOrderDialog.onBtClickListener() {
                @Override
                public void onClickListener(int reasonType, String reason) {
                    cancelOrder(reasonType, reason);
                }
            }).buidle();
        }
        cancelDialog.show();
    }

}
