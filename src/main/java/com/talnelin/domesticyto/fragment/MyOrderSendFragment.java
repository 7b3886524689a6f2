/*
 * Shows the user's sent orders as a paged list with pull-to-refresh and load-more. onRefresh and
 * onLoadMoreRequested set pageIndex and isLoadMore, getOrderSendList fetches, and its callback
 * replaces or appends rows. Each response's total updates a tab on the host MyOrderNewActivity.
 * Child taps run status-dependent actions such as a web page or a ReminderDialog. When the detail
 * screen returns with the cancel result code, the list refreshes.
 */
package com.talnelin.domesticyto.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.activity.OrderDetailsNewActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.adapter.MyOrderSendAdapter;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.ReminderDialog;
import com.talnelin.resourelib.base.BaseFragment;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Registers itself in initListener as the refresh, load-more, row-tap and child-tap listener.
 */
public class MyOrderSendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private SwipeRefreshLayout mRefreshMyOrder;
    public RecyclerView mRvMyOrder;

    private MyOrderSendAdapter mMyOrderNewAdapter;

    /**
     * One-based page counter. A refresh resets it to 1, and each load-more request advances it by
     * one before fetching; a failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Page length sent as limit, and a shorter page is read as the last one. For example, 41
     * orders come back as pages of 20, 20 and 1, and the third page ends load-more.
     */
    private int pageSize = 20;
    /**
     * Last total pushed to the tab, and the label is only rewritten when a new total differs from
     * it.
     */
    private int tempTotal = 0;
    /**
     * Set by onRefresh or onLoadMoreRequested and read when the response arrives, to choose
     * between appending and replacing.
     */
    private boolean isLoadMore = false;

    private Api mApiService;

    /*取消订单的请求码*/
    public static final int REQUEST_CODE_CANCEL_ORDER = 0x0100;
    /*取消订单的结果码*/
    public static final int RESULT_CODE_CANCEL_ORDER = 0x0110;

    /**
     * Passed as the second argument of each new BaseResponseSubscriber. It is true for the request
     * started in initData and false for every later one.
     */
    private boolean isDialogShow = true;

    /**
     * 创建当前Fragment实例
     *
     * @return fragment实例
     */
    public static MyOrderSendFragment newInstance() {
        Bundle args = new Bundle();
        MyOrderSendFragment fragment = new MyOrderSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_order_new;
    }

    @Override
    protected void init(View rootView) {
        mRefreshMyOrder = rootView.findViewById(R.id.refresh_my_order);
        mRvMyOrder = rootView.findViewById(R.id.rv_my_order);
        mMyOrderNewAdapter = new MyOrderSendAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCurrentAttachActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyOrder.setLayoutManager(layoutManager);
        mMyOrderNewAdapter.bindToRecyclerView(mRvMyOrder);

    }

    @Override
    protected void initData() {
        mApiService = HttpFactory.getInstance().provideService(Api.class);
        getOrderSendList();
        // Cleared only after getOrderSendList has built its subscriber, so that first request
        // still receives true.
        isDialogShow = false;
    }

    @Override
    protected void initListener() {
        mRefreshMyOrder.setOnRefreshListener(this);
        mMyOrderNewAdapter.setOnLoadMoreListener(this, mRvMyOrder);
        mMyOrderNewAdapter.setOnItemChildClickListener(this);
        mMyOrderNewAdapter.setOnItemClickListener(this);
    }

    /**
     * Sends flag 0 with the paging fields and the stored token. The callbacks apply the same
     * paging rules as the received-order list.
     */
    private void getOrderSendList() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("flag", "0");
        params.put("pageNo", pageIndex);
        params.put("limit", pageSize);
        String token = SpUtil.get("token", "").toString();
        // The subscriber takes isDialogShow as it stands at this moment.
        mApiService.getOrderList(token, params).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<OrderResponse>>(mCurrentAttachActivity, isDialogShow) {
            @Override
            public void onSuccess(Response<OrderResponse> response) {
                OrderResponse body = response.body();
                if (body != null) {
                    int total = body.getTotal();
                    // Requires the host to be MyOrderNewActivity, and the label shows the server
                    // total rather than the rows loaded.
                    if (total != tempTotal) {
                        //设置tab的titile
                        ((MyOrderNewActivity) mCurrentAttachActivity).setTabNum(((MyOrderNewActivity) mCurrentAttachActivity).mTabMySend, "我寄的", String.valueOf(total));
                    }

                    tempTotal = total;
                    List<OrderResponse.ItemsBean> data = body.getItems();
                    // Load-more appends rows. A null or short page ends paging, and a full page
                    // lets the footer ask for the next one.
                    if (isLoadMore) {
                        if (data != null) {
                            mMyOrderNewAdapter.addData(data);
                        }
                        //数据不满一页，则停止加载更多
                        if (data == null || data.size() < pageSize) {
                            mMyOrderNewAdapter.loadMoreEnd();
                        } else {
                            mMyOrderNewAdapter.loadMoreComplete();
                        }
                    } else {
                        // On refresh, a non-empty list replaces the rows, while a null or empty
                        // list shows the empty layout. The spinner stops in either case.
                        if (data != null && !data.isEmpty()) {
                            mRefreshMyOrder.setRefreshing(false);
                            mMyOrderNewAdapter.setNewData(data);
                            if (data.size() < pageSize) {
                                mMyOrderNewAdapter.loadMoreEnd();
                            } else {
                                mMyOrderNewAdapter.loadMoreComplete();
                            }
                        } else {
                            mMyOrderNewAdapter.setNewData(null);
                            mMyOrderNewAdapter.setEmptyView(R.layout.item_empty_view, mRvMyOrder);
                            mRefreshMyOrder.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, String result) {
                ToastUtils.showShort(msg);
                // A load-more failure rolls the page back, so a retry fetches the same page. A
                // refresh failure clears the list and shows the empty layout.
                if (isLoadMore) {
                    pageIndex -= 1;
                    mMyOrderNewAdapter.loadMoreFail();
                } else {
                    mMyOrderNewAdapter.setNewData(null);
                    mMyOrderNewAdapter.setEmptyView(R.layout.item_empty_view, mRvMyOrder);
                    mRefreshMyOrder.setRefreshing(false);
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // onActivityResult also calls this after an order is cancelled on the detail screen.
        pageIndex = 1;
        isLoadMore = false;
        getOrderSendList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before fetching and rolled back in onFail if the request fails.
        pageIndex += 1;
        isLoadMore = true;
        getOrderSendList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyOrderSendAdapter mAdapter = (MyOrderSendAdapter) adapter;
        OrderResponse.ItemsBean itemsBean = mAdapter.getItem(position);
        if (itemsBean != null) {
            Intent intent = new Intent();
            int i = view.getId();
            String orderNo = itemsBean.getMailNo();
            String id = itemsBean.getId();
            // The status drives both the operation button and the logistics link below.
            String status = itemsBean.getStatus();//订单状态
            String userId = itemsBean.getUserId();
            // For the operation button, CANCEL and SIGNED open the same web page, SENT_SCAN opens
            // a reminder dialog and WAIT may open one. Other statuses do nothing.
            if (i == R.id.tv_my_order_op) {
                //操作按钮
                if ("CANCEL".equals(status)) {
                    intent.putExtra("URL", "https://mec.example/h5#/subPages/create/reserve");
                    intent.setClass(mCurrentAttachActivity, WebViewActivity.class);
                    startActivity(intent);
                } else if ("SENT_SCAN".equals(status)) {
                    //派件中，催派
                    new XPopup.Builder(mCurrentAttachActivity).asCustom(new ReminderDialog(mCurrentAttachActivity, "催派", id, userId)).show();
                } else if ("SIGNED".equals(status)) {
                    //已签收
                    intent.putExtra("URL", "https://mec.example/h5#/subPages/create/reserve");
                    intent.setClass(mCurrentAttachActivity, WebViewActivity.class);
                    startActivity(intent);
                } else if ("WAIT".equals(status)) {
                    //等待接单 货品未揽取，提示用户等待时间
                    long curentTime = System.currentTimeMillis();
                    // The creation time is parsed to milliseconds so it can be compared with the
                    // system clock.
                    long createTime = ToolUtil.DateFormatSs(itemsBean.getCreateTime()); //创建时间时间戳
                    // Fifteen minutes is 900,000 ms. Twenty minutes after creation the difference
                    // is 1,200,000, so the dialog opens, while a tap before fifteen minutes does
                    // nothing.
                    if (curentTime - createTime > (15 * 60 * 1000)) {
                        //超过15分钟，弹出催取
                        new XPopup.Builder(mCurrentAttachActivity).asCustom(new ReminderDialog(mCurrentAttachActivity, "催取", id, userId)).show();
                    }
                }
            } else if (i == R.id.tv_my_order_copy) {
                //复制单号
                ClipboardManager clipboard = (ClipboardManager) mCurrentAttachActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The order number is copied as plain text under the label mailNo and replaces the
                // current clip.
                ClipData clip = ClipData.newPlainText("mailNo", orderNo);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort("单号复制成功");
            } else if (i == R.id.tv_my_order_custom) {
                //联系客服
                intent.setClass(mCurrentAttachActivity, WebViewActivity.class);
                intent.putExtra("URL", "http://online.example/client/?platform=site#");
                startActivity(intent);
            } else if (i == R.id.tv_my_order_share) {
                //分享
                ((MyOrderNewActivity) mCurrentAttachActivity).shareWx("0", id, orderNo);
            } else if (i == R.id.tv_my_order_logistic) {
                // ACCEPT or WAIT opens the detail screen with the id and flag 0. GOT, SENT_SCAN or
                // SIGNED opens the tracking screen with complaints enabled. Other statuses do
                // nothing.
                if ("ACCEPT".equals(status) || "WAIT".equals(status)) {
                    //等待接单 已接单
                    intent.putExtra("id", id);
                    intent.putExtra("flag", 0);
                    intent.putExtra("mailNo", orderNo);
                    intent.setClass(mCurrentAttachActivity, OrderDetailsNewActivity.class);
                    startActivity(intent);
                } else if ("GOT".equals(status) || "SENT_SCAN".equals(status) || "SIGNED".equals(status)) {
                    //已收验
                    intent.putExtra("orderId", id);
                    intent.putExtra("mailNo", orderNo);

                    intent.putExtra("isShowComplaint", true);

                    intent.setClass(mCurrentAttachActivity, LogisticsInfoActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Row taps open the detail screen for a result, so a cancel made there can refresh this
        // list through onActivityResult.
        Intent intent = new Intent(mCurrentAttachActivity, OrderDetailsNewActivity.class);
        // The row is read straight from the adapter data by position.
        OrderResponse.ItemsBean mItemsBean = (OrderResponse.ItemsBean) adapter.getData().get(position);
        intent.putExtra("id", mItemsBean.getId());
        intent.putExtra("flag", 0);
        intent.putExtra("mailNo", mItemsBean.getMailNo());
        startActivityForResult(intent, REQUEST_CODE_CANCEL_ORDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cancel request code paired with the cancel result code triggers a refresh. Any
        // other return leaves the rows and page unchanged.
        if (requestCode == REQUEST_CODE_CANCEL_ORDER && resultCode == RESULT_CODE_CANCEL_ORDER) {
            //请求刷新订单列表
            onRefresh();
        }
    }

}
