/*
 * Builds the home screen: a pull-to-refresh scroll view holding a banner carousel, a paged grid of
 * shortcut items, a row of voucher tiles, and scan, search and my-order entry points. Each
 * refresh, on view creation and on every pull, merges the banner and point-mall requests into one
 * stream and tells the two replies apart by the type of the response body. For a signed-in user it
 * then either renews the stored token when it is older than a day or goes straight to fetching
 * user info. Whichever branch ends that chain calls onRefreshComplete, so the pull indicator
 * stops. Scan results come back through onActivityResult and go to doSearch, which opens logistics
 * details for a valid waybill number.
 */
package com.talnelin.domesticyto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.barlibrary.ImmersionBar;
import com.dalvoza.mutils.MUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.HistoryOrderActivity;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.activity.LogisticsInfoActivity;
import com.talnelin.domesticyto.activity.MyOrderActivity;
import com.talnelin.domesticyto.activity.WebViewActivity;
import com.talnelin.domesticyto.adapter.BannerViewHolder;
import com.talnelin.domesticyto.adapter.MFragmentPageAdapter;
import com.talnelin.domesticyto.api.PointmallApi;
import com.talnelin.domesticyto.bean.HomeItemBean;
import com.talnelin.domesticyto.bean.response.BannerResponse;
import com.talnelin.domesticyto.bean.response.LoginResponse;
import com.talnelin.domesticyto.bean.response.PointmallResponse;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.bean.response.VoucherExchangeResponse;
import com.talnelin.domesticyto.menum.ItemEnum;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.domesticyto.view.HintDialog;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.domesticyto.view.PullToRefresh.PullToRefreshBase;
import com.talnelin.domesticyto.view.PullToRefresh.PullToRefreshScrollView;
import com.talnelin.domesticyto.view.VouchersView;
import com.talnelin.resourelib.scan.ScanActivity;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;

import retrofit2.Response;

/**
 * Acts as its own refresh listener and click listener, so onRefresh and onClick route the pull
 * gesture and header taps back into this fragment.
 */
public class HomeFragment extends BaseExFragment implements PullToRefreshBase.OnRefreshListener, View.OnClickListener {


    private TextView et_main_search;
    private LinearLayout ll_integral;

    /**
     * Paging values sent with the point-mall request; nothing here changes them, so every refresh
     * asks for page 1 with up to 20 items.
     */
    private int pageNo = 1;
    private int limit = 20;
    /**
     * Voucher items from the latest point-mall reply; getSystemData replaces the whole list and
     * addVouchers renders it.
     */
    private List<PointmallResponse.ItemsBean> Pointmalllist = new ArrayList<>();

    /**
     * Banner entries, cleared and refilled on each banner reply; the carousel click handler
     * indexes into this list by page position.
     */
    private List<BannerResponse> bannerList = new ArrayList<>();

    private PullToRefreshScrollView ptrs_content;
    private MZBannerView banner;

    private ViewPager vp_home;
    private TextView tv_mall_title;


    /**
     * The adapter, the grid pages and the shortcut items are all rebuilt from scratch by initItem.
     */
    private MFragmentPageAdapter homePageListAdapter;
    private List<BaseExFragment> fragmentList = new ArrayList<>();
    private List<HomeItemBean> itemList = new ArrayList<>();


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets a transparent status bar with light icons over this screen; onHiddenChanged repeats
        // it when the fragment is shown again.
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .statusBarAlpha(0)
                .init();
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ptrs_content = view.findViewById(R.id.ptrs_content);
        et_main_search = view.findViewById(R.id.tv_main_search);
        ll_integral = view.findViewById(R.id.ll_integral);
        tv_mall_title = (TextView) getViewId(R.id.tv_mall_title);
        banner = (MZBannerView) getViewId(R.id.banner);

        vp_home = (ViewPager) getViewId(R.id.vp_home);

        // initItem sets the adapter on vp_home, so it must run after the view lookups above.
        initItem();

        // Registers the scan, search and my-order controls whose ids onClick dispatches on.
        addListener(R.id.iv_main_scan, R.id.iv_main_search, R.id.tv_main_search, R.id.ll_main_my_order);

