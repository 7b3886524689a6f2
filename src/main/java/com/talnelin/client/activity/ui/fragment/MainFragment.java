/*
 * Drives the home tab: a paged tool menu with a dot indicator, sender and receiver address cards,
 * a card for a nearby parcel or waybill, a login strip and an update prompt. When logged in,
 * initData and onResume ask the presenter for data, and the results come back through the View
 * callbacks at the bottom, which fill the cards. Addresses are shared through MMKV under
 * SEND_ADDRESS and RECEIVE_ADDRESS as JSON of H5AddressBean.ValueDTO; onResume and getAddressUrl
 * read them back. A click made while logged out is stored in the static MyApplication.jumpBean
 * before going to login, and to() replays it on a later initData.
 */
package com.talnelin.client.activity.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dalvoza.mutils.MUtils;
import com.talnelin.client.activity.MyApplication;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonFragment;
import com.talnelin.client.activity.bean.AppUpdateVersionBean;
import com.talnelin.client.activity.bean.H5AddressBean;
import com.talnelin.client.activity.bean.InCommonUseAddressBean;
import com.talnelin.client.activity.bean.JumpBena;
import com.talnelin.client.activity.bean.UserAddressResponse;
import com.talnelin.client.activity.bean.WaitPickOrderBean;
import com.talnelin.client.activity.contract.MainFragmentContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.presenter.MainFragmentPresenter;
import com.talnelin.client.activity.ui.adapter.HorizontalScrollAdapter;
import com.talnelin.client.activity.ui.widget.IndicatorView;
import com.talnelin.client.activity.utils.EventBusUtil;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.view.dialog.CBDialogBuilder;

import java.util.List;

/**
 * A single onClick serves most bound views and tells them apart by reference comparison. Any new
 * clickable view has to be registered in initView and get a branch in both passes of onClick.
 */
public class MainFragment extends CommonFragment<MainFragmentPresenter> implements MainFragmentContract.View,View.OnClickListener {


    @BindView(R.id.vp_tools)
    ViewPager mVpToolsView;
    @BindView(R.id.iv_banner)
    ImageView mivSend;
    @BindView(R.id.circleIndicator)
    IndicatorView mIndicatorView;
    @BindView(R.id.cl_information)
    ConstraintLayout mClInformation;
    @BindView(R.id.tv_info_title)
    TextView mTvInfoTitle;
    @BindView(R.id.tv_info_hint)
    TextView mTvInfoHint;

    @BindView(R.id.cl_info)
    ConstraintLayout mClWaybillInfo;
    @BindView(R.id.tv_near_waybill_info)
    TextView mTvWaybillInfo;


    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Set to true by getNearInfoSuccess, which shows a pickup card, and to false by
     * getNearOrderSuccess, which shows a waybill card. onClick reads it to decide what tapping the
     * card opens. It keeps its last value when a callback returns early, and it starts out false.
     */
    boolean isWaitOrder;

