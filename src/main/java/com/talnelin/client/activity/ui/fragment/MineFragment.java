/*
 * Shows the profile tab: name, points, experience, coupon count, member-level badge, shortcut rows
 * and a three-column menu grid. The injected presenter loads the data and reports back through the
 * three get...Success methods, which fill the views. Most taps check login first. When the user is
 * logged out, a JumpBena naming the intended target is stored in the static MyApplication.jumpBean
 * and the login screen opens. When the user is logged in, jumpBean is cleared and the target opens
 * at once through ARouter, an event or toH5.
 */
package com.talnelin.client.activity.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.MyApplication;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.BaseListAdapter;
import com.talnelin.client.activity.base.CommonFragment;
import com.talnelin.client.activity.bean.HomeMenuBean;
import com.talnelin.client.activity.bean.JumpBena;
import com.talnelin.client.activity.bean.UserExpResponse;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.bean.UserIntefralResponse;
import com.talnelin.client.activity.bean.UserPointmallResponse;
import com.talnelin.client.activity.contract.MineFragmentContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.presenter.MineFragmentPresenter;
import com.talnelin.client.activity.ui.adapter.HomeMenuAdapter;
import com.talnelin.client.activity.utils.EventBusUtil;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.view.dialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class MineFragment extends CommonFragment<MineFragmentPresenter> implements View.OnClickListener, MineFragmentContract.View {


    @BindView(R.id.rl_tools)
    RecyclerView mRlTools;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.ll_pack)
    LinearLayout mLlPack;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.ll_addressbook)
    LinearLayout mLlAddressBook;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.tv_phone)
    TextView mTvName;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    private HomeMenuAdapter adapter;
    /**
     * Kept in a field so that the option handlers, which are created before the dialog exists, can
     * dismiss it; each dialog() call replaces it.
     */
    Dialog dialog;

    public MineFragment() {

    }

    /**
     * Injects this fragment through the client component built on the app component; mPresenter,
     * which initView, onResume and initData all use, comes from this injection.
     */
    @Override
    protected void setupFragmentComponent(AppComponent appComponent) {
        DaggerClientComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Always attaches an empty argument Bundle; this class never reads anything from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mIvHeader.setOnClickListener(this);
        mLlPack.setOnClickListener(this);
        mLlPay.setOnClickListener(this);
        mLlAddressBook.setOnClickListener(this);
        // A logged-out tap on experience opens login without recording a return target; a
        // logged-in tap reloads experience, and the result arrives through getUserExpSuccess.
        mTvExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YtoAppUtils.isLogin()) {
                    ARouter.getInstance().build("/App/LoginActivity").navigation();
                    return;
                }
                mPresenter.userexp();
            }
        });
        // The adapter is created on an empty list, and initToolsList is called on it before the
        // three-column grid is attached.
        List<HomeMenuBean> list = new ArrayList<>();
        adapter = new HomeMenuAdapter(mRlTools, list);
        adapter.initToolsList();
        mRlTools.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRlTools.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<HomeMenuBean>() {
            @Override
            public void onItemClick(HomeMenuBean homeMenuBean, int position) {
                // Menu ids map to web paths: 2008, 2001 and 2003 each pick a page. 2002 opens the
                // contact dialog and returns before any URL is built or login is checked, so the
                // dialog does its own login check for its chat option.
                String url = "";
                if (2008 == homeMenuBean.id) {
                    url = "/subMePages/identification/index";
                } else if (2001 == homeMenuBean.id) {
                    url = "/subPages/station/stationExpress";
                } else if (2002 == homeMenuBean.id) {
                    dialog();
                    return;
                } else if (2003 == homeMenuBean.id) {
                    url = "/subMePages/myComplain/complainList";
                }
                // Example: id 2003 gives the web base URL followed by
                // /subMePages/myComplain/complainList.
                url = YtoAppUtils.getWebBaseUrl(getContext()) + url;
                // 已登录则直接跳转；未登录则先登录；登录成功跳转
                if (!YtoAppUtils.isLogin()) {
                    // The stored values describe the pending web target; this class only writes
                    // them and never reads them.
                    MyApplication.jumpBean = new JumpBena();
                    MyApplication.jumpBean.type = 2;
                    MyApplication.jumpBean.page = 3;
                    MyApplication.jumpBean.url = url;
                    ARouter.getInstance().build("/App/LoginActivity").navigation();
                    return;
                }
                toH5(url);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the name each time the tab resumes; when there is no nickname, it falls back
        // to the username on the presenter's stored user.
        if (mPresenter.isLogin()) {
            UserInfo userInfo = mPresenter.getUserDetils();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
                mTvName.setText(userInfo.getNickName());
            } else {
                mTvName.setText(mPresenter.getUser().getBody().getUsername());
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The three requests run only when logged in; logged-out users see the texts the layout
        // defines.
        if (mPresenter.isLogin()) {
            mPresenter.integral();
            mPresenter.userexp();
            mPresenter.couponinfo();
        }
    }

    @Override
    public void onClick(View view) {
        // onClick runs in two passes. The first records a login return target in a fresh jumpBean,
        // for the header and address book rows. The second is reached only when logged in; it
        // clears jumpBean and opens the target.
        MyApplication.jumpBean = new JumpBena();
        if (view == mIvHeader) {
            MyApplication.jumpBean.type = 1;
            MyApplication.jumpBean.page = 3;
            MyApplication.jumpBean.url = "/App/UserInfoActivity";
        } else if (view == mLlPack) {

        } else if (view == mLlPay) {

        } else if (view == mLlAddressBook) {
            MyApplication.jumpBean.type = 2;
            MyApplication.jumpBean.page = 3;
            MyApplication.jumpBean.url = YtoAppUtils.getWebBaseUrl(getContext()) + "/subPluginPages/address/list";
        }
        if (!YtoAppUtils.isLogin()) {
            ARouter.getInstance().build("/App/LoginActivity").navigation();
            return;
        }
        // Cleared once logged in, because the target opens directly below.
        MyApplication.jumpBean = null;
        if (view == mIvHeader) {
            ARouter.getInstance().build("/App/UserInfoActivity").navigation();
        } else if (view == mLlPack) {
            // The pack row does not navigate itself; it posts a TO_SEARCH_WAYBILL MainEvent with
            // an empty payload.
            EventBusUtil.sendEvent(new MainEvent("TO_SEARCH_WAYBILL", ""));
        } else if (view == mLlPay) {

        } else if (view == mLlAddressBook) {
            toH5(YtoAppUtils.getWebBaseUrl(getContext()) + "/subPluginPages/address/list");
        }

    }

    @Override
    public void getIntegralSuccess(UserIntefralResponse response) {
        mTvIntegral.setText("积分：" + response.getAvailIntegral());
    }

    @Override
    public void getUserExpSuccess(UserExpResponse response) {
        // The experience text is set first, so it updates even when no level comes back; an empty
        // or null level then leaves the badge unchanged.
        mTvExp.setText("经验值：" + response.getResult());
        if (TextUtils.isEmpty(response.getUserLevel())) {
            return;
        }
        // The level is matched by substring in this order, and the first match picks the badge;
        // text that contains none of the four names keeps the current icon.
        if (response.getUserLevel().contains("大众会员")) {
            mIvLevel.setImageResource(R.mipmap.ico_dazhong);
        } else if (response.getUserLevel().contains("黄金会员")) {
            mIvLevel.setImageResource(R.mipmap.ico_huangjin);
        } else if (response.getUserLevel().contains("铂金会员")) {
            mIvLevel.setImageResource(R.mipmap.ico_bojin);
        } else if (response.getUserLevel().contains("钻石会员")) {
            mIvLevel.setImageResource(R.mipmap.ico_zuanshi);
        }
    }

    @Override
    public void getUserPointmallSuccess(List<UserPointmallResponse> list) {
        // Shows how many entries came back, not a field read from them; an empty list shows 0.
        mTvCoupon.setText("优惠券：" + list.size());
    }

    /**
     * Builds a new contact dialog from dialog_online on every call and stores it in the dialog
     * field, which all four option handlers dismiss.
     */
    private void dialog() {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_online, null);
        view1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view1.findViewById(R.id.tv_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the menu grid, the chat target is recorded before the login check and
                // cleared again when the user is already logged in.
                MyApplication.jumpBean = new JumpBena();
                MyApplication.jumpBean.type = 2;
                MyApplication.jumpBean.page = 3;
                MyApplication.jumpBean.url = YtoAppUtils.getChatUrl(getContext());
                // 已登录则直接跳转；未登录则先登录；登录成功跳转
                if (!YtoAppUtils.isLogin()) {
                    ARouter.getInstance().build("/App/LoginActivity").navigation();
                    dialog.dismiss();
                    return;
                }
                MyApplication.jumpBean = null;
                toH5(YtoAppUtils.getChatUrl(getContext()));
                dialog.dismiss();
            }
        });
        view1.findViewById(R.id.tv_guonei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both call options dial the shown number through YtoAppUtils.callPhone and then
                // close the dialog.
                YtoAppUtils.callPhone(getActivity(), "95000");
                dialog.dismiss();
            }
        });
        view1.findViewById(R.id.tv_guowai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YtoAppUtils.callPhone(getActivity(), "400-000-0000");
                dialog.dismiss();
            }
        });
        // The builder's own buttons and icon are hidden, so only the inflated view's options act;
        // the button listener is left empty.
        dialog = new CBDialogBuilder(getContext())
                .setTouchOutSideCancelable(true)
                .showCancelButton(true)
                .showIcon(false)
                .setCancelable(false)
                .showCancelButton(false).showConfirmButton(false)
                .setView(view1)
                .setButtonClickListener(false, new CBDialogBuilder.onDialogbtnListener() {
                    @Override
                    public void onDialogbtnClick(Context context, Dialog dialog, int whichBtn) {

                    }
                }).create();
        dialog.show();
    }
}
