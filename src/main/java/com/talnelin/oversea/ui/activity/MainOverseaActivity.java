/*
 * Hosts the main screen: two root fragments share one container and are switched by a
 * three-position bottom bar. The screen also runs an app-version check and a double-press-to-exit
 * back handler. initView loads both fragments, initListener hooks up the bar, and initData may
 * finish other tracked activities before it starts the update request. Bar positions 0 and 2 show
 * the matching fragment, while position 1 opens another activity and snaps the bar back. mUserID,
 * reloaded in onResume, decides which activity position 1 opens.
 */
package com.talnelin.oversea.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.talnelin.oversea.R;
import com.talnelin.oversea.base.BaseActivityEx;
import com.talnelin.oversea.ui.fragment.MainMyFragment;
import com.talnelin.oversea.ui.fragment.MainOverseaFragment;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.module.bottomlayout.BottomBarItem;
import com.talnelin.resourelib.module.bottomlayout.BottomBarLayout;
import com.talnelin.resourelib.update.AppUpdateDialog;
import com.talnelin.resourelib.update.AppUpdateVersionBean;
import com.talnelin.resourelib.update.UpdateAppApi;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.DeviceInfoUtil;
import com.talnelin.resourelib.utils.ResponseSubscriber;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import retrofit2.Response;

public class MainOverseaActivity extends BaseActivityEx implements BottomBarLayout.OnItemSelectedListener {

    /**
     * Window in milliseconds within which a second back press exits the app instead of showing the
     * toast again.
     */
    private static final long INTERVAL_TIME = 2000;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the very
     * first press always falls outside the window.
     */
    private long exitTime;
    private BottomBarLayout mBottomBar;
    /**
     * Stored user id, re-read on every onResume, so a login completed in another screen is seen
     * when the user comes back here.
     */
    private String mUserID;

    @Override
    protected void preInit() {
        super.preInit();

    }

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_main_oversea;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBottomBar = findViewById(R.id.bottom_bar);
        // The 0 makes MainOverseaFragment, the first fragment listed, the visible one;
        // MainMyFragment is loaded alongside it and reached through bar position 2.
        loadMultipleRootFragment(R.id.fl_main_content,0,MainOverseaFragment.newInstance(),
                MainMyFragment.newInstance());
    }

    @Override
    protected void initListener() {
        mBottomBar.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // Only a login_success extra equal to exactly 2000 leads to finishing the other activities
        // tracked by AppManager; missing extras or any other value skip this.
        if (extras != null && extras.getInt("login_success",0) == 2000) {
            AppManager.getAppManager().finishAllActivityExceptSelf(this);
        }
        updateApp();
    }

    /**
     * 检查App更新
     */
    private void updateApp() {
        // Asks UpdateAppApi for the Android version record and compares it with the installed
        // version code of this package.
        HttpFactory.getInstance().
                provideService(UpdateAppApi.class).
                appVersion("Android").compose(RxSchedulersUtil.composeFlowable()).
                subscribe(new ResponseSubscriber<Response<AppUpdateVersionBean>>(this, false) {
                    @Override
                    public void onSuccess(Response<AppUpdateVersionBean> response) {
                        // Any HTTP status other than 200 ends the check silently, with no toast.
                        if (response.code() != 200)
                            return;

                        AppUpdateVersionBean appUpdateVersionBean = response.body();
                        if (appUpdateVersionBean != null) {
                            String code = appUpdateVersionBean.code;
                            int curVersion = DeviceInfoUtil.getVersionCode(MainOverseaActivity.this,getPackageName());
                            // code and effectiveCode must be decimal integer strings, because
                            // Integer.parseInt throws NumberFormatException otherwise. A dialog
                            // appears only when the server code is above the installed one, e.g.
                            // installed 5 and code 7.
                            if (curVersion < Integer.parseInt(code)) {
                                // True when the installed version is below effectiveCode. With
                                // installed 5, an effectiveCode of 6 gives true and an
                                // effectiveCode of 5 gives false; the flag is handed to
                                // AppUpdateDialog.
                                boolean effectiveCode = Integer.parseInt(appUpdateVersionBean.effectiveCode) > curVersion;
                                // Back press and taps outside are disabled, so neither of them
                                // closes the update dialog.
                                new XPopup.Builder(MainOverseaActivity.this).dismissOnBackPressed(false).
                                        dismissOnTouchOutside(false).
                                        asCustom(new AppUpdateDialog(MainOverseaActivity.this, appUpdateVersionBean.remark, appUpdateVersionBean.url, effectiveCode)).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtils.showShort(reason);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing value falls back to an empty string, which bar position 1 treats as not logged
        // in.
        mUserID = SpUtil.get(Constant.USER_ID,"").toString();
    }

    @Override
    public void onBackPressedSupport() {
        // Trace: a first press at 10000 ms stores that time and toasts. A press at 11500 ms (1500
        // apart) exits. A press at 12500 ms instead (2500 apart) toasts again and restarts the
        // window.
        if ((System.currentTimeMillis() - exitTime) > INTERVAL_TIME) {
            exitTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.oversea_exit_desc);
        }else {
            AppManager.getAppManager().appExit();
        }
    }

    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
        switch (currentPosition) {
            case 0:
                mBottomBar.setCurrentItem(0);
                showHideFragment(findFragment(MainOverseaFragment.class));
                break;
            case 1:
                // Position 1 opens an activity rather than a fragment, so the bar is set back to
                // the previous position to keep its highlight matching the fragment still on
                // screen.
                mBottomBar.setCurrentItem(previousPosition);
                // A non-empty stored user id goes to MainMailingActivity; an empty one goes to
                // OverseaLoginActivity.
                if (!TextUtils.isEmpty(mUserID)) {
                    startActivity(MainMailingActivity.class, null);
                } else {
                    startActivity(OverseaLoginActivity.class, null);
                }
                break;
            case 2:
                mBottomBar.setCurrentItem(2);
                showHideFragment(findFragment(MainMyFragment.class));
                break;
            default:
                break;
        }
    }
}
