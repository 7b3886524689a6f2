/*
 * Shows the signed-in user's waybill search history as a paged list, and opens the logistics
 * detail screen for a waybill that is typed in, scanned or tapped. initData reads the session
 * cookie and user id from SpUtil and loads the first page; the footer button advances the page and
 * appends the next one. mPageNum, mPageSize, isLoadMore and mApiService are inherited from
 * BaseActivityEx. mLoadMoreCount records how far mPageNum has moved past its starting value, so a
 * delete or a failed request can undo it. Searches and scans are added to the top of the list
 * locally, without reloading from the server.
 */
package com.talnelin.oversea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.lib.divider.HorizontalDividerItemDecoration;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.adapter.ItemCheckHistoryRvAdapter;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.WaybillHistoryBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckHistoryActivity extends BaseActivityEx implements View.OnClickListener {


    private TitleBar mTitleCheckHistory;
    private EditText mEtSearchWaybill;
    private TextView mTvMoreWaybill;
    private ItemCheckHistoryRvAdapter mRvAdapter;
    /**
     * Footer holding the load-more button; it stays attached only while the last page returned was
     * full.
     */
    private View mLoadMoreView;
    private String mJsessionid;
    private String mUserID;
    /**
     * Number of load-more steps currently counted into mPageNum; each failed load-more subtracts
     * one, and a successful delete resets it to zero.
     */
    private int mLoadMoreCount;


    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_check_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleCheckHistory = findViewById(R.id.title_check_history);
        mEtSearchWaybill = findViewById(R.id.et_search_waybill);
        RecyclerView rvHistory = findViewById(R.id.rv_history);
        mRvAdapter = new ItemCheckHistoryRvAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(llm);
        rvHistory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.bg_F7F7F7))
                .size(2)
                .build());
        mRvAdapter.bindToRecyclerView(rvHistory);
        //加载更多
        mLoadMoreView = LayoutInflater.from(this).inflate(R.layout.oversea_view_load_more, rvHistory, false);
        mTvMoreWaybill = mLoadMoreView.findViewById(R.id.tv_more_waybill);

    }

    @Override
    protected void initListener() {
        mTitleCheckHistory.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        setOnClickListener(this, R.id.tv_history_search,
                R.id.iv_history_delete,
                R.id.tv_scan);
        mTvMoreWaybill.setOnClickListener(this);

        mRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String hawbCode = mRvAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString(Constant.SERVER_HAWBCODE, hawbCode);
                // Tapping an existing entry passes HISTORY_NO_INSERT, while search and scan pass
                // HISTORY_INSERT for a newly entered waybill.
                bundle.putInt(Constant.HISTORY_FLAG, Constant.HISTORY_NO_INSERT);
                startActivity(LogisticsDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Both values must be read before queryWaybillHistory, which sends them as the cookie
        // header and userId; missing keys become empty strings.
        mJsessionid = SpUtil.get("JSESSIONID", "").toString();
        mUserID = SpUtil.get(Constant.USER_ID, "").toString();
        queryWaybillHistory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scan) {
            //扫描
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("YTGflag", true);
            // The same request code is matched in onActivityResult, which hands the result to
            // IntentIntegrator for parsing.
            startActivityForResult(intent, 49374);
        } else if (id == R.id.tv_history_search) {
            //搜索按钮
            String waybill = mEtSearchWaybill.getText().toString().trim();
            if (TextUtils.isEmpty(waybill)) {
                ToastUtils.showShort(R.string.oversea_input_not_empty);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(Constant.SERVER_HAWBCODE, waybill);
            bundle.putInt(Constant.HISTORY_FLAG, Constant.HISTORY_INSERT);
            startActivity(LogisticsDetailActivity.class, bundle);
            // The waybill is inserted at index 0 in the adapter only; the server list is not
            // fetched again.
            mRvAdapter.addData(0, waybill);
            mEtSearchWaybill.setText("");
        } else if (id == R.id.iv_history_delete) {
            //删除
            new XPopup.Builder(this).asConfirm(getResources().getString(R.string.oversea_hint),
                    getResources().getString(R.string.oversea_hint_cancel),
                    getString(R.string.oversea_cancel),
                    getString(R.string.oversea_sure),
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteWaybillHistory();
                        }
                    }, null, false)
                    .show();
        } else if (id == R.id.tv_more_waybill) {
            // The page moves forward before the request and onFail moves it back, so a failed
            // load-more can be retried on the same page. Example: from page 1, a click requests
            // page 2 and sets mLoadMoreCount to 1; if it fails, both return to 1 and 0. isLoadMore
            // stays true until a successful delete, so later successful queries append rather than
            // replace.
            mPageNum++;
            mLoadMoreCount++;
            isLoadMore = true;
            queryWaybillHistory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49374 && resultCode == RESULT_OK) {
            // The search box is cleared whenever the scanner returns OK, even if no contents are
            // parsed.
            mEtSearchWaybill.setText("");
            IntentResult result =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String contents = result.getContents();
                if (contents != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.SERVER_HAWBCODE, contents);
                    bundle.putInt(Constant.HISTORY_FLAG, Constant.HISTORY_INSERT);
                    startActivity(LogisticsDetailActivity.class, bundle);
                    mRvAdapter.addData(0, contents);
                }
            }
        }
    }

    /**
     * 分页查询查询运单历史
     */
    private void queryWaybillHistory() {
        // Sends the session as a cookie header, and the user id with the current page and page
        // size in the body; the callback appends or replaces depending on isLoadMore.
        Map<String, String> headMap = new HashMap<>(1);
        headMap.put("cookie", mJsessionid);
        Map<String, Object> bodyMap = new HashMap<>(1);
        bodyMap.put("userId", mUserID);
        bodyMap.put("page", mPageNum);
        bodyMap.put("pageSize", mPageSize);
        mApiService.queryWaybillHistory(headMap, bodyMap)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<WaybillHistoryBean>(this, false) {
                    @Override
                    public void onSuccess(BaseEntity<WaybillHistoryBean> data) {
                        // A status other than SUCCESS_CODE changes nothing, and the page counters
                        // stay where they were advanced.
                        if (data.status == Constant.SUCCESS_CODE) {
                            List<String> data1 = data.data.data;
                            // An empty or null page leaves the list as it was and removes the
                            // footer.
                            if (data1 != null && !data1.isEmpty()) {
                                //是加载更多
                                if (isLoadMore) {
                                    mRvAdapter.addData(data1);
                                } else {
                                    mRvAdapter.setNewData(data1);
                                }
                                //如果请求到的数据小于一页就要显示没有更多了
                                if (data1.size() < mPageSize) {
                                    mRvAdapter.removeFooterView(mLoadMoreView);
                                } else {
                                    // Removing before adding keeps the footer from being attached
                                    // twice after consecutive full pages.
                                    mRvAdapter.removeFooterView(mLoadMoreView);
                                    mRvAdapter.addFooterView(mLoadMoreView);
                                }
                            } else {
                                mRvAdapter.removeFooterView(mLoadMoreView);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isLoadMore) {
                            mPageNum--;
                            mLoadMoreCount--;
                        }

                    }
                });
    }

    /**
     * 删除运单历史
     */
    private void deleteWaybillHistory() {
        Map<String, String> headMap = new HashMap<>(1);
        headMap.put("cookie", mJsessionid);
        Map<String, Object> bodyMap = new HashMap<>(1);
        bodyMap.put("userId", mUserID);
        mApiService.deleteWaybillHistory(headMap, bodyMap)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(BaseEntity<String> data) {
                        if (data.status == Constant.SUCCESS_CODE) {
                            mRvAdapter.setNewData(null);
                            // Undoes every counted load-more so the next query starts from the
                            // original page; from page 1 after two load-mores, mPageNum 3 minus 2
                            // gives 1.
                            mPageNum -= mLoadMoreCount;
                            mLoadMoreCount = 0;
                            // Clearing isLoadMore makes the next successful query replace the list
                            // instead of appending to it.
                            isLoadMore = false;
                            mRvAdapter.removeFooterView(mLoadMoreView);
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
