/*
 * Shows, as a paged list with pull-to-refresh and load-more, the orders whose receiver phone
 * matches the stored user name. getAllOrderList is the single fetch path: onRefresh and
 * onLoadMoreRequested set pageIndex and isLoadMore, then call it, and its callback reads
 * isLoadMore to decide whether to replace or append the adapter data. Each response's total is
 * pushed to a tab on the host MyOrderNewActivity, so the fragment must be attached to that
 * activity. Row taps open the detail screen, and taps on child views copy, share, contact support
 * or open a status-dependent tracking screen.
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
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.activity.MyOrderNewActivity;
import com.talnelin.domesticyto.activity.OrderDetailsNewActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.adapter.MyOrderPickAdapter;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.base.BaseFragment;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Acts as its own listener for refresh, load-more, row taps and child-view taps, and initListener
 * registers all four on the views created in init.
 */
public class MyOrderPickFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private SwipeRefreshLayout mRefreshMyOrder;
    public RecyclerView mRvMyOrder;

    private MyOrderPickAdapter mMyOrderNewAdapter;

    /**
     * One-based page counter. A refresh resets it to 1, and each load-more request advances it by
     * one before fetching; a failed load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * Page length sent as limit, and a returned page shorter than this is taken as the last one.
     * With 45 orders the pages hold 20, 20 and 5, and the third page ends load-more.
     */
    private int pageSize = 20;
    /**
     * Last total shown on the tab. The tab text is only rewritten when a new total differs, so a
     * first total of 0 leaves the tab unchanged.
     */
    private int tempTotal = 0;
    /**
     * Set by onRefresh and onLoadMoreRequested before each fetch and read in the callback, so it
     * holds the mode of the most recently started request when a response arrives.
     */
    private boolean isLoadMore = false;

    private Api mApiService;

    /**
     * 创建当前Fragment实例
     *
     * @return fragment实例
     */
    public static MyOrderPickFragment newInstance() {
        Bundle args = new Bundle();
        MyOrderPickFragment fragment = new MyOrderPickFragment();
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
        mMyOrderNewAdapter = new MyOrderPickAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mCurrentAttachActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMyOrder.setLayoutManager(layoutManager);
        mMyOrderNewAdapter.bindToRecyclerView(mRvMyOrder);
    }

    @Override
    protected void initData() {
        // The service must exist before the first fetch, because getAllOrderList reaches the
        // server through mApiService.
        mApiService = HttpFactory.getInstance().provideService(Api.class);
        getAllOrderList();
    }

    @Override
    protected void initListener() {
        mRefreshMyOrder.setOnRefreshListener(this);
        mMyOrderNewAdapter.setOnLoadMoreListener(this, mRvMyOrder);
        mMyOrderNewAdapter.setOnItemChildClickListener(this);
        mMyOrderNewAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds the query from the paging fields and stored values, then subscribes through
     * BaseResponseSubscriber, whose onSuccess and onFail update the rows, the load-more footer and
     * the refresh spinner.
     */
    private void getAllOrderList() {
        Map<String, Object> params = new HashMap<>(3);
        // The stored user name is sent as the receiver phone, and the stored token goes as the
        // first API argument. Both default to an empty string when nothing is stored.
        String receiverPhone = SpUtil.get("userName", "").toString();
        params.put("pageNo", pageIndex);
        params.put("limit", pageSize);
        params.put("receiverPhone", receiverPhone);
        String token = SpUtil.get("token", "").toString();
        mApiService.queryRecieveOrderList(token, params).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<OrderResponse>>(mCurrentAttachActivity, false) {
            @Override
            public void onSuccess(Response<OrderResponse> response) {
                OrderResponse body = response.body();
                if (body != null) {
                    int total = body.getTotal();
                    // The cast requires the host to be MyOrderNewActivity, and the label shows the
                    // server total rather than the number of rows loaded so far.
                    if (total != tempTotal) {
                        //设置tab的titile
                        ((MyOrderNewActivity) mCurrentAttachActivity).setTabNum(((MyOrderNewActivity) mCurrentAttachActivity).mTabMyPick, "我收的", String.valueOf(total));
                    }

                    tempTotal = total;
                    List<OrderResponse.ItemsBean> data = body.getItems();
                    // Load-more appends to the existing rows. A null or short page then ends
                    // paging, while a full page lets the footer request the next one.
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
                        // A refresh replaces the rows, and a null or empty list clears them and
                        // shows the empty layout instead. Both branches stop the spinner.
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

                // A failed load-more steps the page back, so a retry asks for the same page again
                // instead of skipping it. A failed refresh empties the list and shows the empty
                // layout.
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
        // Restarting at page 1 with isLoadMore false makes the response replace the list rather
        // than append to it.
        pageIndex = 1;
        isLoadMore = false;
        getAllOrderList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before fetching, and onFail undoes the step if the request fails;
        // for example, a failed page 3 returns the counter to 2.
        pageIndex += 1;
        isLoadMore = true;
        getAllOrderList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by position, and the tapped view's id chooses the action. A null
        // item does nothing.
        MyOrderPickAdapter mAdapter = (MyOrderPickAdapter) adapter;
        OrderResponse.ItemsBean itemsBean = mAdapter.getItem(position);
        if (itemsBean != null) {
            Intent intent = new Intent();
            int i = view.getId();
            String orderNo = itemsBean.getMailNo();
            String id = itemsBean.getId();
            if (i == R.id.tv_my_order_copy) {
                //复制单号
                ClipboardManager clipboard = (ClipboardManager) mCurrentAttachActivity.getSystemService(Context.CLIPBOARD_SERVICE);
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
                ((MyOrderNewActivity) mCurrentAttachActivity).shareWx("1", itemsBean.getOrderCreateTime(), orderNo);
            } else if (i == R.id.tv_my_order_logistic) {
                // ACCEPT or WAIT opens the order detail screen with flag 1 and the creation time.
                // GOT, SENT_SCAN or SIGNED opens the tracking screen with complaints enabled. Any
                // other status does nothing.
                String status = itemsBean.getStatus();
                if ("ACCEPT".equals(status) || "WAIT".equals(status)) {
                    //等待接单 已接单
                    intent.putExtra("orderCreateTime", itemsBean.getOrderCreateTime());
                    intent.putExtra("flag", 1);
                    intent.putExtra("mailNo", orderNo);
                    intent.setClass(mCurrentAttachActivity, OrderDetailsNewActivity.class);
                    startActivity(intent);
                } else if ("GOT".equals(status) || "SENT_SCAN".equals(status) || "SIGNED".equals(status)) {
                    //已收验
                    intent.putExtra("orderId", id);
                    // In this branch the orderId extra carries the item's id.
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

        // Every row tap opens the detail screen with flag 1, reading the row straight from the
        // adapter data by position.
        Intent intent = new Intent(mCurrentAttachActivity, OrderDetailsNewActivity.class);
        OrderResponse.ItemsBean mItemsBean = (OrderResponse.ItemsBean) adapter.getData().get(position);
        intent.putExtra("orderCreateTime", mItemsBean.getOrderCreateTime());
        intent.putExtra("flag", 1);
        intent.putExtra("mailNo", mItemsBean.getMailNo());
        intent.putExtra("orderId", mItemsBean.getOrderId());
        startActivity(intent);
    }

}
