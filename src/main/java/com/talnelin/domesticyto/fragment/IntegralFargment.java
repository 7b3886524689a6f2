/*
 * Shows the user's points balance in a header above a paged, pull-to-refresh list of point
 * records. onCreateView builds the list, header and adapter, then sends the first detail-page
 * request and the balance request. A swipe refresh resets pageNo to 1 and repeats both requests,
 * while the adapter's load-more callback asks for the page held in pageNo. pageNo, limit and
 * isLoadMore are shared by these paths: each detail reply is checked against pageNo, then replaces
 * or appends rows and advances pageNo. Taps on the header open the voucher exchange screen or web
 * pages.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.VoucherExchangeActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.bean.response.IntegralListResponse;
import com.talnelin.domesticyto.bean.response.UserIntefralResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.widget.BabushkaText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class IntegralFargment extends BaseExFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView rv_integal_list;
    /**
     * Empty list given to the adapter before any reply, so the header shows at once; setNewData
     * later swaps in the list from the server.
     */
    private List<IntegralListResponse.ItemsBean> integralList = new ArrayList<>();
    private BaseQuickAdapter<IntegralListResponse.ItemsBean, BaseViewHolder> integalAdapter;

    private View headView;
    private TextView tv_integral_agreenment;
    private BabushkaText tv_integral;

    private LinearLayout ll_exchange;

    private SwipeRefreshLayout srl_integral;
    /**
     * Next page to request, starting at 1; it goes up by one after each accepted reply and is set
     * back to 1 on refresh.
     */
    private int pageNo = 1;
    /**
     * Page size sent as limit; a reply with fewer rows than this is treated as the last page.
     */
    private int limit = 20;
    /**
     * Set when the adapter asks for more rows and cleared on refresh, so a failed request stops
     * either the load-more footer or the refresh spinner.
     */
    private boolean isLoadMore;
    private LinearLayout ll_send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_integral, null);

        rv_integal_list = (RecyclerView) getViewId(R.id.rv_integal_list);
        srl_integral = (SwipeRefreshLayout) getViewId(R.id.srl_integral);
        srl_integral.setOnRefreshListener(this);
        rv_integal_list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated on its own so it can be attached to the adapter and scroll
        // together with the rows.
        headView = inflater.inflate(R.layout.head_integral_list, null);
        ll_exchange = (LinearLayout) headView.findViewById(R.id.ll_exchange);
        ll_send = (LinearLayout) headView.findViewById(R.id.ll_send);
        tv_integral = (BabushkaText) headView.findViewById(R.id.tv_integral);
        tv_integral_agreenment = (TextView) headView.findViewById(R.id.tv_integral_agreenment);
        addListener(ll_exchange,ll_send,tv_integral_agreenment);

        // Each row shows the record's point value, creation time and remark; the point value
        // becomes text by concatenation with an empty string.
        integalAdapter = new BaseQuickAdapter<IntegralListResponse.ItemsBean, BaseViewHolder>(R.layout.item_integral) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralListResponse.ItemsBean item) {
                helper.setText(R.id.tv_point, item.getPoint() + "");
                helper.setText(R.id.tv_time, item.getCreateTime());
                helper.setText(R.id.tv_title, item.getRemark());
            }
        };
        integalAdapter.addHeaderView(headView);
        integalAdapter.bindToRecyclerView(rv_integal_list);
        integalAdapter.setNewData(integralList);
        integalAdapter.disableLoadMoreIfNotFullPage();
        integalAdapter.setEnableLoadMore(true);
        // The load-more callback marks the request as load-more before asking for the page
        // currently held in pageNo.
        integalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                getUserIntegralDetail();
            }
        }, rv_integal_list);
        // The detail and balance requests run independently, and either may answer first.
        getUserIntegralDetail();
        getUserIntegral();

        return view;
    }


    private void upDateHearView() {
    }


    /**
     * Sends pageNo and limit; requestPage keeps the page number as it was when the request left,
     * so the reply can be checked against it.
     */
    private void getUserIntegralDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        final int requestPage = pageNo;
        api.userintegraldetail(getUserToken(), map)
                .compose(RxSchedulersUtil.<Response<IntegralListResponse>>composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<IntegralListResponse>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<IntegralListResponse> response) {
                        // A reply for a page other than the one now expected is outdated, for
                        // example after a refresh reset pageNo, and is dropped.
                        if (requestPage != pageNo)
                            return;
                        srl_integral.setRefreshing(false);
                        integalAdapter.loadMoreComplete();
                        // Page 1 replaces the adapter data, so a refresh drops the old rows; later
                        // pages are appended. Example: after two pages of 20 rows pageNo is 3; a
                        // refresh sets it to 1, and the next reply replaces all 40 rows.
                        if (pageNo == 1)
                            integalAdapter.setNewData(response.body().getItems());
                        else
                            integalAdapter.addData(response.body().getItems());

                        // Example: with limit 20, a reply of 7 items ends load-more, while a full
                        // page of 20 leaves it open for another request.
                        if (response.body().getItems().size() < limit) {
                            integalAdapter.loadMoreEnd();
                        }
                        // Advanced only after a reply is accepted, so the next load-more asks for
                        // the following page.
                        pageNo++;
                    }

                    @Override
                    public void onFail(int code, String msg, String detail) {
                        // pageNo is not advanced on failure, so the next attempt asks for the same
                        // page again.
                        showToast(msg);
                        if (isLoadMore)
                            integalAdapter.loadMoreFail();
                        else
                            srl_integral.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Fetches the available balance and rebuilds the header text as two coloured pieces: a fixed
     * label followed by the number.
     */
    private void getUserIntegral() {
        //当前积分：0
        api.getUserIntegral(getUserToken()).compose(RxSchedulersUtil.<Response<UserIntefralResponse>>composeFlowable()).subscribe(new BaseResponseSubscriber<Response<UserIntefralResponse>>(getContext(), false) {
            @Override
            public void onSuccess(Response<UserIntefralResponse> response) {
                // Clears the earlier pieces, so that each refresh does not add a second label and
                // number.
                tv_integral.reset();
                tv_integral.addPiece(new BabushkaText.Piece.Builder("当前积分：")
                        .textColor(getResources().getColor(R.color.text_33))
                        .build());
                tv_integral.addPiece(new BabushkaText.Piece.Builder(response.body().getAvailIntegral() + "")
                        .textColor(getResources().getColor(R.color.voucher_text_color))
                        .build());
                tv_integral.display();
            }

            @Override
            public void onFail(int code, String msg, String detail) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Runs the base handler first, then opens the screen for the tapped header view; the two web
     * targets receive their address through the "URL" extra.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_exchange) {
            startActivity(VoucherExchangeActivity.class);
        } else if (id == R.id.tv_integral_agreenment) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("URL", "http://app.courier.example/favicon.ico#/pointsRule");
            startActivity(intent);
        } else if (id == R.id.ll_send) {
            Intent intent1 = new Intent(getContext(), WebViewActivity.class);
            intent1.putExtra("URL","https://app.courier.example/h5#/subPages/create/reserve");
            startActivity(intent1);
        }
    }

    /**
     * Leaves load-more mode, restarts the list at page 1 and reloads the balance as well.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageNo = 1;
        getUserIntegralDetail();
        getUserIntegral();
    }
}