        ptrs_content.setOnRefreshListener(this);
        // Banner height is a quarter of the screen width: 1080 px wide gives a 270 px tall banner,
        // and the int cast drops any fraction.
        banner.setLayoutParams(new LinearLayout.LayoutParams(MUtils.displayUtil.getScreenWidht(getContext()), (int) (MUtils.displayUtil.getScreenWidht(getContext()) * 0.25)));
        // Makes the carousel's inner pager fill the banner's new bounds.
        banner.getViewPager().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // First load of the same data that a pull refresh reloads later.
        refreshData();

        // Hides the scan button for guests; login is checked only once, when the view is created.
        if (!isLogin()) {
            view.findViewById(R.id.iv_main_scan).setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Fills the shortcut list, splits it into grid pages of eight items each, and hands those
     * pages to vp_home through the adapter.
     */
    private void initItem() {
        // Clearing first keeps both lists from doubling if this runs again.
        itemList.clear();
        fragmentList.clear();
        itemList.add(new HomeItemBean(R.drawable.home_advance_mail, getString(R.string.main_booking_pick_up), ItemEnum.CREATE, true));
        itemList.add(new HomeItemBean(R.drawable.home_my_order, getString(R.string.main_tv_myorder), ItemEnum.ORDER, true));
        itemList.add(new HomeItemBean(R.drawable.home_address, getString(R.string.address_book), ItemEnum.ADDRESS, true));
        itemList.add(new HomeItemBean(R.drawable.home_check_history, getString(R.string.main_query_waybilly), ItemEnum.HOSTORY, false));
        itemList.add(new HomeItemBean(R.drawable.home_freight_limitation, getString(R.string.main_query_freight_time), ItemEnum.FREIGHT, false));
        itemList.add(new HomeItemBean(R.drawable.home_nearby_outlets, getString(R.string.main_query_org), ItemEnum.NEARORG, false));
        itemList.add(new HomeItemBean(R.drawable.home_customer_service, getString(R.string.main_title_customer), ItemEnum.CUSTOMER, true));
        itemList.add(new HomeItemBean(R.drawable.home_feedback, getString(R.string.main_feedback), ItemEnum.FEEDBACK, true));

        HomeItemFragment fragment = new HomeItemFragment();

        fragmentList.add(fragment);
        // Counting from 1 lets i % 8 == 0 mark a full page, so a fresh page is opened after every
        // eighth item. With the eight items above, all of them land on the first page and a
        // second, empty page is opened.
        for (int i = 1; i <= itemList.size(); i++) {
            fragment.getList().add(itemList.get(i - 1));
            if (i % 8 == 0) {
                fragment = new HomeItemFragment();
                fragmentList.add(fragment);
            }
        }
        // Drops the trailing empty page that appears whenever the item count is an exact multiple
        // of eight, as it is now; with nine items the last page would hold one item and stay.
        if (((HomeItemFragment) fragmentList.get(fragmentList.size() - 1)).getList().size() == 0) {
            fragmentList.remove(fragmentList.size() - 1);
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        homePageListAdapter = new MFragmentPageAdapter(getChildFragmentManager());
        homePageListAdapter.setList(fragmentList);
        vp_home.setAdapter(homePageListAdapter);
    }


    /**
     * 设置轮播
     */
    private void initBanner() {
        // With no banner entries the carousel is not set up and its visibility is left unchanged.
        if (bannerList.size() == 0) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Entries without a link do nothing when tapped; a link opens in WebViewActivity
                // under the URL extra.
                if (!TextUtils.isEmpty(bannerList.get(position).getImageLink())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL", bannerList.get(position).getImageLink());
                    startActivity(intent);
                }

            }
        });
        banner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts auto-scroll; onResume and onPause then start and pause it with the fragment
        // lifecycle.
        banner.start();
    }

    /**
     * Runs on creation and on every pull. The system data request always goes out, and the
     * login-dependent branch below decides which step ends the refresh.
     */
    private void refreshData() {
        getSystemData();
        if (isLogin()) {
            long tokenTime = SpUtil.getLong("tokenTime", 0l);
            // Renewal is due only when a save time exists and is more than 86,400,000 ms (24
            // hours) old. A stored value of 0 means no time was saved, so user info is fetched
            // with the current token.
            if (tokenTime > 0 && System.currentTimeMillis() - tokenTime > 86400000) {
                reToken();
            } else {
                getUserInfo();
            }
        } else {
            // Guests have no follow-up request, so the indicator is closed here; the getSystemData
            // callbacks never close it.
            ptrs_content.onRefreshComplete();
        }
    }

    /**
     * app首页的所有数据
     */
    public void getSystemData() {
        Flowable<Response<List<BannerResponse>>> bannerFly = api.getBanner();
        Map<String, Object> fMap = new HashMap<>();
        fMap.put("pageNo", pageNo);
        fMap.put("limit", limit);
        // Both requests run in one merged stream, so each reply reaches onSuccess separately and
        // in no fixed order.
        Flowable.mergeArray(new Publisher[]{bannerFly, api.getPointmalls(getUserToken(), fMap)})
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response>(getContext(), false) {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.body() == null) return;
                        Object object = response.body();
                        // The two replies share one subscriber, so the body type tells them apart:
                        // a List is the banner reply and a PointmallResponse is the voucher reply.
                        if (object instanceof List) {
                            bannerList.clear();
                            bannerList.addAll((List<BannerResponse>) object);
                            initBanner();
                        } else if (object instanceof PointmallResponse) {
                            Pointmalllist = ((PointmallResponse) object).getItems();
                            addVouchers();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String source) {
                        // A failed request only shows its message; the other reply in the merged
                        // stream is handled on its own.
                        showToast(msg);
                    }
                });
    }

    /**
     * Rebuilds the voucher row from Pointmalllist, removing the old tiles first so that repeated
     * refreshes don't stack them.
     */
    private void addVouchers() {
        tv_mall_title.setVisibility(View.VISIBLE);
        ll_integral.removeAllViews();
        for (PointmallResponse.ItemsBean itemsBean : Pointmalllist) {
            VouchersView vouchersView = new VouchersView(getContext()).setVoucherText(itemsBean.getAmount());
            vouchersView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time rather than when the tile is built, so a user
                    // who signs in later can exchange without a refresh.
                    if (isLogin()) {
                        showVoucherExchangeDialog(((VouchersView) v).getVoucherText());
                    } else {
                        new HintDialog(getContext())
                                .setRightText("去登录")
                                .setTitle("提示")
                                .setMessage("兑换抵用券需要登录，是否登录？")
                                .setOnHintDialogClickListener(new HintDialog.onHintDialogClickListener() {
                                    @Override
                                    public void onClickListener(View view, HintDialog hintDialog) {
                                        // The right button opens the login screen; the left one
                                        // only closes the dialog.
                                        if (view.getId() == R.id.tv_right) {
                                            startActivity(LoginActivity.class);
                                        } else if (view.getId() == R.id.tv_left) {
                                            hintDialog.dismiss();
                                        }
                                    }
                                })
                                .buidle()
                                .show();
                    }
                }
            });
            ll_integral.addView(vouchersView);
        }
    }

    /**
     * 扫描或者点击搜索传进来的 查询数据
     *
     * @param str
     */
    public void doSearch(String str) {
        // Upper-casing lets lower-case input pass the number check, but the string as entered is
        // what gets passed on.
        if (ToolUtil.isOrderNo(str.toUpperCase())) {
            Intent intent = new Intent();
            intent.putExtra("mailNo", str);
            intent.putExtra("save", true);
            intent.setClass(getContext(), LogisticsInfoActivity.class);
            startActivity(intent);
        } else {
            showToast("请输入正确的单号!");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(false)
                    .transparentStatusBar()
                    .statusBarAlpha(0)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.pause();
    }

    /**
     * Kept in a field so that the button listener built inside the dialog can dismiss it.
     */
    private MDialog voucherExchangeDialog;

    /**
     * 展示 兑换抵用券的dialog
     *
     * @param value 优惠券价值
     */
    private void showVoucherExchangeDialog(String value) {
        voucherExchangeDialog = new MDialog(getContext())
                .setResId(R.layout.dialog_hint_layout)
                .onDialogInit(new MDialog.onDialogInit() {
                    @Override
                    public void convert(View view, MDialog dialog) {
                        dialog.setText(R.id.tv_title, "兑换抵用券");
                        dialog.setText(R.id.tv_right, "兑换");
                        dialog.setText(R.id.tv_message, "兑换面值" + value + "元的抵用券");
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.tv_left) {
                                    voucherExchangeDialog.dismiss();
                                } else if (v.getId() == R.id.tv_right) {
                                    // Sends the exchange request before closing the dialog; the
                                    // outcome arrives later as a toast.
                                    userCouponRequest(value);
                                    voucherExchangeDialog.dismiss();
                                }
                            }
                        }, R.id.tv_left, R.id.tv_right);
                    }
                })
                .buidle();
        voucherExchangeDialog.show();
    }

    /**
     * 兑换抵用券
     *
     * @param value 优惠券价值
     */
    private void userCouponRequest(String value) {
        PointmallApi.getInstance().userCouponRequest(getContext(), getUserToken(), value, true, new HttpResponseInterface<VoucherExchangeResponse>() {
            @Override
            public void reData(VoucherExchangeResponse voucherExchangeResponse) {
                showToast(voucherExchangeResponse.getMessage());
            }

            @Override
            public void onFail(int code, String msg, String source) {
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null && scanResult.getContents() != null) {
                    doSearch(scanResult.getContents());
                }
            }
        }
    }


    /**
     * Exchanges the stored token for a new one and saves it with the current time, which restarts
     * the 24-hour check in refreshData, then loads user info. Each exit that does not reach
     * getUserInfo closes the refresh indicator itself.
     */
    private void reToken() {
        // Without a stored token there is nothing to renew, and the refresh ends.
        if (TextUtils.isEmpty(getUserToken())) {
            ptrs_content.onRefreshComplete();
            return;
        }
        api.refreshtoken(getUserToken())
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<LoginResponse>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<LoginResponse> loginResponseResponse) {
                        if (TextUtils.isEmpty(loginResponseResponse.body().getToken())) {
                            ptrs_content.onRefreshComplete();
                            return;
                        }
                        SpUtil.put("token", loginResponseResponse.body().getToken());
                        SpUtil.put("tokenTime", System.currentTimeMillis());
                        getUserInfo();
                    }

                    @Override
                    public void onFail(int code, String msg, String source) {
                        showToast(msg);
                        ptrs_content.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void callCapture() {
        // forSupportFragment routes the scan result to this fragment's onActivityResult instead of
        // the host activity's.
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(HomeFragment.this);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegrator.setCaptureActivity(ScanActivity.class);
        intentIntegrator.setCameraId(0);
        // Beeping and saving the barcode image are both turned off; any code format is accepted.
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setBarcodeImageEnabled(false);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_search:
            case R.id.tv_main_search:
                startActivity(HistoryOrderActivity.class);
                break;
            case R.id.ll_main_my_order:
                startActivity(MyOrderActivity.class);
                break;
            case R.id.iv_main_scan:
                // With camera permission already granted the scan starts at once; otherwise a
                // dialog first explains why the permission is needed.
                if (AndPermission.hasPermissions(getContext(), Permission.Group.CAMERA)) {
                    callCapture();
                } else {
                    new HintDialog(getContext())
                            .setTitle("相机权限申请")
                            .setMessage("为了提供扫码获取运单号服务，需要您的相机权限")
                            .setLeftText("取消")
                            .setRightText("去开启")
                            .setOnHintDialogClickListener((view, dialog) -> {
                                dialog.dismiss();
                                // Either button dismisses the dialog; only the right one requests
                                // the permission, and a grant then starts the scan.
                                if (view == dialog.right) {
                                    getBaseExActivity().getCameraPermission(new onPermissionListener() {
                                        @Override
                                        public void onPermissionOk() {
                                            callCapture();
                                        }

                                        @Override
                                        public void onPermissionCancel() {
                                            showToast("无法获取相机权限");
                                        }
                                    }, false);
                                }
                            }).buidle().show();
                }

                break;
        }
    }

    /**
     * Caches the user profile as JSON under userInfo. As the last step of the signed-in chain, it
     * closes the refresh indicator on both success and failure.
     */
    private void getUserInfo() {
        api.getUserInfo(getUserToken())
                .compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<UserInfo>>(_mActivity, false) {
                    @Override
                    public void onSuccess(Response<UserInfo> userInfoResponse) {
                        UserInfo mRetBody = userInfoResponse.body();
                        if (mRetBody != null) {
                            SpUtil.put("userInfo", new Gson().toJson(mRetBody));
                        }
                        ptrs_content.onRefreshComplete();
                    }

                    @Override
                    public void onFail(int code, String msg, String source) {
                        ptrs_content.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        refreshData();
    }
}
