/*
 * Shows a paged list of flow records for the signed-in user, headed by a total passed in the
 * launching intent. initView builds the list and its adapter, then requests the first page. Each
 * later page is requested when the adapter asks for more. Every request sends the shared page
 * counter and page size, and a successful reply appends its items and advances the counter, so
 * pages are requested in order 1, 2, 3 and so on.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.FlowDetialsResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.RecycleViewDivider;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class FlowDetilesActivity extends BaseExActivity{
    private List<FlowDetialsResponse.ItemsBean> list = new ArrayList<>();
    private RecyclerView rv_flow_list;
    private LinearLayout ll_back;
    private TextView tv_flow;
    private BaseQuickAdapter<FlowDetialsResponse.ItemsBean, BaseViewHolder> flowAdapter;
    /**
     * pos is the next page number to request, starting at 1 and advanced only after a successful
     * reply; len is both the page size sent and the threshold for detecting the last page.
     */
    private int pos = 1, len = 20;
    /**
     * Set once the adapter first asks for more, so a failure of the very first request is reported
     * only by a toast and not to the load-more footer.
     */
    private boolean isLoadMore;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_flow_detiles;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_back = getId(R.id.ll_back);
        addListener(ll_back);
        rv_flow_list = getId(R.id.rv_flow_list);
        tv_flow = getId(R.id.tv_flow);
        // Total shown in the header; it is 0 when the launching intent carries no flow extra.
        int flow = getIntent().getIntExtra("flow",0);
        tv_flow.setText(""+flow);
        rv_flow_list.setLayoutManager(new LinearLayoutManager(this));
        rv_flow_list.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL));
        flowAdapter = new BaseQuickAdapter<FlowDetialsResponse.ItemsBean, BaseViewHolder>(R.layout.item_flow_list){
            @Override
            protected void convert(BaseViewHolder helper, FlowDetialsResponse.ItemsBean item) {
                // Each row shows the record type, its update time formatted by ToolUtil, and the
                // amount.
                helper.setText(R.id.tv_title,item.getType());
                helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getUpdateTime()));
                helper.setText(R.id.tv_point,""+item.getAmount());
            }
        };
        flowAdapter.bindToRecyclerView(rv_flow_list);
        flowAdapter.disableLoadMoreIfNotFullPage();
        flowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isLoadMore = true;
                getUserflowpagequery();
            }
        });
        // The adapter is given this same list, and addData later appends each page to it.
        flowAdapter.setNewData(list);
        getUserflowpagequery();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_back)
            finish();
    }

    private void getUserflowpagequery() {
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo",pos);
        map.put("limit",len);
        api.getUserflowpagequery(getUserToken(),map).compose(RxSchedulersUtil.composeFlowable()).subscribe(new BaseResponseSubscriber<Response<FlowDetialsResponse>>(this,false) {
            @Override
            public void onSuccess(Response<FlowDetialsResponse> flowDetialsResponse) {
                flowAdapter.addData(flowDetialsResponse.body().getItems());
                // A short page marks the end: with len 20, a reply of 7 items calls loadMoreEnd
                // and no further page is requested, while a full 20 items keeps loading enabled.
                if(flowDetialsResponse.body().getItems().size()<len)
                    flowAdapter.loadMoreEnd();
                else
                    flowAdapter.loadMoreComplete();
                // Only a success advances the page, so after a failure the same page number is
                // requested again on the next retry.
                pos++;
            }

            @Override
            public void onFail(int code, String message, String details) {
                showToast(message);
                if(isLoadMore)
                    flowAdapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
