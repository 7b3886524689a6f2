/*
 * Shows the tracking trail for one waybill number passed in the launching Intent, and can also
 * record that number in a saved search history. initView reads the extras, updates the history if
 * asked, wires the views and starts the query when a number is present. The query callback in
 * serchOrder fills the shared trajectoryList, hands it to the adapter and calls setState, which
 * picks the progress stage from the list's first entry. Taps on the complaint and customer-service
 * views are routed through onClick to other screens.
 */
package com.talnelin.domesticyto.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.adapter.TrajectoryAdapter;
import com.talnelin.domesticyto.api.TrajectoryApi;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.view.LogisticsProgressView;
import com.talnelin.resourelib.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 *
 */
public class LogisticsInfoActivity extends BaseExActivity {
    private LogisticsProgressView lpv_progress;
    private RecyclerView rv_trajectory;//轨迹
    private TrajectoryAdapter trajectoryAdapter;
    private TextView tv_number;//轨迹ID
    private TextView tv_complaint;//投诉
    private List<LogisticsInfoResponse.WaybillProcessInfoBeanX> trajectoryList = new ArrayList<>();//轨迹列表
    private String orderId = "";//订单id
    private String mailNo = "";//订单号
    /**
     * Set from the "save" extra; when true, initView moves mailNo to the front of the stored
     * history.
     */
    private boolean isSave = false;
    private List<String> historyOrderNoList = new ArrayList<>();//历史订单
    private boolean isShowComplaint = false;
    /**
     * Intent extra key under which callers pass whether the complaint entry should be shown.
     */
    public static final String IS_SHOW_COMPLAINT = "isShowComplaint";//是否显示投诉

    @Override
    public int getContentViewResId() {
        return R.layout.activity_logistics_lnfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        mailNo = getIntent().getStringExtra("mailNo");
        isSave = getIntent().getBooleanExtra("save", false);
        isShowComplaint = getIntent().getBooleanExtra(IS_SHOW_COMPLAINT, false);
        if (isSave) {
            // History is kept as one JSON array of strings under the "HistoryOrderNo" preference
            // key, with "" as the default when nothing is stored yet.
            String history = (String) SpUtil.get("HistoryOrderNo", "");
            if (!TextUtils.isEmpty(history)) {
                // The TypeToken subclass carries the List<String> type to Gson, which a plain
                // List.class could not because of erasure.
                historyOrderNoList = new Gson().fromJson(history, new TypeToken<List<String>>() {
                }.getType());
            }
            //如果包含相同的订单号先删除
            if (historyOrderNoList.contains(mailNo)) {
                // remove(Object) removes by equality, not by index, so a repeated number moves to
                // the front instead of appearing twice: [A, B, C] opened with B becomes [B, A, C].
                historyOrderNoList.remove(mailNo);
            }
            historyOrderNoList.add(0, mailNo);
            //只保留最近的20条
            if (historyOrderNoList.size() > 20) {
                // Clearing the tail view drops every entry from index 20 on, so with 21 numbers
                // only the oldest one, at index 20, is removed.
                historyOrderNoList.subList(20, historyOrderNoList.size()).clear();
            }
            String historyOrderNoListJson = new Gson().toJson(historyOrderNoList);
            SpUtil.put("HistoryOrderNo", historyOrderNoListJson);
        }

        lpv_progress = (LogisticsProgressView) getId(R.id.lpv_progress);
        rv_trajectory = (RecyclerView) getId(R.id.rv_trajectory);
        tv_number = (TextView) getId(R.id.tv_number);//订单单号
        tv_complaint = (TextView)getId(R.id.tv_complaint);
        addListener(tv_complaint);
        addListener(R.id.tv_customer);
        rv_trajectory.setLayoutManager(new LinearLayoutManager(this));
        // Stage shown before any tracking data has arrived; setState replaces it once the query
        // returns entries.
        lpv_progress.setState(1);
        trajectoryAdapter = new TrajectoryAdapter();
        trajectoryAdapter.bindToRecyclerView(rv_trajectory);
        if (!TextUtils.isEmpty(mailNo)) {
            tv_number.setText(mailNo);
            // With no number there is no query, and the list and progress view keep their initial
            // state.
            serchOrder(mailNo);
        }
        tv_complaint.setVisibility(View.VISIBLE);
    }

    /**
     * 修改列表状态
     */
    private void setState() {
        // The newest step tells how far the parcel got: signed, out for delivery, just picked up,
        // else on its way.
        String info = trajectoryList.get(0).getWaybillProcessInfo().getProcessInfo();
        // The checks run in this order, so an entry containing more than one keyword takes the
        // first matching stage.
        lpv_progress.setState(info.contains("签收") ? LogisticsProgressView.SIGN : info.contains("派件") ? LogisticsProgressView.DELIVER
                : info.contains("揽收") ? LogisticsProgressView.PICK : LogisticsProgressView.TRANSPORT);
    }

    /**
     * 根据单号查询物流信息
     *
     * @param number 单号
     */
    private void serchOrder(String number) {
        TrajectoryApi.getInstance().getTrajectory(this, true, number, new HttpResponseInterface<ArrayList<LogisticsInfoResponse>>() {
            @Override
            public void reData(ArrayList<LogisticsInfoResponse> data) {
                if (data != null && data.size() > 0) {
                    // Only the first response element's process entries are used, and they are
                    // appended to the field that the adapter also displays.
                    trajectoryList.addAll(data.get(0).getWaybillProcessInfo());
                    trajectoryAdapter.setNewData(trajectoryList);
                    // Guards setState, which reads index 0 and would fail on an empty list.
                    if (!trajectoryList.isEmpty()) {
                        setState();
                    }
                } else {
                    showToast("单号暂无物流信息");
                }
            }

            @Override
            public void onFail(int code, String msg, String requestCode) {
                // Failures show the message passed back by the request layer.
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }


        });
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_complaint://投诉  这里点击是投诉页面
                // A user who is not logged in is sent to the login screen, and the complaint page
                // is not opened afterwards from here.
                if (isLogin()) {
                    intent.setClass(this, ComplaintActivity.class);
                    // The complaint screen receives both the waybill number and the order id from
                    // this screen's own launching Intent.
                    intent.putExtra("mailNo", mailNo);//调用订单号
                    intent.putExtra("orderId", orderId);//订单ID
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_customer://在线客服 线上客服
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("URL", "http://online.courier.example/client/?platform=site#");
                startActivity(intent1);
                break;
        }
    }

}
