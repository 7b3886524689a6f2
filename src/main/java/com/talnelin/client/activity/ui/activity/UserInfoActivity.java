/*
 * Shows the signed-in user's profile page: name, phone and a status label for whether detailed
 * info is complete. It also serves as a hub of links to editing, privacy pages, export, account
 * deletion and logout. onResume reloads the displayed values from the presenter each time the page
 * returns to the foreground. A single onClick dispatches every registered view, either to another
 * screen through a route path, to a web page, or into the logout sequence.
 */
package com.talnelin.client.activity.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.client.activity.base.CommonActivity;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.contract.UserInfoActivityContract;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.h5.H5Utils;
import com.talnelin.client.activity.h5.JsHandler;
import com.talnelin.client.activity.h5.TitleActionHandler;
import com.talnelin.client.activity.h5.YtoWebConfigProxy;
import com.talnelin.client.activity.presenter.UserInfoActivityPresenter;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.framework.jsbridge.YtoWebLauncher;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.storage.MmkvManager;

public class UserInfoActivity extends
        CommonActivity<UserInfoActivityPresenter> implements UserInfoActivityContract.View {

    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;

    @BindView(R.id.ll_privacy)
    LinearLayout mLlPrivacy;

    @BindView(R.id.llPrivacyDigest)
    LinearLayout llPrivacyDigest;


    @BindView(R.id.bt_login_out)
    Button mBtLoginOut;

    @BindView(R.id.bt_logoff)
    Button mBtLogoff;


    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_child)
    TextView mTvChild;

    @BindView(R.id.tv_export_info)
    TextView mTvExportInfo;

    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;


    @BindView(R.id.tv_other_info)
    TextView mTvOtherInfo;

    @BindView(R.id.tv_userinfo_status)
    TextView mTvUserInfoStatus;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Every clickable row and button is registered here, so onClick must have a branch for
        // each view passed to addListener.
        setTitle("我的信息");
        addListener(mLlUserInfo, mLlPrivacy, llPrivacyDigest, mBtLoginOut, mBtLogoff, mTvUserInfo, mTvExportInfo, mTvOtherInfo, mTvChild);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is the nickname when a user detail record exists with a non-empty nickname, and
        // falls back to the account username otherwise. The phone field always shows the username.
        if (mPresenter.isLogin()) {
            UserInfo userInfo = mPresenter.getUserDetils();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())){
                mTvName.setText(userInfo.getNickName());
            }else {
                mTvName.setText(mPresenter.getUser().getBody().getUsername());
            }
            mTvPhone.setText(mPresenter.getUser().getBody().getUsername());
        }

        // The status label depends only on whether a detail record exists, and is set even when
        // the user is not logged in: a record gives "已完善" in grey, no record gives "未完善" in a
        // highlight colour.
        if (mPresenter.getUserDetils() != null){
            mTvUserInfoStatus.setText("已完善");
            mTvUserInfoStatus.setTextColor(Color.parseColor("#969697"));
        }else {
            mTvUserInfoStatus.setText("未完善");
            mTvUserInfoStatus.setTextColor(Color.parseColor("#EDAA35"));
        }
    }


    @Override
    public void onClick(View view) {
        if (view == mLlUserInfo) {
            ARouter.getInstance().build("/App/UsertInfoEditActivity").navigation();
        } else if (view == mLlPrivacy) {
            // Appending Math.random() makes each opened URL differ from the last one. The two
            // privacy branches use the same launcher settings and differ only in the base URL.
            String url = YtoAppUtils.getRegisterUrl(this) + Math.random();
            new YtoWebLauncher()
                    .url(url)
                    .showNativeTitleBar(true)
                    .finishOnBackPressed(false)
                    .titleBackgroundColor(R.color.title_back)
                    .titleTextColor(R.color.white)
                    .rightText("撤销")
                    .rightTextColor(R.color.white)
                    .addJsHandler(JsHandler.class)
                    .setTitleActionHandler(TitleActionHandler.class)
                    .setWebViewConfigProxy(YtoWebConfigProxy.class)
                    .start(this);
        } else if (view == llPrivacyDigest) {
            String url = YtoAppUtils.getRegisterDigestUrl(this) + Math.random();
            new YtoWebLauncher()
                    .url(url)
                    .showNativeTitleBar(true)
                    .finishOnBackPressed(false)
                    .titleBackgroundColor(R.color.title_back)
                    .titleTextColor(R.color.white)
                    .rightText("撤销")
                    .rightTextColor(R.color.white)
                    .addJsHandler(JsHandler.class)
                    .setTitleActionHandler(TitleActionHandler.class)
                    .setWebViewConfigProxy(YtoWebConfigProxy.class)
                    .start(this);
        } else if (view == mBtLoginOut) {
            // The stored login values are reset before the activity stack is finished and the main
            // screen is relaunched, so the new MainActivity starts from the reset state. The
            // "current" key is set to 3 before that navigation.
            MmkvManager.getInstance().put("USER_INFO", "");
            MmkvManager.getInstance().put("IS_LOGIN", false);
            MmkvManager.getInstance().put("JWTTOKEN", "");
            MmkvManager.getInstance().put("USER_DETILS_INFO", "");
            ActivityStackManager.INSTANCE.finishAllActivity();
            MmkvManager.getInstance().put("current", 3);
            ARouter.getInstance().build("/App/MainActivity").navigation();
        } else if (view == mBtLogoff) {
            ARouter.getInstance().build("/App/LogOffActivity").navigation();
        }else if (view.getId() == R.id.tv_user_info){
            H5Utils.toH5(this, YtoAppUtils.getPersonalInfoUrl(this));
        }else if (view.getId() == R.id.tv_other_info){
            H5Utils.toH5(this, YtoAppUtils.getOtherUrl(this));
        }else if (view.getId() == R.id.tv_child){
            H5Utils.toH5(this, YtoAppUtils.getChildProtectionUrl(this));
        }else if (view.getId() == R.id.tv_export_info){
            ARouter.getInstance().build("/App/ExportUserInfoActivity").navigation();
        }
    }

}
