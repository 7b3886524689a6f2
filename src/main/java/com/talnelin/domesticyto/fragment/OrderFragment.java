/*
 * Shows a paged, pull-to-refresh list of orders and lets the user act on each row: open its
 * details, view logistics, dial the courier, copy the tracking number, cancel the order, or rate
 * the courier. FLAG, set through setFLAG before the view is built, picks the source: 0 loads
 * through getOrderList, and 1 loads through getAllOrderList using the stored user name as the
 * receiver phone. Both loaders share page, limit and total. A reply is applied only while page
 * still equals the page it asked for; then page advances and the host MyOrderActivity is asked to
 * restyle its tab. Cancelling and rating keep the tapped row in fields so that their async
 * callbacks can update that row in place.
 */
package com.talnelin.domesticyto.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.activity.MyOrderActivity;
import com.talnelin.domesticyto.activity.OrderDetailsActivity;
import com.talnelin.domesticyto.adapter.MyOrderAdapter;
import com.talnelin.domesticyto.bean.request.CancelOrderRequest;
import com.talnelin.domesticyto.bean.request.OrderCommentRequest;
import com.talnelin.domesticyto.bean.response.CancelOrderResponse;
import com.talnelin.domesticyto.bean.response.OrderCommentResponse;
import com.talnelin.domesticyto.bean.response.OrderEmpResponse;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.CancelOrderDialog;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.domesticyto.view.RadioGroup;
import com.talnelin.domesticyto.view.RatingBar;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 订单item
 */
