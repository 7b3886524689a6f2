/*
 * Shows the user's grade header above a paged list of experience records. onCreateView inflates a
 * header, binds its widgets through getHeadViewId and adds it above the adapter's items. It then
 * starts two requests: getUserExpDetail for one page of records, and getUserExp for the level and
 * experience total shown in the header. Record pages follow pageNo, which advances after each
 * accepted page. A swipe refresh resets pageNo to 1 and bumps refreshGeneration, so record
 * responses requested before the refresh are dropped. isLoadMore tells a failed request whether to
 * mark load-more as failed or to stop the refresh spinner.
 */
package com.talnelin.domesticyto.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.bean.response.ExpResponse;
import com.talnelin.domesticyto.bean.response.UserExpResponse;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.talnelin.resourelib.widget.BabushkaText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class GradeFragment extends BaseExFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rv_integal_list;
    private BaseQuickAdapter<ExpResponse.ItemsBean, BaseViewHolder> integalAdapter;
    private List<ExpResponse.ItemsBean> integralList = new ArrayList<>();
    private boolean isLoadMore;
    private int pageNo = 1;
    // Bumped on each refresh so record responses requested before it are ignored.
    private int refreshGeneration;
    /**
     * Page size; a page with fewer records marks the end of the list.
     */
    private int limit = 20;
    private SwipeRefreshLayout srl_integral;
    private View headView;
    private ImageView iv_jfjl;
    private ImageView iv_srtq;
    private ImageView iv_grade_li;
    private ImageView iv_j8;
    private ImageView iv_j7;
    private ImageView iv_j6;
    private TextView tv_jfjl;
    private TextView tv_srtq;
    private TextView tv_grade_li;
    private TextView tv_j8;
    private TextView tv_j7;
    private TextView tv_j6;
    private BabushkaText bkt_exp;
    private TextView tv_grade_agreenment;
    private TextView tv_grade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_integral, null);
        rv_integal_list = (RecyclerView) getViewId(R.id.rv_integal_list);
        srl_integral = getViewId(R.id.srl_integral);
        srl_integral.setOnRefreshListener(this);
        rv_integal_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // headView must be inflated here, before any getHeadViewId call, because that method reads
        // from it.
        headView = inflater.inflate(R.layout.head_grade,null);
        iv_jfjl = (ImageView) getHeadViewId(R.id.iv_jfjl);
        iv_srtq = (ImageView) getHeadViewId(R.id.iv_srtq);
        iv_grade_li = (ImageView) getHeadViewId(R.id.iv_grade_li);
        iv_j8 = (ImageView) getHeadViewId(R.id.iv_j8);
        iv_j7 = (ImageView) getHeadViewId(R.id.iv_j7);
        iv_j6 = (ImageView) getHeadViewId(R.id.iv_j6);
        tv_jfjl = (TextView) getHeadViewId(R.id.tv_jfjl);
        tv_srtq = (TextView) getHeadViewId(R.id.tv_srtq);
        tv_grade_li = (TextView) getHeadViewId(R.id.tv_jfhl);
        tv_j8 = (TextView) getHeadViewId(R.id.tv_j8);
        tv_j7 = (TextView) getHeadViewId(R.id.tv_j7);
        tv_j6 = (TextView) getHeadViewId(R.id.tv_j6);
        bkt_exp = (BabushkaText) getHeadViewId(R.id.bkt_exp);
        tv_grade = (TextView) getHeadViewId(R.id.tv_grade);
        tv_grade_agreenment = (TextView) getHeadViewId(R.id.tv_grade_agreenment);
        // Clicks on tv_grade_agreenment go to this class's onClick below.
        addListener(tv_grade_agreenment);
        (integalAdapter = new BaseQuickAdapter<ExpResponse.ItemsBean, BaseViewHolder>(R.layout.item_integral) {
            @Override
            protected void convert(BaseViewHolder helper, ExpResponse.ItemsBean item) {
                helper.setText(R.id.tv_title,item.getType());
                helper.setText(R.id.tv_time, ToolUtil.DateFormat(item.getUpdateTime()));
                helper.setText(R.id.tv_point, "+"+item.getAmount());
            }
        }).addHeaderView(headView);
        // The header is added before binding, so it sits above every record row.
        integalAdapter.bindToRecyclerView(rv_integal_list);
        integalAdapter.setEnableLoadMore(true);
        integalAdapter.disableLoadMoreIfNotFullPage();
        integalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks this request as a load-more, so onFail reports the failure to the footer
                // instead of the refresh spinner.
                isLoadMore = true;
                getUserExpDetail();
            }
        }, rv_integal_list);
        // integralList starts empty; the first accepted page replaces it through setNewData.
        integalAdapter.setNewData(integralList);
        // isLoadMore starts false, so if this first request fails, onFail takes its spinner
        // branch.
        getUserExpDetail();
        getUserExp();
        return view;
    }

    private void getUserExpDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo",pageNo);
        params.put("limit",limit);
        // The generation is captured so the callbacks can detect a refresh started after this
        // request went out.
        final int generation = refreshGeneration;
        api.getUserExpDetail(getUserToken(),params).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ExpResponse>>(getContext(),true) {
                    @Override
                    public void onSuccess(Response<ExpResponse> successResponse) {
                        // Example: page 3 is loading when the user refreshes, and
                        // refreshGeneration goes from 0 to 1. This page 3 result then compares 0
                        // against 1 and is ignored, which leaves the reset pageNo alone.
                        if(generation!=refreshGeneration) return;
                        srl_integral.setRefreshing(false);
                        integalAdapter.loadMoreComplete();
                        // pageNo still holds the requested page here because it is advanced only
                        // at the end. Page 1 therefore replaces the list, and later pages are
                        // appended.
                        if(pageNo==1){
                            integalAdapter.setNewData(successResponse.body().getItems());
                        }else{
                            integalAdapter.addData(successResponse.body().getItems());
                        }
                        // Example: with limit 20, a response of 7 records ends paging, while 20
                        // records leaves load-more on.
                        if(successResponse.body().getItems().size()<limit) integalAdapter.loadMoreEnd();
                        // Advanced after the list update, so the next load-more requests the
                        // following page.
                        pageNo++;
                    }

                    @Override
                    public void onFail(int code, String msg, String errorStr) {
                        if(generation!=refreshGeneration) return;
                        showToast(msg);
                        // pageNo is not advanced on failure, so the same page is requested again
                        // on retry.
                        if(isLoadMore){
                            integalAdapter.loadMoreFail();
                        }else {
                            srl_integral.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void getUserExp() {
        api.getUserExp(getUserToken()).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<UserExpResponse>>(getContext(),false) {
                    @Override
                    public void onSuccess(Response<UserExpResponse> successResponse) {
                        // The header is filled only here. This request is not checked against
                        // refreshGeneration, so each response writes over the previous one.
                        tv_grade.setText(successResponse.body().getUserLevel());
                        // Old pieces are cleared first so that repeated refreshes do not stack the
                        // label and value twice.
                        bkt_exp.reset();
                        bkt_exp.addPiece(new BabushkaText.Piece.Builder("当前经验值：").textColor(Color.BLACK).build());
                        // The label is black and the value uses voucher_text_color, so the two
                        // parts show in different colours.
                        bkt_exp.addPiece(new BabushkaText.Piece.Builder(successResponse.body().getResult()+"").textColor(getResources().getColor(R.color.voucher_text_color)).build());
                        bkt_exp.display();
                    }

                    @Override
                    public void onFail(int code, String msg, String errorStr) {
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 根据Id查找控件
     *
     * @param id
     * @return
     */
    public <T extends View> T getHeadViewId(int id) {
        // Reads from headView, not view, because the header is inflated apart from the fragment
        // layout and only later added to the adapter.
        return headView.findViewById(id);
    }
    @Override
    public void onClick(View v) {
        // The base onClick is empty, so this call adds no behaviour.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_grade_agreenment:
                //跳转到协议
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // WebViewActivity receives the page to open under the "URL" extra.
                intent.putExtra("URL","http://www.portal.example/favicon.ico#/gradeRule");
                GradeFragment.this.startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // The generation is bumped before the new request is made, so that request captures the
        // new value while older ones are ignored.
        refreshGeneration++;
        // Going back to page 1 makes onSuccess replace the list rather than append to it.
        pageNo = 1;
        getUserExpDetail();
        getUserExp();
    }
}
