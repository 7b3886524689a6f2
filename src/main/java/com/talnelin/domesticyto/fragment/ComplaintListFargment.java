/*
 * Shows the user's complaints as a paged list. onCreateView wires a BaseQuickAdapter,
 * swipe-to-refresh and load-more, then fetches page 1 with the spinner shown. Every fetch goes
 * through getComplainList, which sends pageNo and limit with the user token and advances pageNo
 * after each page it accepts. Refresh resets pageNo to 1, so the next response replaces the list
 * instead of appending to it. Tapping an item's details text opens ComplaintDetailsActivity with
 * that complaint's id and waybill number.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.ComplaintDetailsActivity;
import com.talnelin.domesticyto.api.ComplaintApi;
import com.talnelin.domesticyto.bean.response.ComplainListResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 投诉列表
 */
public class ComplaintListFargment extends BaseExFragment {

    private RecyclerView rv_list;
    private BaseQuickAdapter<ComplainListResponse.DataBean.ItemsBean, BaseViewHolder> complaintAdapter;
    private boolean isLoadMore;
    private List<ComplainListResponse.DataBean.ItemsBean> list = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Page size; a page shorter than this is treated as the last one.
     */
    private int limit = 20;
    private SwipeRefreshLayout srl_complaint;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_layout, null);
        rv_list = getViewId(R.id.rv_list);
        srl_complaint = getViewId(R.id.srl_order_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        (complaintAdapter = new BaseQuickAdapter<ComplainListResponse.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_my_complaint) {
            @Override
            protected void convert(BaseViewHolder helper, ComplainListResponse.DataBean.ItemsBean item) {
                // Registering the child click here is what lets the item-child listener below
                // receive taps on tv_detiles.
                helper.addOnClickListener(R.id.tv_detiles);
                helper.setText(R.id.tv_order_no, item.getWaybillNo());
                helper.setText(R.id.tv_time, "投诉时间：" + item.getComplaintTime());
                helper.setText(R.id.tv_content, item.getComplaintContent());
            }
        }).setEmptyView(inflater.inflate(R.layout.item_empty_view, null));
        complaintAdapter.bindToRecyclerView(rv_list);
        complaintAdapter.setNewData(list);
        // Load-more calls getComplainList directly, so it requests whatever pageNo holds, which is
        // the page after the last one accepted.
        complaintAdapter.setOnLoadMoreListener(this::getComplainList, rv_list);
        complaintAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detiles:
                        // position indexes the adapter data directly, which works because no
                        // header view is added to this adapter.
                        ComplainListResponse.DataBean.ItemsBean bean = complaintAdapter.getData().get(position);
                        Intent intent =new Intent(getContext(),ComplaintDetailsActivity.class);
                        intent.putExtra("id",bean.getId());
                        intent.putExtra("waybillNo",bean.getWaybillNo());
                        ComplaintListFargment.this.startActivity(intent);
                        break;
                }
            }
        });
        srl_complaint.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // Going back to page 1 makes reData clear the adapter before adding the fresh
                // page.
                pageNo=1;
                getComplainList();
            }
        });
        // The spinner is turned on by hand for the first load, because the refresh listener fires
        // only on a user swipe.
        srl_complaint.setRefreshing(true);
        getComplainList();
        return view;
    }

    private void getComplainList() {
        Map<String, Object> map = new HashMap<>();
        // The page is captured so reData can tell whether this response still matches the page the
        // list now expects.
        final int requestPage = pageNo;
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        ComplaintApi.getInstance().getComplainList(getContext(), false,getUserToken(), map, new HttpResponseInterface<ComplainListResponse>() {
            @Override
            public void onComplete() {
                // Stops the refresh spinner started by the first load or by a swipe.
                srl_complaint.setRefreshing(false);
            }

            @Override
            public void reData(ComplainListResponse response) {
                // A response for a page other than the one now expected is out of date.
                if (requestPage != pageNo) {
                    // Example: page 2 is in flight when the user swipes, so pageNo becomes 1. The
                    // page 2 response then arrives with requestPage 2 against pageNo 1 and is
                    // dropped.
                    return;
                }
                if (pageNo == 1) {
                    // Page 1 swaps in an empty list before anything else, so a refresh clears old
                    // rows even when the response carries no data.
                    complaintAdapter.setNewData(new ArrayList<ComplainListResponse.DataBean.ItemsBean>());
                }
                if (response.getData() == null) {
                    // pageNo is not advanced here, so the next load-more asks for the same page
                    // again.
                    complaintAdapter.loadMoreFail();
                    return;
                }
                complaintAdapter.addData(response.getData().getItems());
                // Advanced only after the items are added, so pageNo names the next page to fetch.
                pageNo++;
                complaintAdapter.loadMoreComplete();
                // Example: with limit 20, a page of 13 items ends paging, while a full page of 20
                // keeps load-more on.
                if (response.getData().getItems().size() < limit) {
                    complaintAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFail(int code, String msg, String errorStr) {
                showToast(msg);
                // pageNo stays unchanged, so a retry requests the same page again.
                complaintAdapter.loadMoreFail();
            }
        });
    }
}
