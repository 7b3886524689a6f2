/*
 * Hosts the two bottom tabs, home and "me", as fragments in R.id.main_content, and handles the
 * send-parcel button, the double back-press exit and an update check at start. initView first
 * removes any fragments the FragmentManager restored, then creates fresh HomeFragment and
 * MeFragment instances and shows home. switchFragment and onClick share currentFragment: each
 * switch hides the fragment it names, then adds or shows the target, while onClick recolors the
 * tab icons and labels to match. showSettingDialog leads either to the system permission settings
 * through setPermission or to exiting the app.
 */
package com.talnelin.domesticyto.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvoza.mutils.MUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.fragment.HomeFragment;
import com.talnelin.domesticyto.fragment.MeFragment;
import com.talnelin.pda.update.UpdateAgent;
import com.talnelin.pda.update.models.ManageRequest;
import com.talnelin.pda.update.presenters.interfaces.ExitInterface;
import com.talnelin.pda.update.utils.CodecUtils;
import com.talnelin.resourelib.base.AppApplication;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.SDKUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 * 底部切换首页和我的
 */
public class MainActivity extends BaseExActivity {
    private TextView tv_home_text;//首页
    private TextView tv_me_text;//个人
    private ImageView iv_home_img;//首页图标
    private ImageView iv_me_img;//个人图标
    /**
     * Request code for the login screen started from the send-parcel button.
     */
    public static final int LOGIN = 17;
    public static final int LOGIN_OK = 18;
    /**
     * Placeholder that is never added, so the first switchFragment call has a current fragment to
     * hide before any real tab exists.
     */
    private Fragment currentFragment = new Fragment();//当前Fragment实例
    private HomeFragment homeFragment;//首页
    private MeFragment meFragment;//个人
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime;
    private static final int REQUEST_CODE_SETTING = 1;//设置权限requestcode
    private static final long INTERVAL_TIME = 2000;// 退出时间间隔

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main_domestic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //清理已有的fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments)
            transaction.remove(f);
        // Removal runs synchronously before the new fragments are added; a restored fragment still
        // tagged with a class name would make switchFragment's tag lookup non-null and send it to
        // the show branch instead of adding.
        transaction.commitNowAllowingStateLoss();

        //初始化SDKUtils
        SDKUtils.initSDK(AppApplication.getInstance());

        currentFragment = new Fragment();
        homeFragment = new HomeFragment();//首页
        meFragment = new MeFragment();//个人

        iv_home_img = (ImageView) getId(R.id.iv_home_img);
        iv_me_img = (ImageView) getId(R.id.iv_me_img);
        tv_home_text = (TextView) getId(R.id.tv_home_text);
        tv_me_text = (TextView) getId(R.id.tv_me_text);
        addListener(R.id.ll_me, R.id.ll_home, R.id.ll_mailing, R.id.iv_jijian);
        switchFragment(homeFragment).commitAllowingStateLoss();
        if (getIntent().getBooleanExtra("GoMe", false)) {
            // performClick goes through onClick, so the "me" fragment is shown and the tab icons
            // and colors switch with it; every other activity is then finished.
            getId(R.id.ll_me).performClick();
            AppManager.getAppManager().finishAllActivityExceptSelf(this);
        }
        updateApp();
    }

    /**
     * 升级APP
     */
    private void updateApp() {
        ManageRequest mRequest = new ManageRequest();
        mRequest.setDeviceNo("0");
        mRequest.setOrgCode("999998");
        mRequest.setUserCode("");
        mRequest.setUserName("");
        // The signature is the Base64 encoding of "0", the same value set as the device number
        // above.
        mRequest.setSign(CodecUtils.EncodeBase64("0"));
        // Version name and code are read from this app's own package, so the update check compares
        // against the installed build.
        mRequest.setVerionName(MUtils.appUtil.getVersionName(this, getPackageName()));
        mRequest.setVerionCode(MUtils.appUtil.getVersionCode(this, getPackageName()) + "");
        Map<String, String> data = new HashMap<>();
        data.put("applicationCode", "YTSD_AND");
        mRequest.setData(data);
        // If the update agent calls exitApp, AppManager closes the whole app rather than just this
        // screen.
        UpdateAgent.getInstance().checkAppUpdate(this, new ExitInterface() {
            @Override
            public void exitApp() {
                AppManager.getAppManager().appExit();
            }
        }, true, mRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fragment切换
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added only when it is neither added nor findable by its class-name tag;
        // otherwise it is shown. First tap on "me" adds meFragment while hiding home; a later tap
        // on home hides meFragment and shows the already-added homeFragment.
        if (!targetFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(targetFragment.getClass().getName()) == null) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(R.id.main_content, targetFragment, targetFragment.getClass().getName());
        } else
            transaction.hide(currentFragment).show(targetFragment);
        // currentFragment is updated before the caller commits, so every caller must commit the
        // returned transaction or the field and the screen go out of step.
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_home) {//首页
            switchFragment(homeFragment).commitAllowingStateLoss();
            iv_home_img.setImageResource(R.drawable.home_selected);
            tv_home_text.setTextColor(getResources().getColor(R.color.voucher_text_color));
            iv_me_img.setImageResource(R.drawable.my_normal);
            tv_me_text.setTextColor(getResources().getColor(R.color.typeface_type_black));

        } else if (i == R.id.ll_mailing) {

        } else if (i == R.id.iv_jijian) {//寄件
            // Without a login the login screen is started for a result under LOGIN; a logged-in
            // user goes straight to the web page.
            if (!isLogin()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, LOGIN);
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", "https://mec.courier.example/h5#/subPages/create/reserve");
                startActivity(intent);
            }
        } else if (i == R.id.ll_me) {//个人
            switchFragment(meFragment).commitAllowingStateLoss();
            iv_home_img.setImageResource(R.drawable.home_normal);
            tv_home_text.setTextColor(getResources().getColor(R.color.typeface_type_black));
            iv_me_img.setImageResource(R.drawable.my_selected);
            tv_me_text.setTextColor(getResources().getColor(R.color.voucher_text_color));

        }
    }

    /**
     * 拦截点击事件 连续点击两次退出应用
     */
    @Override
    public void onBackPressedSupport() {
        // Example with INTERVAL_TIME 2000: a press at 10000 ms shows the toast and stores 10000; a
        // press at 11500 is 1500 later and exits; a press at 12500 instead is 2500 later, so the
        // toast shows again and the timestamp resets.
        if ((System.currentTimeMillis() - exitTime) > INTERVAL_TIME) {
            showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().appExit();
        }
    }

    public void showSettingDialog(Context context, final List<String> permissions) {
        Permission.transformText(context, permissions);
        String message = "请允许必须权限";

        // Not cancelable, so the dialog only closes through one of its two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().appExit();
                    }
                }).show();
    }

    /**
     * 打开权限设置页面
     */
    private void setPermission() {
        // Opens the system permission settings page; its result returns to onActivityResult under
        // REQUEST_CODE_SETTING.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    /**
     * 清理磁盘数据
     */
    private void clearDiskCache() {
        // Glide's disk cache must be cleared off the main thread, so the work is subscribed on the
        // io scheduler; the observer callbacks run on the main thread and do nothing.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Glide.get(MainActivity.this).clearDiskCache();
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


        });

    }

}
