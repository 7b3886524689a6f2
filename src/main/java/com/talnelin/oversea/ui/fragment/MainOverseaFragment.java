/*
 * Builds the home screen: a RecyclerView whose header holds a scan button and a waybill search
 * box, followed by a type-1 item, an optional type-2 item with the user's latest orders, and a
 * type-3 product list. init must run before initListener and onSupportVisible, because both use
 * the adapter and the header views it creates. Each time the fragment becomes visible, mUserID is
 * reloaded from preferences. The order item is then fetched and inserted when the user ID is
 * non-empty, or removed when it is empty. A typed or scanned waybill code opens
 * LogisticsDetailActivity with the history-insert flag.
 */
package com.talnelin.oversea.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseFragmentEx;
import com.talnelin.oversea.lib.divider.FlexibleDividerDecoration;
import com.talnelin.oversea.lib.divider.HorizontalDividerItemDecoration;
import com.talnelin.oversea.rx.BaseHttpSubscriber;
import com.talnelin.oversea.ui.activity.CheckHistoryActivity;
import com.talnelin.oversea.ui.activity.InternationalAddressActivity;
import com.talnelin.oversea.ui.activity.LogisticsDetailActivity;
import com.talnelin.oversea.ui.activity.MyOrderActivity;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.activity.WebViewActivity;
import com.talnelin.oversea.ui.adapter.MainRvAdapter;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.ui.bean.MainMultipleTypeBean;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainOverseaFragment extends BaseFragmentEx implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Loaded in WebViewActivity, with its title bar visible, when the freight tile is tapped; this
     * tile needs no login.
     */
    public static final String FREIGHT_URL = "https://freight.example/#/freight?type=YTG";

    private RecyclerView mRvMain;

    private MainRvAdapter mMainRvAdapter;

    /**
     * The same list is passed to the adapter and to setNewData, so it holds the rows in order: the
     * type-1 item at index 0, the order item at index 1 when present, and the type-3 item last.
     */
    private List<MainMultipleTypeBean> mMainMultipleTypeBeanList;

    /**
     * A single instance is reused for the order item, so orderNewStatus can detect it in the list
     * and replace it rather than add a second copy.
     */
    private MainMultipleTypeBean mTypeBean2;

    private SwipeRefreshLayout mRefreshMain;

    /**
     * An empty string means no user is logged in; login-only shortcuts and order loading check
     * this.
     */
    private String mUserID;

    private ImageView mIvMainScan;

    private EditText mEtMainWaybill;

    private ImageView mIvMainSearch;

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments of its own.
     */
    public static MainOverseaFragment newInstance() {
        Bundle bundle = new Bundle();
        MainOverseaFragment fragment = new MainOverseaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.oversea_fragment_main_oversea;
    }

    @Override
    protected void init(View rootView) {
        mRefreshMain = rootView.findViewById(R.id.refresh_main);
        mRvMain = rootView.findViewById(R.id.rv_main);
        LinearLayoutManager manager = new LinearLayoutManager(mCurrentAttachActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider is hidden at position 0, the header, and drawn 20 px tall after every other
        // row, including the last one.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mCurrentAttachActivity).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                return position == 0 ? true : false;
            }
        }).showLastDivider().color(getResources().getColor(R.color.overseas_background_color)).size(20).build();
        mRvMain.addItemDecoration(divider);
        mRvMain.setLayoutManager(manager);
        // The initial capacity is 2, but the list grows to 3 once the order item is inserted.
        mMainMultipleTypeBeanList = new ArrayList<>(2);
        MainMultipleTypeBean typeBean1 = new MainMultipleTypeBean();
        typeBean1.itemType = 1;
        mMainMultipleTypeBeanList.add(typeBean1);
        // Created without an itemType and left out of the list; it gets type 2 and is inserted
        // only when the server returns orders.
        mTypeBean2 = new MainMultipleTypeBean();
        MainMultipleTypeBean typeBean3 = new MainMultipleTypeBean();
        typeBean3.itemType = 3;
        // Six product tiles, each with a title, an icon and a bundled HTML asset page.
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_chukou), R.drawable.product_chu_kou, "file:///android_asset/大陆出口.html"));
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_jinkou), R.drawable.product_jin_kou, "file:///android_asset/大陆进口.html"));
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_daluyiwai), R.drawable.product_daluyiwai, "file:///android_asset/大陆以外地区服务.html"));
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_meiguo), R.drawable.product_me_guo, "file:///android_asset/美国海外仓服务.html"));
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_ouzhou), R.drawable.product_ou_zhou, "file:///android_asset/欧洲海外仓服务.html"));
        typeBean3.productList.add(new MainMultipleTypeBean.ProductBean(getString(R.string.oversea_zengzhi), R.drawable.product_zeng_zhi, "file:///android_asset/增值服务.html"));
        mMainMultipleTypeBeanList.add(typeBean3);
        // Inflated against the RecyclerView, with attachToRoot false, so it gets the right layout
        // params while the adapter stays its owner as the header.
        View topView = LayoutInflater.from(mCurrentAttachActivity).inflate(R.layout.oversea_item_main_search, mRvMain, false);
        mMainRvAdapter = new MainRvAdapter(mMainMultipleTypeBeanList, mCurrentAttachActivity);
        mMainRvAdapter.setHeaderView(topView);
        // Attaches the adapter to mRvMain; the header's child views are looked up only after this.
        mMainRvAdapter.bindToRecyclerView(mRvMain);
        View carrierView = topView.findViewById(R.id.view_top);
        mIvMainScan = topView.findViewById(R.id.iv_main_scan);
        mEtMainWaybill = topView.findViewById(R.id.et_main_waybill);
        mIvMainSearch = topView.findViewById(R.id.iv_main_search);
        // Uses the header's top view as the title bar, so ImmersionBar pads it below the status
        // bar.
        ImmersionBar.with(this).titleBar(carrierView).autoDarkModeEnable(false).init();

    }

    @Override
    protected void initData() {
        mRefreshMain.setColorSchemeResources(R.color.overseas_blue_light);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Defaults to an empty string when no user ID is stored, which counts as logged out.
        Object uid = SpUtil.get(Constant.USER_ID, "");
        mUserID = uid.toString();
        // Runs on every return to this fragment, so orders refresh after login, and the order item
        // is dropped after logout.
        if (!TextUtils.isEmpty(mUserID)) {
            orderNewStatus();
        } else if (mMainRvAdapter.getData().size() > 2) {
            mMainRvAdapter.remove(1);
        }
    }

    @Override
    protected void initListener() {
        mRefreshMain.setOnRefreshListener(this);
        // The order, address and check-history shortcuts send logged-out users to the login screen
        // instead.
        mMainRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_main_order) {
                    if (!TextUtils.isEmpty(mUserID)) {
                        startActivity(MyOrderActivity.class, null);
                    } else {
                        startActivity(OverseaLoginActivity.class, null);
                    }
                } else if (id == R.id.tv_main_address) {
                    if (!TextUtils.isEmpty(mUserID)) {
                        startActivity(InternationalAddressActivity.class, null);
                    } else {
                        startActivity(OverseaLoginActivity.class, null);
                    }
                } else if (id == R.id.tv_main_freight) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(Constant.WEB_TITLE_VISIBLE, true);
                    bundle.putString(Constant.WEBVIEW_TITLE, getString(R.string.oversea_freight_check));
                    bundle.putString(Constant.WEBVIEW_URL, FREIGHT_URL);
                    startActivity(WebViewActivity.class, bundle);
                } else if (id == R.id.tv_main_check_history) {
                    if (!TextUtils.isEmpty(mUserID)) {
                        startActivity(CheckHistoryActivity.class, null);
                    } else {
                        startActivity(OverseaLoginActivity.class, null);
                    }
                }
            }
        });
        mIvMainScan.setOnClickListener(this);
        mIvMainSearch.setOnClickListener(this);
    }


    /**
     * 订单状态查询
     */
    private void orderNewStatus() {
        // The stored JSESSIONID is sent as the cookie header; it is an empty string if none was
        // saved.
        Map<String, String> header = new HashMap<>(1);
        Object cookie = SpUtil.get("JSESSIONID", "");
        header.put("cookie", cookie.toString());
        Map<String, String> requestBody = new HashMap<>(1);
        requestBody.put("userId", mUserID);

        mApiService.queryLastTwoOrder(requestBody, header)
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseHttpSubscriber<List<LastOrderNewBean>>(mCurrentAttachActivity, false) {
                    @Override
                    public void onSuccess(BaseEntity<List<LastOrderNewBean>> lastOrderBean) {
                        // Stops the spinner on success and on failure, since both onRefresh and
                        // onSupportVisible lead here.
                        mRefreshMain.setRefreshing(false);
                        if (lastOrderBean.status == Constant.SUCCESS_CODE) {
                            // With no orders, the list is shown again as it stands.
                            if (lastOrderBean.data == null || lastOrderBean.data.isEmpty()) {
                                mMainRvAdapter.setNewData(mMainMultipleTypeBeanList);
                            } else {
                                mTypeBean2.itemType = 2;
                                mTypeBean2.newOrderList = lastOrderBean.data;
                                // The first success turns [type1, type3] into [type1, type2,
                                // type3] with add(1). Later successes find mTypeBean2 already
                                // there and replace index 1 in place.
                                if (mMainMultipleTypeBeanList.contains(mTypeBean2)) {
                                    mMainMultipleTypeBeanList.set(1, mTypeBean2);
                                } else {
                                    mMainMultipleTypeBeanList.add(1, mTypeBean2);
                                }
                                mMainRvAdapter.setNewData(mMainMultipleTypeBeanList);
                            }
                        } else {
                            // A status other than SUCCESS_CODE shows the server's message and
                            // leaves the list unchanged.
                            ToastUtils.showShort(lastOrderBean.message);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        mRefreshMain.setRefreshing(false);
                        ToastUtils.showShort(message);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a user ID there is nothing to load, so the spinner is stopped at once; otherwise
        // it would keep spinning.
        if (!TextUtils.isEmpty(mUserID)) {
            orderNewStatus();
        } else {
            mRefreshMain.setRefreshing(false);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_main_scan) {
            // Uses IntentIntegrator's request code so that onActivityResult can recognise the scan
            // result and parse it with the same library.
            Intent intent = new Intent(mCurrentAttachActivity, ScanActivity.class);
            intent.putExtra("YTGflag", true);
            startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
        } else if (id == R.id.iv_main_search) {
            // The input is trimmed, so whitespace alone counts as empty and gets a toast asking
            // for a number.
            String trim = mEtMainWaybill.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShort("请输入单号");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.SERVER_HAWBCODE, trim);
                bundle.putInt(Constant.HISTORY_FLAG, Constant.HISTORY_INSERT);
                startActivity(LogisticsDetailActivity.class, bundle);
                // The box is cleared after launching, so the next search starts empty.
                mEtMainWaybill.setText("");
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Clears any typed text once a scan succeeds, before the result is parsed.
                mEtMainWaybill.setText("");
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // Only non-null scanned contents open the detail screen, with the same extras as a
                // typed search; a null result or null contents does nothing.
                if (result != null) {
                    String content = result.getContents();
                    if (content != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.SERVER_HAWBCODE, content);
                        bundle.putInt(Constant.HISTORY_FLAG, Constant.HISTORY_INSERT);
                        startActivity(LogisticsDetailActivity.class, bundle);
                    }
                }
            }
        }
    }
}
