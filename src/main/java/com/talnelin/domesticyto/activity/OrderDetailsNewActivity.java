/*
 * Shows one courier order's details and lets the user act on it, either as a sent order (flag 0)
 * or a received order (flag 1). initData reads the flag and identifiers from the launching Intent.
 * getOrderDetails then chains three network steps (order details, waybill trajectory, existing
 * comments) into one response, which setData renders into the text views and action buttons. The
 * loaded OrderDetialsResponse and mOrderTrajectoryList are shared state that onClick and the
 * dialogs read later, so the action buttons depend on that load having finished. Posting a comment
 * updates that state in place, while a successful cancellation closes the screen.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.OrderTrajectoryAdapter;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.request.CancelOrderRequest;
import com.talnelin.domesticyto.bean.request.OrderCommentRequest;
import com.talnelin.domesticyto.bean.response.CancelOrderResponse;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.domesticyto.bean.response.OrderCommentResponse;
import com.talnelin.domesticyto.bean.response.OrderDetialsResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CancelOrderDialog;
import com.talnelin.domesticyto.view.EvaluateEmpDialog;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.domesticyto.view.RatingBar;
import com.talnelin.domesticyto.view.ReminderDialog;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.utils.ToolUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.Response;

/**
 * 订单详情页
 */
public class OrderDetailsNewActivity extends BaseExActivity {
    /**
     * Order id used when flag is 0. It is sent as the id parameter of the details request, as the
     * order id of a logistics comment, and as the order id of a courier evaluation.
     */
    private String mId;
    /**
     * Creation time and order id read only when flag is 1. The time is a details query parameter,
     * and orderId is used for the receive comment lookup and the courier evaluation.
     */
    private String mOrderCreateTime, orderId;
    /*
    flag 为0 此条数据为发件数据，
    flag 为1 此条数据为收件数据
     */
    private int flag;
    private LinearLayout mLlOrderTrajectory, mLlTakeTime, mLlArriveTime;
    private Button mBtCompliant, mBtReminder, mBtEvaluate, mBtCancelOrder, mBtEvaluateEmp;
    private TextView mTvLastTime, mTvLastTrajectory, mTvSendName, mTvSendPhone, mTvSendAddress, mTvPickName,
            mTvPickPhone, mTvPickAddress, mTvOrderNo, mTvGoodsName, mTvWaybillNo, mTvOrderState, mTvMoney,
            mTvPayType, mTvProductType, mTvOrderTime, mTvTakeTimeDesc, mTvTakeTime, mTvArriveTime;
    /**
     * Details body from the last successful load, with the comment list and comment flags merged
     * in. It stays null until getOrderDetails succeeds, and orderComment later replaces its
     * comment list.
     */
    private OrderDetialsResponse mOrderDetialsResponse;
    /**
     * network
     */
    private Api mApiService;
    private OrderTrajectoryAdapter orderTrajectoryAdapter;
    /**
     * Waybill number taken from the Intent. Only the flag 1 details query sends it; the trajectory
     * search uses the number returned inside the details instead.
     */
    private String mailNo;
    /**
     * Trajectory steps from the first logistics record of the waybill search. It stays null when
     * the details carry no waybill number, or when the search fails before its result is handled.
     */
    private List<LogisticsInfoResponse.WaybillProcessInfoBeanX> mOrderTrajectoryList;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mLlOrderTrajectory = findViewById(R.id.ll_order_trajectory);
        mTvLastTime = findViewById(R.id.tv_last_time);
        mTvLastTrajectory = findViewById(R.id.tv_last_trajectory);
        mTvSendName = findViewById(R.id.tv_send_name);
        mTvSendPhone = findViewById(R.id.tv_send_phone);
        mTvSendAddress = findViewById(R.id.tv_send_address);
        mTvPickName = findViewById(R.id.tv_pick_name);
        mTvPickPhone = findViewById(R.id.tv_pick_phone);
        mTvPickAddress = findViewById(R.id.tv_pick_address);
        mTvOrderNo = findViewById(R.id.tv_order_no);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mTvWaybillNo = findViewById(R.id.tv_waybill_no);
        mTvOrderState = findViewById(R.id.tv_order_state);
        mTvMoney = findViewById(R.id.tv_money);
        mTvPayType = findViewById(R.id.tv_pay_type);
        mTvProductType = findViewById(R.id.tv_product_type);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mLlTakeTime = findViewById(R.id.ll_take_time);
        mTvTakeTimeDesc = findViewById(R.id.tv_take_time_desc);
        mTvTakeTime = findViewById(R.id.tv_take_time);
        mLlArriveTime = findViewById(R.id.ll_arrive_time);
        mTvArriveTime = findViewById(R.id.tv_arrive_time);
        mBtCompliant = findViewById(R.id.bt_complaint);
        mBtReminder = findViewById(R.id.bt_reminder);
        mBtEvaluate = findViewById(R.id.bt_evaluate);
        mBtCancelOrder = findViewById(R.id.bt_cancel_order);
        mBtEvaluateEmp = findViewById(R.id.bt_evaluate_emp);
    }

    @Override
    protected void initData() {
        // The service is created before the load starts, because every request on this screen,
        // including the later comment and cancel calls, goes through this instance.
        mApiService = HttpFactory.getInstance().provideService(Api.class);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing flag becomes -1, so neither id branch runs. When the Intent has no extras
            // at all, flag keeps its field default of 0 and mId stays null.
            flag = bundle.getInt("flag", -1);
            if (flag == 0) {
                mId = bundle.getString("id");
            } else if (flag == 1) {
                mOrderCreateTime = bundle.getString("orderCreateTime");
                orderId = bundle.getString("orderId");
            }
            // Read for both flags, but only the flag 1 details query uses it.
            mailNo = intent.getStringExtra("mailNo");
        }
        // The load must come after the extras are read, because the request parameters are built
        // from these fields.
        getOrderDetails();
    }

    @Override
    protected void initListener() {
        // Every click goes to onClick below, with the activity itself acting as the listener.
        mLlOrderTrajectory.setOnClickListener(this);
        mBtCompliant.setOnClickListener(this);
        mBtReminder.setOnClickListener(this);
        mBtEvaluate.setOnClickListener(this);
        mBtCancelOrder.setOnClickListener(this);
        mBtEvaluateEmp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The trajectory row opens the step list when steps exist. Otherwise, for an order still
        // in WAIT that has an operation record, it opens the dialer with "tel:" plus the courier
        // phone. If neither holds, the click does nothing.
        if (id == R.id.ll_order_trajectory) {
            if (mOrderTrajectoryList != null && !mOrderTrajectoryList.isEmpty()) {
                showOrderTrajectoryDialog();
            } else if (mOrderDetialsResponse != null) {
                String status = mOrderDetialsResponse.getStatus();
                OrderDetialsResponse.OrderOperationResponseBean orderOperation = mOrderDetialsResponse.getOrderOperationResponse();
                if ("WAIT".equals(status) && orderOperation != null) {
                    String phone = orderOperation.getEmpPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.bt_complaint) {
            // The complaint screen receives the waybill number and order id from the loaded
            // details.
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("mailNo", mOrderDetialsResponse.getMailNo());
            intent.putExtra("orderId", mOrderDetialsResponse.getId());
            startActivity(intent);
        } else if (id == R.id.bt_reminder) {
            String orderId = mOrderDetialsResponse.getId();
            String userId = mOrderDetialsResponse.getUserId();
            // The reminder popup is shown through XPopup and receives the loaded order id and user
            // id.
            new XPopup.Builder(this).asCustom(
                    new ReminderDialog(this, "催取", orderId, userId)
            ).show();
        } else if (id == R.id.bt_evaluate) {
            // If a logistics comment already exists, each comment with business code 4 opens the
            // dialog read-only with its saved star. Otherwise the dialog opens editable with zero
            // stars.
            if (mOrderDetialsResponse.isLogisticComment()) {
                List<OrderCommentResponse> list = mOrderDetialsResponse.getCommentResponseList();
                for (OrderCommentResponse orderCommentResponse : list) {
                    if (orderCommentResponse.getBusiness() == 4) {
                        showEvaluateDialog(orderCommentResponse.getStar(), false);
                    }
                }
            } else {
                showEvaluateDialog(0, true);
            }
        } else if (id == R.id.bt_cancel_order) {
            showCancelDialog();
        } else if (id == R.id.bt_evaluate_emp) {
            // If a courier comment exists, every entry with business 1 or 2 opens an
            // EvaluateEmpDialog holding that comment. The order id is mId for sent orders and
            // orderId for received ones.
            if (mOrderDetialsResponse.isEmpComment()) {
                List<OrderCommentResponse> list = mOrderDetialsResponse.getCommentResponseList();
                for (OrderCommentResponse orderCommentResponse : list) {
                    if ((orderCommentResponse.getBusiness() == 1 || orderCommentResponse.getBusiness() == 2)) {
                        String empCode = orderCommentResponse.getEmpCode();
                        String orderIdInteger = flag == 0 ? mId : orderId;
                        new XPopup.Builder(this).asCustom(
                                new EvaluateEmpDialog(this, flag, orderCommentResponse, orderIdInteger, empCode)
                        ).show();
                    }
                }
            } else {
                // With no comment yet, the dialog gets a null comment. For sent orders the courier
                // code comes from the operation record when present, else from the details.
                // Received orders use the details code, and any other flag passes empty strings.
                String empCode;
                String orderIdInteger;
                if (flag == 0) {
                    //生成评价dialog
                    orderIdInteger = mId;
                    OrderDetialsResponse.OrderOperationResponseBean orderOperation = mOrderDetialsResponse.getOrderOperationResponse();
                    empCode = orderOperation != null ? orderOperation.getEmpCode() : mOrderDetialsResponse.getEmpCode();
                } else if (flag == 1) {
                    empCode = mOrderDetialsResponse.getEmpCode();
                    orderIdInteger = orderId;
                } else {
                    orderIdInteger = "";
                    empCode = "";
                }
                new XPopup.Builder(this).asCustom(
                        new EvaluateEmpDialog(this, flag, null, orderIdInteger, empCode)
                ).show();
            }
        }
    }

    /**
     * Holds the most recently built logistics-evaluation dialog. Its buttons dismiss whatever this
     * field holds, so the field is reassigned on each showEvaluateDialog call.
     */
    private MDialog evaluateDialog;

    /**
     * Builds a fresh 310 dp wide rating dialog on every call. star is the starting rating, and
     * click set to false makes the dialog view-only.
     */
    private void showEvaluateDialog(final float star, final boolean click) {
        evaluateDialog = new MDialog(this)
                .setResId(R.layout.dialog_logistics_evaluate)
                .setWidthDp(310)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, final MDialog dialog) {
                        final TextView tvLogistics = view.findViewById(R.id.tv_logistics);
                        final RatingBar rbStarSpeed = view.findViewById(R.id.rb_star_speed);
                        rbStarSpeed.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // The rating is truncated to an int for the label, so 3.5 stars
                                // shows the label for 3.
                                tvLogistics.setText(showStarLevelContent((int) RatingCount));
                            }
                        });
                        rbStarSpeed.setStar(star);
                        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                evaluateDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.tv_right).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The star count is truncated the same way. A zero rating
                                        // is rejected with a toast, and the dialog stays open.
                                        int star = (int) rbStarSpeed.getStar();
                                        if (star <= 0) {
                                            ToastUtils.showShort("请选择评价星级");
                                            return;
                                        }
                                        // Posts a logistics comment with business 4, type 1 and
                                        // order id mId, and with empty courier code, remark and
                                        // tags. The dialog then closes without waiting for the
                                        // response.
                                        orderComment(star, 4, mId, 1, "", "", "");
                                        evaluateDialog.dismiss();
                                    }
                                });
                        // View-only mode hides the submit button and its divider, relabels the
                        // left button, and stops the rating bar from taking clicks.
                        if (!click) {
                            view.findViewById(R.id.tv_right).setVisibility(View.GONE);
                            view.findViewById(R.id.v_line).setVisibility(View.GONE);
                            ((TextView) view.findViewById(R.id.tv_left)).setText("知道了");
                            rbStarSpeed.setClickable(false);
                        }
                    }
                })
                .buidle();
        evaluateDialog.show();
    }

    /**
     * Sends one comment wrapped in a list, the form the orderComment endpoint accepts. On success
     * the local details get a comment list holding only this comment, and the matching flag is
     * set. As a result, the next click on that evaluate button takes the view path instead of the
     * create path.
     */
    public void orderComment(final int star, final int business, final String orderId, final int type, final String empCode, final String remark, final String tags) {
        OrderCommentRequest request = new OrderCommentRequest();
        request.setStar(star);
        request.setBusiness(business);
        request.setEmpCode(empCode);
        request.setOrderId(orderId);
        request.setType(type);
        request.setRemark(remark);
        request.setTags(tags);
        List<OrderCommentRequest> list = new ArrayList<>(2);
        list.add(request);
        mApiService.orderComment(getUserToken(), list)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(this, true) {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        showToast("评价成功");
                        // The new entry mirrors exactly the values that were sent, because the
                        // response carries only a Boolean and no saved comment.
                        OrderCommentResponse commentResponse = new OrderCommentResponse();
                        List<OrderCommentResponse> commentResponseList = new ArrayList<>(1);
                        commentResponse.setStar(star);
                        commentResponse.setBusiness(business);
                        commentResponse.setOrderId(orderId);
                        commentResponse.setType(type);
                        commentResponse.setEmpCode(empCode);
                        commentResponse.setRemark(remark);
                        commentResponse.setTags(tags);
                        commentResponseList.add(commentResponse);
                        // This replaces the whole comment list with the single new entry, rather
                        // than appending to the list fetched earlier.
                        mOrderDetialsResponse.setCommentResponseList(commentResponseList);
                        // Business 4 relabels the logistics button and business 1 or 2 relabels
                        // the courier button. Any other code only replaces the list.
                        if (business == 4) {
                            mBtEvaluate.setText("查看物流评价");
                            mOrderDetialsResponse.setLogisticComment(true);
                        }
                        if (business == 1 || business == 2) {
                            mBtEvaluateEmp.setText("查看评价");
                            mOrderDetialsResponse.setEmpComment(true);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String errBody) {
                        showToast(msg);
                    }
                });

    }

    private CancelOrderDialog cancelDialog;

    /**
     * 展示取消订单弹窗
     */
    private void showCancelDialog() {
        // The dialog is built once on first use and then reused, so later cancel clicks show the
        // same instance.
        if (cancelDialog == null) {
            cancelDialog = new CancelOrderDialog(this)
                    .setOnBtClickListener(new CancelOrderDialog.onBtClickListener() {
                        @Override
                        public void onClickListener(int reasonType, String remsk) {
                            // The reason type and remark chosen in the dialog go straight into the
                            // cancel request.
                            cancelOrder(reasonType, remsk);
                        }
                    }).buidle();
        }
        cancelDialog.show();
    }

    /**
     * 取消订单接口
     */
    private void cancelOrder(final int reasonType, final String remsk) {
        // Cancels the loaded order using its id and user id, with reasonType converted to a
        // string. On success the screen sets result code 272 for its caller and closes through
        // AppManager. On failure it shows the server message and stays open.
        CancelOrderRequest request = new CancelOrderRequest();
        request.setOrderId(mOrderDetialsResponse.getId());
        request.setUserId(mOrderDetialsResponse.getUserId());
        request.setReasonType(String.valueOf(reasonType));
        request.setRemark(remsk);
        mApiService.cancleOrder(getUserToken(), request)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<CancelOrderResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<CancelOrderResponse> response) {
                        ToastUtils.showShort("取消成功");
                        setResult(272);
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onFail(int code, String msg, String errBody) {
                        showToast(msg);
                    }
                });
    }

    private MDialog orderTrajectoryDialog;

    /**
     * 展示订单轨迹
     */
    private void showOrderTrajectoryDialog() {
        // The dialog and its adapter are created together on first display. The adapter is bound
        // to the RecyclerView once, inside the init callback, and the close control dismisses the
        // stored dialog.
        if (orderTrajectoryDialog == null) {
            orderTrajectoryAdapter = new OrderTrajectoryAdapter();
            // The size is given as fractions of the screen: half the height and 90 percent of the
            // width.
            orderTrajectoryDialog = new MDialog(this)
                    .setHeight(.5f).setWidth(.9f)
                    .setResId(R.layout.dialog_trajectory_layout)
                    .onDialogInit(new MDialog.onDialogInit() {
                        @Override
                        public void convert(View view, MDialog dialog) {
                            RecyclerView rvOrderTrajectory = view.findViewById(R.id.rv_order_trajectory);
                            rvOrderTrajectory.setLayoutManager(new LinearLayoutManager(OrderDetailsNewActivity.this));
                            orderTrajectoryAdapter.bindToRecyclerView(rvOrderTrajectory);
                            dialog.setOnClickListener(R.id.ll_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    orderTrajectoryDialog.dismiss();
                                }
                            });
                        }
                    })
                    .buidle();
        }
        // Data is pushed on every show, so a reused dialog always reflects the current trajectory
        // list.
        orderTrajectoryAdapter.setNewData(mOrderTrajectoryList);
        orderTrajectoryDialog.show();
    }


    /**
     * 获取订单详情
     */
    private void getOrderDetails() {
        // Loads the details, then enriches them in a fixed order: first the waybill trajectory,
        // then the existing comments. Each enrichment step catches its own errors and passes the
        // details on unchanged. Because of that, a failing details request is the only error the
        // subscriber receives.
        Flowable.just(flag)
                .flatMap(new Function<Integer, Publisher<Response<OrderDetialsResponse>>>() {
                    @Override
                    public Publisher<Response<OrderDetialsResponse>> apply(Integer flag) throws Exception {
                        // This parameter shadows the field but holds the same value. Sent orders
                        // are fetched by id and flag. Received orders are fetched by the value
                        // stored under userName as the recipient mobile, plus the Intent's waybill
                        // number and creation time.
                        if (flag == 0) {
                            Map<String, Object> requestParams = new HashMap<>(2);
                            requestParams.put("id", mId);
                            requestParams.put("flag", flag);
                            return mApiService.getOrderDetails(getUserToken(), requestParams);
                        } else if (flag == 1) {
                            Map<String, Object> requestParams = new HashMap<>(3);
                            requestParams.put("recipientMobile", SpUtil.get("userName", "").toString());
                            requestParams.put("mailNo", mailNo);
                            requestParams.put("orderCreateTime", mOrderCreateTime);
                            return mApiService.queryOrderDetail(getUserToken(), requestParams);
                        } else return null;
                    }
                })
                .concatMap(new Function<Response<OrderDetialsResponse>, Publisher<Response<OrderDetialsResponse>>>() {
                    @Override
                    public Publisher<Response<OrderDetialsResponse>> apply(final Response<OrderDetialsResponse> orderDetail) throws Exception {
                        // A missing body or an empty waybill number skips the trajectory search,
                        // and the details pass through as they are.
                        OrderDetialsResponse detail = orderDetail.body();
                        if (detail != null) {
                            String mailNo = detail.getMailNo();
                            if (TextUtils.isEmpty(mailNo)) {
                                return Flowable.just(orderDetail);
                            }
                            return mApiService.searchOrder(mailNo)
                                    .concatMap(new Function<Response<ArrayList<LogisticsInfoResponse>>, Publisher<Response<OrderDetialsResponse>>>() {
                                        @Override
                                        public Publisher<Response<OrderDetialsResponse>> apply(Response<ArrayList<LogisticsInfoResponse>> arrayListResponse) throws Exception {
                                            // The list is recreated for each search, and only the
                                            // first record's steps are kept. For example, if two
                                            // logistics records come back, the second one is
                                            // ignored.
                                            mOrderTrajectoryList = new ArrayList<>();
                                            ArrayList<LogisticsInfoResponse> list = arrayListResponse.body();
                                            if (list != null && !list.isEmpty()) {
                                                mOrderTrajectoryList.addAll(list.get(0).getWaybillProcessInfo());
                                            }
                                            return Flowable.just(orderDetail);
                                        }
                                    })
                                    .onErrorResumeNext(new Function<Throwable, Publisher<Response<OrderDetialsResponse>>>() {
                                        @Override
                                        public Publisher<Response<OrderDetialsResponse>> apply(Throwable throwable) throws Exception {
                                            return Flowable.just(orderDetail);
                                        }
                                    });
                        }
                        return Flowable.just(orderDetail);
                    }
                })
                .concatMap(new Function<Response<OrderDetialsResponse>, Publisher<Response<OrderDetialsResponse>>>() {
                    @Override
                    public Publisher<Response<OrderDetialsResponse>> apply(Response<OrderDetialsResponse> orderDetails) throws Exception {
                        OrderDetialsResponse detialsBean = orderDetails.body();
                        if (detialsBean != null) {
                            String status = detialsBean.getStatus();
                            // Comments are fetched only at certain statuses. Sent orders qualify
                            // at GOT, GETTING, SENT_SCAN or SIGNED, using the details id. Received
                            // orders qualify at SENT_SCAN or SIGNED, using orderId from the
                            // Intent. In this function flag refers to the field.
                            if (flag == 0 && ("GOT".equals(status) || "GETTING".equals(status) || "SENT_SCAN".equals(status) || "SIGNED".equals(status))) {
                                String orderId = detialsBean.getId();
                                return getOrderComment(orderDetails, orderId, "send");
                            } else if (flag == 1 && ("SENT_SCAN".equals(status) || "SIGNED".equals(status))) {
                                return getOrderComment(orderDetails, orderId, "receive");
                            }
                        }
                        return Flowable.just(orderDetails);
                    }
                })
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderDetialsResponse>>(this, true) {
                    @Override
                    public void onSuccess(Response<OrderDetialsResponse> orderDetialsResponse) {
                        // The body is stored before setData so that onClick can read it later. A
                        // null body leaves the field null and shows a toast instead.
                        mOrderDetialsResponse = orderDetialsResponse.body();
                        if (mOrderDetialsResponse != null) {
                            setData(mOrderDetialsResponse);
                        } else {
                            ToastUtils.showShort("未获取到订单信息");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String errBo) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Fetches the comments for one order and side, attaches them to the details body in place, and
     * emits the same response object. Business 1 or 2 marks a courier comment and 4 marks a
     * logistics comment; for example, codes 2 and 4 set both flags. An empty or null list clears
     * both flags. A failed request emits the details with flags and list left untouched.
     */
    private Flowable<Response<OrderDetialsResponse>> getOrderComment(final Response<OrderDetialsResponse> orderDetails, String orderId, final String type) {
        final OrderDetialsResponse body = orderDetails.body();
        return mApiService.getOrderComment(getUserToken(), orderId, type)
                .concatMap(new Function<Response<List<OrderCommentResponse>>, Publisher<Response<OrderDetialsResponse>>>() {
                    @Override
                    public Publisher<Response<OrderDetialsResponse>> apply(Response<List<OrderCommentResponse>> listResponse) throws Exception {
                        List<OrderCommentResponse> list = listResponse.body();
                        body.setCommentResponseList(list);
                        if (list != null && !list.isEmpty()) {
                            for (OrderCommentResponse orderCommentResponse : list) {
                                if (orderCommentResponse.getBusiness() == 1 || orderCommentResponse.getBusiness() == 2) {
                                    body.setEmpComment(true);
                                } else if (orderCommentResponse.getBusiness() == 4) {
                                    body.setLogisticComment(true);
                                }
                            }
                        } else {
                            body.setEmpComment(false);
                            body.setLogisticComment(false);
                        }
                        return Flowable.just(orderDetails);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Publisher<Response<OrderDetialsResponse>>>() {
                    @Override
                    public Publisher<Response<OrderDetialsResponse>> apply(Throwable throwable) throws Exception {
                        return Flowable.just(orderDetails);
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setData(OrderDetialsResponse mOrderDetialsResponse) {
        // Fills the views from the details. The sender and receiver phones, order time and status
        // text use different getters for sent and received orders.
        mTvSendName.setText(emptyStr(mOrderDetialsResponse.getSenderName()));
        if (flag == 0) {
            mTvSendPhone.setText(emptyStr(mOrderDetialsResponse.getSenderPhone()));
            mTvPickPhone.setText(emptyStr(mOrderDetialsResponse.getReceiverPhone()));
            mTvOrderTime.setText(ToolUtil.DateFormat(mOrderDetialsResponse.getCreateTime()));
            mTvOrderState.setText(emptyStr(mOrderDetialsResponse.getStatusName()));
        } else if (flag == 1) {
            mTvSendPhone.setText(emptyStr(mOrderDetialsResponse.getSenderMobile()));
            mTvPickPhone.setText(emptyStr(mOrderDetialsResponse.getReceiverMobile()));
            mTvOrderTime.setText(ToolUtil.DateFormat(mOrderDetialsResponse.getOrderCreateTime()));
            mTvOrderState.setText(emptyStr(mOrderDetialsResponse.getOrderStatusName()));
        }
        // Province, city and address are joined before emptyStr runs, so 无 is shown only when the
        // joined text is empty.
        mTvSendAddress.setText(emptyStr(mOrderDetialsResponse.getSenderProvinceName() + mOrderDetialsResponse.getSenderCityName() + mOrderDetialsResponse.getSenderAddress()));
        mTvPickName.setText(emptyStr(mOrderDetialsResponse.getReceiverName()));
        mTvPickAddress.setText(emptyStr(mOrderDetialsResponse.getReceiverProvinceName() + mOrderDetialsResponse.getReceiverCityName() + mOrderDetialsResponse.getReceiverAddress()));
        mTvOrderNo.setText(emptyStr(mOrderDetialsResponse.getOrderNo()));
        mTvGoodsName.setText(emptyStr(mOrderDetialsResponse.getOrderProduct()));
        // A zero coupon amount shows 无; any other amount is shown followed by 元.
        mTvMoney.setText(mOrderDetialsResponse.getCouponsMoney() == 0 ? "无" : mOrderDetialsResponse.getCouponsMoney() + "元");
        mTvPayType.setText(TextUtils.isEmpty(mOrderDetialsResponse.getPayTypeName()) ? "未知" : mOrderDetialsResponse.getPayTypeName());
        String status = mOrderDetialsResponse.getStatus();
        // Sets a placeholder for the latest-step line in WAIT and CANCEL states. In WAIT with an
        // ACCEPT operation, it names the courier and appends the phone when each is present;
        // otherwise it shows a message about assigning a station. The trajectory block further
        // down overwrites this text when steps exist.
        if (status.equals("WAIT")) {
            if (mOrderDetialsResponse.getOrderOperationResponse() != null && "ACCEPT".equals(mOrderDetialsResponse.getOrderOperationResponse().getType())) {
                StringBuilder sb = new StringBuilder();
                sb.append("上门服务快递员").append(" ");
                if (!TextUtils.isEmpty(mOrderDetialsResponse.getOrderOperationResponse().getEmpName())) {
                    sb.append(mOrderDetialsResponse.getOrderOperationResponse().getEmpName());
                }
                if (!TextUtils.isEmpty(mOrderDetialsResponse.getOrderOperationResponse().getEmpPhone())) {
                    sb.append("：").append(mOrderDetialsResponse.getOrderOperationResponse().getEmpPhone());
                }
                mTvLastTrajectory.setText(sb.toString());
            } else {
                mTvLastTrajectory.setText("正在为您分配服务站点");
            }
        } else if (status.equals("CANCEL")) {
            mTvLastTrajectory.setText("期望下次为您服务");
        }
        mTvWaybillNo.setText(emptyStr(mOrderDetialsResponse.getMailNo()));
        mTvProductType.setText(emptyStr(mOrderDetialsResponse.getAgingProductName()));
        // Both time rows are made visible only for YZD products. For other products setData leaves
        // their visibility unchanged.
        if (mOrderDetialsResponse.getAgingProduct() != null && mOrderDetialsResponse.getAgingProduct().equals("YZD")) {
            mLlArriveTime.setVisibility(View.VISIBLE);
            mLlTakeTime.setVisibility(View.VISIBLE);
            OrderDetialsResponse.OrderAgingResponseBean orderAging = mOrderDetialsResponse.getOrderAgingResponseBean();
            if (orderAging != null) {
                mTvTakeTimeDesc.setText("预计取件时间：");
                mTvTakeTime.setText(ToolUtil.DateFormatMin(orderAging.getPredictTakeTime()));
                // Once the parcel is picked up (GOT, SIGNED or SENT_SCAN), the label changes. The
                // arrival time then prefers the promised delivery time, falls back to the
                // predicted one, and shows 暂无 if both are empty. Before pickup only the predicted
                // delivery time is used.
                if (status.equals("GOT") || status.equals("SIGNED") || status.equals("SENT_SCAN")) {
                    String takeTime = orderAging.getPredictTakeTime();
                    mTvTakeTimeDesc.setText("取件时间：");
                    if (!TextUtils.isEmpty(takeTime)) {
                        mTvTakeTime.setText(ToolUtil.DateFormatMin(takeTime));
                    }
                    String arriveTime = orderAging.getPromiseDeliveryTime();
                    if (!TextUtils.isEmpty(arriveTime)) {
                        mTvArriveTime.setText(ToolUtil.DateFormatDay(arriveTime));
                    } else {
                        String predictTime = orderAging.getPredictDeliveryTime();
                        if (!TextUtils.isEmpty(predictTime)) {
                            mTvArriveTime.setText(ToolUtil.DateFormatDay(predictTime));
                        } else {
                            mTvArriveTime.setText("暂无");
                        }
                    }
                } else {
                    String time = orderAging.getPredictDeliveryTime();
                    if (!TextUtils.isEmpty(time)) {
                        mTvArriveTime.setText(ToolUtil.DateFormatDay(time));
                    } else {
                        mTvArriveTime.setText("暂无");
                    }
                }
            } else {
                mTvTakeTime.setText("暂无");
                mTvArriveTime.setText("暂无");
            }
        }
        // Buttons are only ever made visible here, never hidden. Sent orders show cancel in WAIT
        // or ACCEPT, complaint and courier evaluation in GOT, GETTING, SENT_SCAN or SIGNED, and
        // logistics evaluation only in SIGNED. Received orders show complaint in GOT, SENT_SCAN or
        // SIGNED, and courier evaluation in SIGNED.
        if (flag == 0) {
            if ("WAIT".equals(status) || "ACCEPT".equals(status)) {
                //展示取消订单按钮
                mBtCancelOrder.setVisibility(View.VISIBLE);
            }
            if ("GOT".equals(status) || "GETTING".equals(status)) {
                //展示投诉按钮，评价快递服务员
                mBtCompliant.setVisibility(View.VISIBLE);
                mBtEvaluateEmp.setVisibility(View.VISIBLE);
            }
            if ("SENT_SCAN".equals(status)) {
                //展示投诉按钮，评价快递服务员
                mBtCompliant.setVisibility(View.VISIBLE);
                mBtEvaluateEmp.setVisibility(View.VISIBLE);
            }
            if ("SIGNED".equals(status)) {
                //展示投诉按钮，评价快递服务员，评价物流
                mBtCompliant.setVisibility(View.VISIBLE);
                mBtEvaluateEmp.setVisibility(View.VISIBLE);
                mBtEvaluate.setVisibility(View.VISIBLE);
            }
        } else if (flag == 1) {
            if ("GOT".equals(status) || "SENT_SCAN".equals(status) || "SIGNED".equals(status)) {
                //展示投诉按钮
                mBtCompliant.setVisibility(View.VISIBLE);
            }
            if ("SIGNED".equals(status)) {
                //展示评价快递服务员按钮
                mBtEvaluateEmp.setVisibility(View.VISIBLE);
            }
        }

        // The first trajectory entry supplies the latest step text and its upload time, replacing
        // any placeholder set above.
        if (mOrderTrajectoryList != null && mOrderTrajectoryList.size() > 0) {
            mTvLastTime.setVisibility(View.VISIBLE);
            mTvLastTrajectory.setText(mOrderTrajectoryList.get(0).getWaybillProcessInfo().getProcessInfo());
            mTvLastTime.setText(mOrderTrajectoryList.get(0).getWaybillProcessInfo().getUpload_Time());
        }
        // The button labels switch to the viewing wording when a comment already exists, matching
        // the view path taken in onClick.
        if (mOrderDetialsResponse.isLogisticComment()) {
            mBtEvaluate.setText("查看物流评价");
        }
        if (mOrderDetialsResponse.isEmpComment()) {
            mBtEvaluateEmp.setText("查看评价");
        }
    }

    /**
     * 如果字符串为空,给他默认值“无”
     */
    private String emptyStr(String str) {
        return TextUtils.isEmpty(str) ? "无" : str;
    }

    /**
     * Maps a whole star count from 1 to 5 to its satisfaction label. Any other number, including
     * 0, returns an empty string.
     */
    private String showStarLevelContent(int num) {
        String content = "";
        if (num == 1) {
            content = "非常不满意";
        } else if (num == 2) {
            content = "不满意";
        } else if (num == 3) {
            content = "一般";
        } else if (num == 4) {
            content = "满意";
        } else if (num == 5) {
            content = "非常满意";
        }
        return content;
    }
}