    @BindView(R.id.ll_bind)
    LinearLayout mLlBind;

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address_book)
    TextView mTvSendAddressBook;

    @BindView(R.id.Ll_shou_address_list)
    LinearLayout mLlShouAddressList;
    @BindView(R.id.tv_address_shou)
    TextView mTvRecAddress;
    @BindView(R.id.tv_address_book_shou)
    TextView mTvRecAddressBook;

    @BindView(R.id.ll_freight_search)
    LinearLayout mLlFreightSearch;
    @BindView(R.id.ll_station_search)
    LinearLayout mLlStationSearch;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    @BindView(R.id.ll_shou_address)
    LinearLayout mLlShouAddress;
    @BindView(R.id.tv_shou_name)
    TextView mTvShouName;
    @BindView(R.id.tv_shou_address)
    TextView mTvShouAddress;


    @BindView(R.id.ll_send_address)
    LinearLayout mLlSendAddress;
    @BindView(R.id.tv_send_name)
    TextView mTvSendName;
    @BindView(R.id.tv_send_address)
    TextView mTvSendAddress;
    /**
     * Created once in initMenu. It supplies both the pages and the page count that the indicator
     * uses.
     */
    private HorizontalScrollAdapter mScrollAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * The arguments bundle is empty. No code in this class reads arguments.
     */
    public static MainFragment newInstance() {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the Dagger client component from the app-wide component and injects this fragment.
     */
    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerClientComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    protected void initView(View view, final Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Each of these views goes to this.onClick. The login text below is the only bound view
        // that has its own listener.
        mTvSendAddressBook.setOnClickListener(this);
        mTvRecAddressBook.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvRecAddress.setOnClickListener(this);
        mClWaybillInfo.setOnClickListener(this);
        mLlBind.setOnClickListener(this);
        mLlFreightSearch.setOnClickListener(this);
        mLlStationSearch.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mLlShouAddress.setOnClickListener(this);
        mLlSendAddress.setOnClickListener(this);
        mClInformation.setOnClickListener(this);
        // Opens login without setting jumpBean, so nothing is replayed after this login.
        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/App/LoginActivity").navigation();
            }
        });
        initMenu();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A logged-out user triggers no requests here. to() still runs so that a pending jump or a
        // stored tab request is handled either way.
        if (YtoAppUtils.isLogin()){
            mPresenter.getAddressList();
            mPresenter.orderAddressLimit("RECIEVER");
            mPresenter.appVersion();
        }
        to();
    }

    /**
     * Replays a navigation stored before login. page picks the main tab to show (1 main, 2 waybill
     * search, 3 mine, anything else no event). After 500 ms, type picks how to open url: 1 as an
     * ARouter route, 2 as an H5 page. The bean is then cleared so it runs only once.
     */
    private void to() {
        if (MyApplication.jumpBean!=null){
            switch (MyApplication.jumpBean.page){
                case 1:
                    EventBusUtil.sendEvent(new MainEvent("TO_MAIN", ""));
                    break;
                case 2:
                    EventBusUtil.sendEvent(new MainEvent("TO_SEARCH_WAYBILL", ""));

                    break;
                case 3:
                    EventBusUtil.sendEvent(new MainEvent("TO_MINE", ""));
                    break;
            }
            // The delay lets the tab switch happen first. The Runnable reads the static field
            // again when it runs, because onClick may have cleared or replaced it in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MyApplication.jumpBean == null){
                        return;
                    }
                    if (MyApplication.jumpBean.type == 1){
                        ARouter.getInstance().build(MyApplication.jumpBean.url).navigation();
                    }else if (MyApplication.jumpBean.type == 2){
                        toH5(MyApplication.jumpBean.url);
                    }
                    MyApplication.jumpBean = null;
                }
            },500);

        }

        // A one-shot tab request kept in MMKV under "current". It is reset to 0 before dispatch so
        // it fires only once. For example, a stored 3 writes 0 back and then sends TO_MINE; a
        // stored 0 does nothing.
        int num = MmkvManager.getInstance().getInt("current",0);
        if (num != 0){
            MmkvManager.getInstance().put("current",0);
            switch (num){
                case 1:
                    EventBusUtil.sendEvent(new MainEvent("TO_MAIN", ""));
                    break;
                case 2:
                    EventBusUtil.sendEvent(new MainEvent("TO_SEARCH_WAYBILL", ""));

                    break;
                case 3:
                    EventBusUtil.sendEvent(new MainEvent("TO_MINE", ""));
                    break;
            }
        }
    }

    /**
     * Compares the server's version code with the installed one and only prompts when the server's
     * is higher. Both strings go through Integer.parseInt, so text that is not a decimal integer
     * throws NumberFormatException. Example: installed 10, code "12", effectiveCode "11" gives 11
     * > 10, so the update is forced; with effectiveCode "9" it is optional.
     */
    @Override
    public void getUpdateInfoSuccess(AppUpdateVersionBean dataInfo) {
        String versionCode = dataInfo.code;
        int mVersionCode = MUtils.appUtil.getVersionCode(getContext(), getContext().getPackageName());
        int code = Integer.parseInt(versionCode);
        if (mVersionCode < code){
            int effectiveCode = Integer.parseInt(dataInfo.effectiveCode);
            boolean isForce = false;
            if (effectiveCode > mVersionCode){
                isForce = true;
            }
            // In forced mode, outside touch and the cancel button are both off, and
            // setCancelable(false) also blocks back in either mode. That leaves only the confirm
            // button.
            new CBDialogBuilder(getContext())
                    .setTouchOutSideCancelable(!isForce)
                    .showCancelButton(!isForce)
                    .showIcon(false)
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(dataInfo.remark)
                    .setConfirmButtonText("去更新")
                    .setCancelButtonText("取消")
                    .setButtonClickListener(false, (context, dialog, buttonIndex) -> {
                        // Button index 0 is confirm and opens the store page. Index 1 is cancel
                        // and dismisses the dialog. The confirm branch does not dismiss the dialog
                        // itself.
                        switch (buttonIndex) {
                            case 0:
                                try {
                                    // The market: URI is built from this app's package name.
                                    // FLAG_ACTIVITY_NEW_TASK allows starting it from the dialog's
                                    // context.
                                    Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // If no activity handles market:, a second VIEW intent is
                                    // tried on a URI parsed from the bare package name. A second
                                    // failure is swallowed, so the tap then does nothing.
                                    Uri uri = Uri.parse(getContext().getPackageName());
                                    try {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                    } catch (ActivityNotFoundException ignored) {
                                    }
                                }
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }).create().show();
        }
    }

    /**
     * Runs on every resume, so the cards reflect addresses saved on other screens, such as the H5
     * editors opened from onClick. When logged out, only the login strip changes and the address
     * views keep their previous state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (YtoAppUtils.isLogin()){
            mPresenter.waitorderlistbydc();
            mLlLogin.setVisibility(View.GONE);

            // The sender card is shown whenever the stored string is non-empty. Unlike the
            // receiver, the parsed result is not checked further.
            String send_address = MmkvManager.getInstance().getString("SEND_ADDRESS","");
            if (!TextUtils.isEmpty(send_address)){
                H5AddressBean.ValueDTO sendAddress = new Gson().fromJson(send_address,H5AddressBean.ValueDTO.class);
                mTvAddress.setVisibility(View.GONE);
                mLlSendAddress.setVisibility(View.VISIBLE);
                mTvSendName.setText(sendAddress.getUserName() + "  " + sendAddress.getUserPhone());
                mTvSendAddress.setText(sendAddress.getProv()+sendAddress.getCity()+sendAddress.getDistrict()+sendAddress.getAddress());
            }
            String rec_address = MmkvManager.getInstance().getString("RECEIVE_ADDRESS","");
            if (!TextUtils.isEmpty(rec_address)){
                H5AddressBean.ValueDTO recAddress = new Gson().fromJson(rec_address,H5AddressBean.ValueDTO.class);
                // A stored receiver without a user name counts as absent, and the card falls back
                // to the prompt text.
                if (recAddress != null && !TextUtils.isEmpty(recAddress.getUserName())){
                    mTvRecAddress.setVisibility(View.GONE);
                    mLlShouAddress.setVisibility(View.VISIBLE);
                    mTvShouName.setText(recAddress.getUserName() + "  " + recAddress.getUserPhone());
                    mTvShouAddress.setText(recAddress.getProv()+recAddress.getCity()+recAddress.getDistrict()+recAddress.getAddress());
                }else {
                    mTvRecAddress.setVisibility(View.VISIBLE);
                    mLlShouAddress.setVisibility(View.GONE);
                }
            }
            // The send button depends only on both stored strings being non-empty. It does not
            // look at what they parse to, so a receiver with no name still enables it.
            if (!TextUtils.isEmpty(send_address) && !TextUtils.isEmpty(rec_address)) {
                mTvSend.setVisibility(View.VISIBLE);
            }else {
                mTvSend.setVisibility(View.GONE);
            }
        }else {
            mLlLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs in two passes. The first records the destination in jumpBean (type 2 means H5, page 1
     * means the main tab) so to() can reopen it after a login. The second, reached only when
     * logged in, clears the bean and opens the same URL now. The URLs are written out in both
     * passes, so a change to one branch must be repeated in the other.
     */
    @Override
    public void onClick(View v) {
        // A fresh bean replaces any jump still pending from an earlier click.
        MyApplication.jumpBean = new JumpBena();
        if (mTvSendAddressBook == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/list"+getAddressUrl("send");
        }else if (mTvRecAddressBook == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/list"+getAddressUrl("receive");
        }else if (mTvRecAddress == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("receive");
        }else if (mTvAddress == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("send");
        }else if (mLlShouAddress == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("receive");
        }else if(mLlSendAddress == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("send");
        }else if (mClWaybillInfo == v){
            // If no pickup card is showing, nothing is recorded here. After a login the bean then
            // holds only its default fields.
            if (isWaitOrder){
                MyApplication.jumpBean.type = 2;
                MyApplication.jumpBean.page = 1;
                MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPages/station/stationExpress";
            }
        }
        else if (mLlStationSearch == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/site/index";
        }else if (mLlFreightSearch == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/freight/freight";
        }
        else if (mLlBind == v){

        }else if (mTvSend == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext()) + "/subCreatePages/create" + getAddressUrl()+"&type=newCreate";
        }else if (mClInformation == v){
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = YtoAppUtils.getChatUrl(getContext());
        }
        // A logged-out tap leaves the bean from the first pass in place and goes to login. to()
        // then picks it up on the next initData.
        if (!YtoAppUtils.isLogin()){
            ARouter.getInstance().build("/App/LoginActivity").navigation();
            return;
        }
        // Cleared before navigating, so the delayed replay in to() finds nothing to reopen.
        MyApplication.jumpBean = null;
        if (mTvSendAddressBook == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/list"+getAddressUrl("send"));
        }else if (mTvRecAddressBook == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/list"+getAddressUrl("receive"));
        }
        else if (mTvRecAddress == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("receive"));
        }else if (mTvAddress == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("send"));
        }else if (mLlShouAddress == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("receive"));
        }else if(mLlSendAddress == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/address/edit"+getAddressUrl("send"));
        }else if (mClWaybillInfo == v){
            // A pickup card opens the station page. A waybill card asks the host to switch to the
            // waybill search tab instead.
            if (isWaitOrder){
                toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPages/station/stationExpress");
            }else {
                EventBusUtil.sendEvent(new MainEvent("TO_SEARCH_WAYBILL", ""));
            }
        }
        else if (mLlStationSearch == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/site/index");
        }else if (mLlFreightSearch == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext())+"/subPluginPages/freight/freight");
        }
        else if (mLlBind == v){

        }else if (mTvSend == v){
            toH5(YtoAppUtils.getWebBaseUrl(getContext()) + "/subCreatePages/create" + getAddressUrl()+"&type=newCreate");
        }else if (mClInformation == v){
            toH5(YtoAppUtils.getChatUrl(getContext()));
        }
    }

    /**
     * The adapter reports a menu item click by handing over an inner adapter, and the item
     * listener is attached to that. Item ids map to H5 paths: 1000 to 1007 are matched, and any
     * other id leaves url empty, which opens the bare web base URL. Example: id 1003 with no
     * stored addresses gives base +
     * "/subCreatePages/create?fromPath=/pages/index/index&addressType=&isSeedSendAgreement=false&type=STATION".
     */
    private void initMenu() {
        mScrollAdapter = new HorizontalScrollAdapter(getContext());
        mScrollAdapter.setOnMenuItemClickListener(adapter -> adapter.setOnItemClickListener((bean, position) -> {
            MyApplication.jumpBean = new JumpBena();
            String url = "";
            if (1000 == bean .id){
                url = "/subCreatePages/create"+getAddressUrl()+"&type=newCreate";

            }else if(1001 == bean.id){
                url = "/subHomePages/exclusive/exclusiveCourier"+getAddressUrl()+"&type=newCreate";

            }else if(1002 == bean.id){
                url = "/subCreatePages/create"+getAddressUrl();

            }else if(1003 == bean.id){
                url = "/subCreatePages/create"+getAddressUrl()+"&type=STATION";

            }else if(1004 == bean.id || 1005 == bean.id || 1006 == bean.id){
                url = "/subCreatePages/create";

            }else if(1007 == bean.id){
                url = "/subCreatePages/batch/index"+getAddressUrl();

            }
            url = YtoAppUtils.getWebBaseUrl(getContext())+url;
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 1;
            MyApplication.jumpBean.url = url;

            // Unlike onClick, this path clears the bean before returning, so to() has no menu pick
            // to replay after the login.
            if (!YtoAppUtils.isLogin()){
                ARouter.getInstance().build("/App/LoginActivity").navigation();
                MyApplication.jumpBean = null;
                return;
            }
            // Builds the same path again for the logged-in case, so the id-to-path table above
            // must be kept in step with this one.
            if (1000 == bean .id){
                url = "/subCreatePages/create"+getAddressUrl()+"&type=newCreate";

            }else if(1001 == bean.id){
                url = "/subHomePages/exclusive/exclusiveCourier"+getAddressUrl()+"&type=newCreate";

            }else if(1002 == bean.id){
                url = "/subCreatePages/create"+getAddressUrl();

            }else if(1003 == bean.id){
                url = "/subCreatePages/create"+getAddressUrl()+"&type=STATION";

            }else if(1004 == bean.id || 1005 == bean.id || 1006 == bean.id){
                url = "/subCreatePages/create";

            }else if(1007 == bean.id){
                url = "/subCreatePages/batch/index"+getAddressUrl();

            }

            toH5(YtoAppUtils.getWebBaseUrl(getContext())+url);
        }));
        // The adapter must be set before the indicator is configured, because the count comes from
        // getAdapter().getCount(). The page listener then keeps the highlighted dot on the
        // selected page.
        mVpToolsView.setAdapter(mScrollAdapter);
        //设置指示器选中第一个
        mIndicatorView.setCurrentIndicator(mVpToolsView.getCurrentItem());
        //设置指示器数量
        mIndicatorView.setIndicatorCount(mVpToolsView.getAdapter().getCount());
        //viewpager滑动监听，用来指示当前视图所在的位置
        mVpToolsView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Used by the order-creation URLs, which pass no address type.
     */
    private String getAddressUrl(){
        return getAddressUrl("");
    }
    /**
     * Builds the query string the H5 pages read. The stored address JSON is appended as-is under
     * sendObj and receiveObj, and only when present. Example: type "send", the agreement flag
     * unset (default false) and nothing stored gives
     * "?fromPath=/pages/index/index&addressType=send&isSeedSendAgreement=false".
     */
    private String getAddressUrl(String addressType){
        String addressUrl = "?fromPath=/pages/index/index&addressType="+addressType+"&isSeedSendAgreement="+MmkvManager.getInstance().getBoolean("isSeedSendAgreement",false);
        if (!TextUtils.isEmpty(MmkvManager.getInstance().getString("SEND_ADDRESS",""))){
            addressUrl += "&sendObj="+MmkvManager.getInstance().getString("SEND_ADDRESS","");
        }
        if (!TextUtils.isEmpty(MmkvManager.getInstance().getString("RECEIVE_ADDRESS",""))){
            addressUrl += "&receiveObj="+MmkvManager.getInstance().getString("RECEIVE_ADDRESS","");
        }
        return addressUrl;
    }

    /**
     * Shows at most two receivers as tappable tags. For example, five entries become subList(0,
     * 2), a view of the first two. Each tag is added to the container, and the container is made
     * visible only once a tag exists.
     */
    private void addRecAddress(List<InCommonUseAddressBean> list){
        int size = 2;
        if (list.size() > size){
            list = list.subList(0, size);
        }
        for (InCommonUseAddressBean bean : list){
            View view = getLayoutInflater().inflate(R.layout.tag_address, null);
            TextView textView = view.findViewById(R.id.tv_content);
            textView.setText(bean.getReceiverName()+"-"+bean.getReceiverAddress());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out taps go to login without storing the receiver or a jump.
                    if (!YtoAppUtils.isLogin()){
                        ARouter.getInstance().build("/App/LoginActivity").navigation();
                        return;
                    }
                    H5AddressBean.ValueDTO recAddress = new H5AddressBean.ValueDTO();
                    recAddress.setUserName(bean.getReceiverName());
                    recAddress.setUserPhone(bean.getReceiverPhone());
                    recAddress.setProv(bean.getReceiverProvinceName());
                    recAddress.setProvCode(bean.getReceiverProvinceCode());
                    recAddress.setCity(bean.getReceiverCityName());
                    recAddress.setCityCode(bean.getReceiverCityCode());
                    recAddress.setDistrict(bean.getReceiverDistrictName());
                    recAddress.setDistrictCode(bean.getReceiverDistrictCode());
                    recAddress.setAddress(bean.getReceiverAddress());
                    mTvRecAddress.setVisibility(View.GONE);
                    mLlShouAddress.setVisibility(View.VISIBLE);
                    // Saving the receiver here lets onResume restore the card and getAddressUrl
                    // include it as receiveObj.
                    MmkvManager.getInstance().put("RECEIVE_ADDRESS",new Gson().toJson(recAddress));
                    mTvShouName.setText(bean.getReceiverName() + "  " + bean.getReceiverPhone());
                    mTvShouAddress.setText(bean.getReceiverProvinceName()+bean.getReceiverCityName()+bean.getReceiverDistrictName()+bean.getReceiverAddress());
                    // Creating an order needs both ends. Once a sender is stored, the tap runs the
                    // mTvSend branch of onClick, which opens the create page with both addresses.
                    if (TextUtils.isEmpty(MmkvManager.getInstance().getString("SEND_ADDRESS",""))){
                        return;
                    }
                    mTvSend.performClick();
                }
            });
            mLlShouAddressList.setVisibility(View.VISIBLE);
            mLlShouAddressList.addView(view);
        }
    }

    /**
     * The card is hidden first, so an empty result or a first item without a station name leaves
     * it hidden. Only the first item is used.
     */
    @Override
    public void getNearInfoSuccess(WaitPickOrderBean waitPickOrderBean) {
        mClWaybillInfo.setVisibility(View.GONE);
        if (waitPickOrderBean.getItems() == null || waitPickOrderBean.getItems().size() == 0){
            return;
        }
        WaitPickOrderBean.ItemsDTO bean = waitPickOrderBean.getItems().get(0);
        if (TextUtils.isEmpty(bean.getStationName())){
            return;
        }
        mClWaybillInfo.setVisibility(View.VISIBLE);
        isWaitOrder = true;
        if (bean.getOrderList() != null){
            // The span runs from index 2 to length - 5, which covers exactly the count. Example:
            // 12 parcels gives a 9-character text, so the span is 2 to 4, which is "12", leaving
            // off the 5 trailing characters. If the order list is null, the title keeps its
            // previous text.
            SpannableStringBuilder ssb = new SpannableStringBuilder("您有"+bean.getOrderList().size()+"个包裹待取");
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8304")),2,ssb.length()-5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 高亮包裹数量
            mTvInfoTitle.setText(ssb);
        }
        mTvInfoHint.setText("查看取件码");
        mTvWaybillInfo.setText("快递已送达"+bean.getStationName());
    }

    /**
     * Only the first item is shown. It is also saved as JSON under "userIdentity". The wording
     * depends on whether the user is its receiver ("receiver") or, for any other value, its
     * sender.
     */
    @Override
    public void getNearOrderSuccess(WaitPickOrderBean waitPickOrderBean) {
        if (waitPickOrderBean.getItems() == null || waitPickOrderBean.getItems().size() == 0){
            mClWaybillInfo.setVisibility(View.GONE);
            return;
        }
        WaitPickOrderBean.ItemsDTO bean = waitPickOrderBean.getItems().get(0);
        mClWaybillInfo.setVisibility(View.VISIBLE);
        isWaitOrder = false;
        MmkvManager.getInstance().put("userIdentity",new Gson().toJson(bean));
        mTvInfoTitle.setText("快递信息");
        if ("receiver".equals(bean.getUserIdentity())){
            mTvWaybillInfo.setText(bean.getSenderCityName()+"的 “"+bean.getSenderName()+"” 寄给我的快递");
        }else {
            mTvWaybillInfo.setText("我寄给"+bean.getReceiverCityName()+" "+"\""+bean.getReceiverName()+" \"的快递");
        }
    }

    /**
     * Picks the item whose isDefault is "1"; if several match, the loop keeps the last one. When
     * no default exists, nothing changes and any stored sender stays as it was.
     */
    @Override
    public void getSendAddressSuccess(UserAddressResponse userAddressResponse) {
        if (userAddressResponse == null || userAddressResponse.getItems() == null || userAddressResponse.getItems().size() == 0){
            return;
        }
        UserAddressResponse.ItemsBean bean = null;
        for (UserAddressResponse.ItemsBean itemsBean : userAddressResponse.getItems()){
            if ("1".equals(itemsBean.getIsDefault())){
                bean = itemsBean;
            }
        }
        if (bean == null){
            return;
        }

        mTvAddress.setVisibility(View.GONE);
        mLlSendAddress.setVisibility(View.VISIBLE);
        mTvSendName.setText(bean.getUserName() + "  " + bean.getUserPhone());
        mTvSendAddress.setText(bean.getProv()+bean.getCity()+bean.getDistrict()+bean.getAddress());
        H5AddressBean.ValueDTO sendAddress = new H5AddressBean.ValueDTO();
        sendAddress.setUserName(bean.getUserName());
        sendAddress.setUserPhone(bean.getUserPhone());
        sendAddress.setProv(bean.getProv());
        sendAddress.setProvCode(bean.getProvCode());
        sendAddress.setCity(bean.getCity());
        sendAddress.setCityCode(bean.getCityCode());
        sendAddress.setDistrict(bean.getDistrict());
        sendAddress.setDistrictCode(bean.getDistrictCode());
        sendAddress.setAddress(bean.getAddress());

        // Overwrites any earlier sender. This stored JSON is what onResume and getAddressUrl read
        // later.
        MmkvManager.getInstance().put("SEND_ADDRESS",new Gson().toJson(sendAddress));
    }

    /**
     * For "SENDER", the first entry becomes the sender card and replaces SEND_ADDRESS. Any other
     * type is treated as receivers and shown as tags through addRecAddress. An empty or null list
     * changes nothing.
     */
    @Override
    public void getAddressSuccess(String addressType, List<InCommonUseAddressBean> list){
        if (list == null || list.size() == 0){
            return;
        }
        if ("SENDER".equals(addressType)){
            mTvAddress.setVisibility(View.GONE);
            mLlSendAddress.setVisibility(View.VISIBLE);
            InCommonUseAddressBean bean = list.get(0);
            mTvSendName.setText(bean.getSenderName() + "  " + bean.getSenderPhone());
            mTvSendAddress.setText(bean.getSenderProvinceName()+bean.getSenderCityName()+bean.getSenderDistrictName()+bean.getSenderAddress());
            H5AddressBean.ValueDTO sendAddress = new H5AddressBean.ValueDTO();
            sendAddress.setUserName(bean.getSenderName());
            sendAddress.setUserPhone(bean.getSenderPhone());
            sendAddress.setProv(bean.getSenderProvinceName());
            sendAddress.setProvCode(bean.getSenderProvinceCode());
            sendAddress.setCity(bean.getSenderCityName());
            sendAddress.setCityCode(bean.getSenderCityCode());
            sendAddress.setDistrict(bean.getSenderDistrictName());
            sendAddress.setDistrictCode(bean.getSenderDistrictCode());
            sendAddress.setAddress(bean.getSenderAddress());

            MmkvManager.getInstance().put("SEND_ADDRESS",new Gson().toJson(sendAddress));
        }else {
            addRecAddress(list);
        }
    }

}