public class OrderFragment extends BaseExFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rv_list;
    private MyOrderAdapter orderAdapter;
    /**
     * Selects the list source and which extras are sent: 0 or 1. Any other value starts no load.
     * It must be set before onCreateView, because it is handed to the adapter there and the first
     * load is started there.
     */
    private int FLAG;
    /**
     * Given to the adapter as its starting data and cleared on refresh.
     */
    private List<OrderResponse.ItemsBean> list = new ArrayList<>();
    private SwipeRefreshLayout srl_order_list;
    /**
     * Next page number to request, starting at 1. Refresh resets it to 1, and only an applied
     * reply increments it, so a failed load retries the same page.
     */
    private int page = 1;
    /**
     * Total count from the last applied reply; getTAG shows it.
     */
    private int total = 0;
    /**
     * True when the latest load came from the adapter's load-more and false after a refresh. A
     * failed load reads it to decide whether to fail the load-more footer or stop the refresh
     * spinner.
     */
    private boolean isLoadMore;
    private CancelOrderDialog cancelDialog;
    /**
     * Row picked for cancelling. cancelOrder reads its id and user id, and marks it cancelled on
     * success.
     */
    private OrderResponse.ItemsBean orderDetialsResponse;
    private int clickItem;
    private MDialog mDialog;
    /**
     * Existing comment for the row being rated. When it is non-null, showEvaluateDialog opens
     * read-only.
     */
    private OrderCommentResponse orderCommentResponse;
    /**
     * Last star value from the rating bar, sent when the rating is submitted.
     */
    private int starCount;
    private OrderEmpResponse orderEmpResponse;
    /**
     * Adapter position of the last child-view tap. A successful rating marks the row at this
     * position as commented.
     */
    private int clickPostion = -1;
    /**
     * Page size. A reply with fewer items than this ends load-more.
     */
    private int limit = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_layout, null);
        rv_list = (RecyclerView) getViewId(R.id.rv_list);
        srl_order_list = (SwipeRefreshLayout) getViewId(R.id.srl_order_list);
        srl_order_list.setOnRefreshListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        orderAdapter = new MyOrderAdapter();
        orderAdapter.bindToRecyclerView(rv_list);
        // The adapter gets FLAG here, so a later setFLAG call does not reach it.
        orderAdapter.setFLAG(FLAG);
        orderAdapter.setNewData(list);
        orderAdapter.setEnableLoadMore(true);
        // Stops the load-more footer from firing while the first page does not fill the screen.
        orderAdapter.disableLoadMoreIfNotFullPage();
        orderAdapter.setEmptyView(inflater.inflate(R.layout.item_empty_view, null));
        // Opening details sends the id for FLAG 0 but the creation time for FLAG 1; both send flag
        // and mailNo.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                OrderResponse.ItemsBean item = (OrderResponse.ItemsBean) adapter.getData().get(position);
                if (FLAG == 0) {
                    intent.putExtra("id", item.getId());
                } else if (FLAG == 1) {
                    intent.putExtra("orderCreateTime", item.getOrderCreateTime());
                }
                intent.putExtra("flag", FLAG);
                intent.putExtra("mailNo", item.getMailNo());
                startActivity(intent);
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderResponse.ItemsBean item = (OrderResponse.ItemsBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // Recorded for every child tap, not only rating taps.
                clickPostion = position;
                int viewId = view.getId();
                if (viewId == R.id.tv_cancel_order) {//取消订单
                    // This button's tag picks the action. "cancel" opens the cancel dialog for
                    // this row. Any other tag means rating: a row already rated fetches its
                    // comment for a read-only view, and any other row first fetches the courier to
                    // rate.
                    if (view.getTag().equals("cancel")) {
                        orderDetialsResponse = item;
                        clickItem = position;
                        showCancelDialog();
                    } else {
                        // Cleared so that a comment loaded for an earlier row cannot make this
                        // row's dialog read-only.
                        orderCommentResponse = null;
                        if (item.isEmpComment()) {
                            getOrderComment(item.getId(), item);
                        } else {
                            getOrderEmp(item.getId(), FLAG + "");
                        }
                    }
                } else if (viewId == R.id.tv_show_logistics) {//查看物流
                    intent.putExtra("orderId", item.getId());
                    intent.putExtra("mailNo", item.getMailNo());
                    // Only FLAG 0 asks the logistics screen to show the complaint entry.
                    if (FLAG == 0) {
                        intent.putExtra("isShowComplaint", true);
                    }
                    intent.setClass(getContext(), LogisticsInfoActivity.class);
                    startActivity(intent);
                } else if (viewId == R.id.tv_order_title_right) { //客服 | 知道了
                    // A "TEL" tag dials the courier's phone, and does nothing when the phone is
                    // missing. Any other tag opens logistics with the complaint entry shown.
                    if (view.getTag() != null && "TEL".equals(view.getTag().toString())) {
                        OrderResponse.OrderOperationResponseBean orderOperationResponseBean = item.getOrderOperationResponse();
                        if (orderOperationResponseBean != null && !TextUtils.isEmpty(orderOperationResponseBean.getEmpPhone())) {
                            Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderOperationResponseBean.getEmpPhone()));
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent3);
                        }
                    } else {
                        intent.putExtra("orderId", item.getId());
                        intent.putExtra("mailNo", item.getMailNo());
                        intent.putExtra("isShowComplaint", true);
                        intent.setClass(getContext(), LogisticsInfoActivity.class);
                        startActivity(intent);
                    }
                } else if (viewId == R.id.tv_order_no_copy) {//运单复制
                    // Puts the row's tracking number on the clipboard as plain text.
                    ClipboardManager systemService = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipdata = ClipData.newPlainText("mailNo", item.getMailNo());//设置需要现在粘贴板上的内容
                    systemService.setPrimaryClip(clipdata);
                    showToast("单号复制成功");
                }
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marked before loading so that a failure fails the footer instead of touching the
                // spinner. The loader uses the current page, which the last applied reply already
                // advanced.
                isLoadMore = true;
                if (FLAG == 0)
                    getOrderList();
                else if (FLAG == 1) {
                    getAllOrderList();
                }
            }
        }, rv_list);
        //触发自动刷新
        srl_order_list.setRefreshing(true);
        if (FLAG == 0) {
            getOrderList();
        } else if (FLAG == 1) {
            getAllOrderList();
        }
        return view;
    }

    /**
     * Loads one page of orders whose receiver phone is the stored user name, with the same paging
     * flow as getOrderList.
     */
    private void getAllOrderList() {
        Map<String, Object> stringObjectMap = new HashMap<>(3);
        String userName = SpUtil.get("userName", "").toString();
        stringObjectMap.put("pageNo", page);
        stringObjectMap.put("limit", limit);
        stringObjectMap.put("receiverPhone", userName);
        // Captured so the reply can be matched against page when it arrives.
        final int requestPage = page;
        api.queryRecieveOrderList(getUserToken(), stringObjectMap).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderResponse>>(_mActivity, false) {
            @Override
            public void onSuccess(Response<OrderResponse> t) {
                // A reply for a page other than the one now expected is out of date.
                if (requestPage != page) {
                    return;
                }
                srl_order_list.setRefreshing(false);
                orderAdapter.loadMoreComplete();
                // Page 1 replaces the adapter's data and later pages append to it.
                if (page == 1)
                    orderAdapter.setNewData(t.body().getItems());
                else
                    orderAdapter.addData(t.body().getItems());
                // With limit 20, a reply of 7 items ends load-more. A reply of exactly 20 keeps it
                // on, and the next page decides.
                if (t.body().getItems().size() < limit) {
                    orderAdapter.loadMoreEnd();
                }
                page++;
                total = t.body().getTotal();
                // Guarded because the fragment may be detached when the reply lands. The cast
                // assumes the host is MyOrderActivity.
                if (getActivity() != null)
                    ((MyOrderActivity) getActivity()).upDateTabStyle();
            }

            @Override
            public void onFail(int code, String msg, String name) {
                if (isLoadMore) {
                    orderAdapter.loadMoreFail();
                } else {
                    srl_order_list.setRefreshing(false);
                }
                showToast(msg);
            }
        });
    }

    /**
     * Loads one page of the user's own orders. The flow matches getAllOrderList, but it sends FLAG
     * as "flag", which is 0 on every call site here.
     */
    private void getOrderList() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("flag", FLAG);
        stringObjectMap.put("pageNo", page);
        stringObjectMap.put("limit", limit);
        // Lets onSuccess drop a reply whose page is no longer the one expected.
        final int requestPage = page;
        api.getOrderList(getUserToken(), stringObjectMap).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderResponse>>(getContext(), false) {
            @Override
            public void onSuccess(Response<OrderResponse> t) {
                // A reply for a page other than the one now expected is out of date.
                if (requestPage != page) {
                    return;
                }
                srl_order_list.setRefreshing(false);
                orderAdapter.loadMoreComplete();
                if (page == 1) {
                    orderAdapter.setNewData(t.body().getItems());
                } else {
                    orderAdapter.addData(t.body().getItems());
                }
                if (t.body().getItems().size() < limit) {
                    orderAdapter.loadMoreEnd();
                }
                // Advanced only for an applied reply, so the next load-more asks for the following
                // page.
                page++;
                total = t.body().getTotal();
                if (getActivity() != null)
                    ((MyOrderActivity) getActivity()).upDateTabStyle();

            }

            @Override
            public void onFail(int code, String msg, String name) {
                if (isLoadMore) {
                    orderAdapter.loadMoreFail();
                } else {
                    srl_order_list.setRefreshing(false);
                }
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 获取业务员信息
     */
    private void getOrderEmp(String orderId, String flag) {
        // Fetches the courier for the order. A non-empty employee code opens an editable rating
        // dialog for that courier; otherwise a toast says no courier was found.
        api.getOrderEmp(getUserToken(), orderId, flag).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<OrderEmpResponse>>(getContext(), true) {
            @Override
            public void onSuccess(Response<OrderEmpResponse> t) {
                orderEmpResponse = t.body();
                if (orderEmpResponse != null && !TextUtils.isEmpty(orderEmpResponse.getEmpCode())) {
                    showEvaluateDialog(orderId, orderEmpResponse.getEmpCode());
                } else {
                    showToast("未获取到业务员信息");
                }
            }

            @Override
            public void onFail(int code, String msg, String name) {
                showToast(msg);
            }
        });
    }

    /**
     * 评价信息展示dialog
     */
    private void showEvaluateDialog(String id, String empCode) {
        // Builds the rating dialog. It is read-only when orderCommentResponse holds an existing
        // comment and editable otherwise. The dialog is kept in mDialog so that orderComment can
        // close it.
        mDialog = new MDialog(getContext())
                .setResId(R.layout.dialog_evaluate_layout)
                .setWidthDp(310)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_evaluate);
                        EditText et_ecaluate = (EditText) view.findViewById(R.id.et_ecaluate);
                        RatingBar bar = (RatingBar) view.findViewById(R.id.rb_star);
                        TextView tv_e_state = (TextView) view.findViewById(R.id.tv_e_state);
                        bar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChange(float RatingCount) {
                                // Truncates the rating, so 4.5 stars gives 4. Any value under 5
                                // shows the plain label, and only 5 shows the five-star label.
                                starCount = (int) RatingCount;
                                if (RatingCount < 5) {
                                    tv_e_state.setText("一般");
                                } else {
                                    tv_e_state.setText("五星好评");
                                }
                            }
                        });
                        // Read-only mode shows the saved stars, remark and tags, hides the submit
                        // button and its divider, and relabels the left button.
                        if (orderCommentResponse != null) {
                            bar.setStar(orderCommentResponse.getStar());
                            bar.setClickable(false);
                            dialog.getView(R.id.tv_right).setVisibility(View.GONE);
                            dialog.getView(R.id.v_line).setVisibility(View.GONE);
                            ((TextView) dialog.getView(R.id.tv_left)).setText("知道了");
                            et_ecaluate.setText(orderCommentResponse.getRemark());
                            et_ecaluate.setHint("无");
                            et_ecaluate.setFocusable(false);
                            et_ecaluate.setFocusableInTouchMode(false);
                            // Tag buttons sit either straight in the group or one level down in a
                            // LinearLayout; any other child is cast to LinearLayout. A button is
                            // checked when its trimmed text appears anywhere in the saved tag
                            // string, so a substring match also counts. Every button is disabled.
                            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                if (radioGroup.getChildAt(i) instanceof RadioButton) {
                                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                                    String trim = radioButton.getText().toString().trim();
                                    if (!TextUtils.isEmpty(orderCommentResponse.getTags())
                                            && orderCommentResponse.getTags().contains(trim))
                                        radioButton.setChecked(true);
                                    radioButton.setEnabled(false);
                                } else {
                                    LinearLayout linearLayout = (LinearLayout) radioGroup.getChildAt(i);
                                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                                        if (linearLayout.getChildAt(j) instanceof RadioButton) {
                                            RadioButton radioButton = (RadioButton) linearLayout.getChildAt(j);
                                            String trim = radioButton.getText().toString().trim();
                                            if (!TextUtils.isEmpty(orderCommentResponse.getTags())
                                                    && orderCommentResponse.getTags().contains(trim))
                                                radioButton.setChecked(true);
                                            radioButton.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Editable mode starts at five stars with an empty remark and shows
                            // the submit button.
                            bar.setClickable(true);
                            bar.setStar(5);
                            dialog.getView(R.id.tv_right).setVisibility(View.VISIBLE);
                            dialog.getView(R.id.v_line).setVisibility(View.VISIBLE);
                            ((TextView) dialog.getView(R.id.tv_left)).setText("下次再评");
                            et_ecaluate.setText("");
                            et_ecaluate.setFocusableInTouchMode(true);
                            et_ecaluate.setFocusable(true);
                        }
                        dialog.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Joins the checked button texts. Buttons A and B give ",A,B", and
                                // replaceFirst turns that into "A,B"; no checked buttons give "".
                                List<RadioButton> checkedButton = radioGroup.getCheckedButton();
                                String tags = "";
                                for (RadioButton rb : checkedButton) {
                                    tags += "," + rb.getText().toString();
                                }
                                orderComment(id, empCode, starCount, tags.replaceFirst(",", ""), et_ecaluate.getText().toString());
                                dialog.dismiss();
                            }
                        });
                        // The left button only closes the dialog; nothing is sent.
                        dialog.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .buidle();
        mDialog.show();
    }

    /**
     * 获取评论信息
     */
    private void getOrderComment(String orderId, OrderResponse.ItemsBean itemsBean) {
        // Fetches the order's comments and keeps the last one whose business is 1 or 2, then opens
        // the dialog. If none match, the field stays null from the click handler, so the dialog
        // opens editable.
        api.getOrderComment(getUserToken(), orderId).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<OrderCommentResponse>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<List<OrderCommentResponse>> t) {
                for (OrderCommentResponse orderCommentResponse : t.body()) {
                    if (orderCommentResponse.getBusiness() == 1 || orderCommentResponse.getBusiness() == 2) {
                        OrderFragment.this.orderCommentResponse = orderCommentResponse;
                    }
                }
                showEvaluateDialog(itemsBean.getId(), itemsBean.getEmpCode());

            }

            @Override
            public void onFail(int code, String msg, String name) {
                showToast(msg);
            }
        });
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public OrderFragment setFLAG(int s_FLAG) {
        this.FLAG = s_FLAG;
        return this;
    }

    @Override
    public String getTAG() {
        // Appends the current total in parentheses, so a total of 12 adds "(12)" to the base tag.
        return super.getTAG() + "(" + total + ")";
    }


    @Override
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        list.clear();
        if (FLAG == 0) {
            getOrderList();
        } else if (FLAG == 1) {
            getAllOrderList();
        }
        Log.e("TAG", "=======>>" + FLAG);
    }


    /**
     * 订单评价
     */
    private void orderComment(String orderId, String empCode, int starCount, String tags, String remak) {
        // business and type are FLAG + 1, which gives 1 or 2, the same values getOrderComment
        // accepts when it reads comments back. The request is sent as a one-element list.
        OrderCommentRequest orderCommentRequest = new OrderCommentRequest();
        orderCommentRequest.setStar(starCount);
        orderCommentRequest.setBusiness(FLAG + 1);
        orderCommentRequest.setEmpCode(empCode);
        orderCommentRequest.setOrderId(orderId);
        orderCommentRequest.setType(FLAG + 1);
        orderCommentRequest.setRemark(remak);
        orderCommentRequest.setTags(tags);
        List<OrderCommentRequest> ls = new ArrayList<>();
        ls.add(orderCommentRequest);
        api.orderComment(getUserToken(), ls).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<Boolean>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<Boolean> t) {
                        // The submit handler has normally closed the dialog already, so this only
                        // closes it if it is still open.
                        if (mDialog.isShowing())
                            mDialog.dismiss();
                        ls.clear();
                        // Marks the row at the last tapped position as commented, so the next tap
                        // on its button loads the saved comment instead of the courier.
                        OrderResponse.ItemsBean item = orderAdapter.getItem(clickPostion);
                        item.setEmpComment(true);
                        orderAdapter.notifyDataSetChanged();
                        showToast("评价成功");
                    }

                    @Override
                    public void onFail(int code, String msg, String name) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 取消订单 dialog
     */
    private void showCancelDialog() {
        // The dialog is built once and reused. Its listener calls cancelOrder, which reads
        // orderDetialsResponse at confirm time, so each reuse acts on the latest tapped row.
        if (cancelDialog == null)
            cancelDialog = new CancelOrderDialog(getContext())
                    .setOnBtClickListener(new CancelOrderDialog.onBtClickListener() {
                        @Override
                        public void onClickListener(int reasonType, String remark) {
                            cancelOrder(reasonType, remark);
                        }
                    })
                    .buidle();
        cancelDialog.show();
    }

    /**
     * 订单取消
     */
    private void cancelOrder(int reasonType, String remark) {
        // Sends the chosen reason type as a string along with the row's order and user ids.
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        cancelOrderRequest.setOrderId(orderDetialsResponse.getId());
        cancelOrderRequest.setUserId(orderDetialsResponse.getUserId());
        cancelOrderRequest.setReasonType(reasonType + "");
        cancelOrderRequest.setRemark(remark);
        api.cancleOrder(getUserToken(), cancelOrderRequest).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<CancelOrderResponse>>(getContext(), true) {
            @Override
            public void onSuccess(Response<CancelOrderResponse> t) {
                showToast("取消成功");
                // On success the row is updated locally to the cancelled status and redrawn,
                // without reloading the list.
                orderDetialsResponse.setStatus("CANCEL");
                orderDetialsResponse.setStatusName("已取消");
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg, String name) {
                showToast(msg);
            }
        });
    }
}
