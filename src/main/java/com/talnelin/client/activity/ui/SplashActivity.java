/*
 * Startup screen. It shows the app version, then after one second either opens MainActivity
 * through ARouter, when "isUpdateSecret" is stored as true in MMKV, or shows a SecretDialog that
 * back press and outside touch cannot close. A runtime permission flow for storage, camera and
 * location also lives here. On grant it opens MainActivity. On denial it shows a dialog that leads
 * either to the system settings or to app exit, and coming back from settings with
 * REQUEST_CODE_SETTING asks for the permissions again.
 */
package com.talnelin.client.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvoza.mutils.MUtils;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.client.activity.router.RouterHub;
import com.talnelin.client.activity.ui.dialog.SecretDialog;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.storage.MmkvManager;
import com.talnelin.view.activity.BaseTitleActivity;

import java.util.List;

public class SplashActivity extends BaseTitleActivity {

    private final static int REQUEST_CODE_UNKNOWN_APP_INSTALL = 10010;
    private final static int REQUEST_CODE_INSTALL_APK = 10013;
    private final static int REQUEST_CODE_SETTING = 1;
    private final static int REQUEST_CODE_UNKNOWN_APP_SOURCES = 10012;
    private static int TIME = 800;
    @BindView(R.id.rl_view)
    public FrameLayout rl_view;
    @BindView(R.id.tv_vesion)
    public TextView tv_vesion;
    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;
    @BindView(R.id.iv_splash)
    public ImageView mIvSplash;//启动页图片资源
    public Animation animation;
    public String mApkPath;
    private boolean first =true;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerClientComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * 设置布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This flag lets the window extend beyond the screen limits, so the splash layout can draw
        // under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        // Both stored addresses are reset to empty strings on every launch, so values from an
        // earlier session do not carry over.
        MmkvManager.getInstance().put("SEND_ADDRESS", "");
        MmkvManager.getInstance().put("RECEIVE_ADDRESS", "");
        initView();
        initData();
    }

    public void initView() {
        //获取包管理者对象
        PackageInfo packageInfo = MUtils.appUtil.getPackageInfo(this, getPackageName());
        //获取版本名称
        String versionName = packageInfo.versionName;
        // tv_vesion is filled by SplashActivity_ViewBinding, so the binding must have run before
        // this line or the field is still null.
        tv_vesion.setText(versionName);
    }

    protected void initData() {
        into();
    }

    /**
     * 已同意隐私协议则跳转首页,否则弹出隐私协议弹窗
     */
    private void into() {
        first = MmkvManager.getInstance().getBoolean("First", true);
        // The Handler is created on the thread running onCreate, the UI thread, so run() fires
        // there after 1000 ms, where starting an activity or showing a popup is allowed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A missing key reads as false, so a first launch shows the dialog.
                if (MmkvManager.getInstance().getBoolean("isUpdateSecret", false)) {
                    jumpActivity();
                } else {
                    new XPopup.Builder(SplashActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new SecretDialog(SplashActivity.this))
                            .show();
                }
            }
        }, 1000);
    }

    /**
     * 请求权限跳转
     */
    private void setPermissionJump() {
        // All three groups are requested in one run. onGranted opens MainActivity, and onDenied
        // receives the permissions that were refused and shows the settings dialog.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA, Permission.Group.LOCATION)// 申请的权限
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        jumpActivity();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showSettingDialog(SplashActivity.this, permissions);
                    }
                }).start();
    }

    /**
     * 跳转
     */
    public void jumpActivity() {
        ARouter.getInstance().build(RouterHub.App.MainActivity).navigation();
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);//页面切换动画
        // Finishing after navigation takes the splash off the back stack, so Back from
        // MainActivity does not return here; the transition override sits between the start and
        // the finish.
        finish();
    }

    /**
     * 显示设置提示框
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        // Raw permission strings become readable names. For example, two denied groups become two
        // lines, joined by "\n", inside the message_permission_rationale text.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));
        // setCancelable(false) means the user must pick one of the two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setPermission();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaves the app instead of going on without the permissions.
                        YtoAppUtils.appExit();
                    }
                })
                .create();
        // Skips showing the dialog when the activity is already closing, since a window for a
        // finishing activity may fail to show.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 再次设置权限
     */
    private void setPermission() {
        // Opens the app's permission settings page. The result comes back through onActivityResult
        // with REQUEST_CODE_SETTING.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    /**
     * 从设置页返回后重新申请权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SETTING: {
                // Asking again means a user who still refuses sees the settings dialog once more,
                // so the loop continues until a grant or "退出".
                setPermissionJump();
                break;
            }
        }
    }
}
