/*
 * Runs the launch screen: it shows the version name, cross-fades the splash image and fades in the
 * root layout. When the fade ends, a stored consent flag decides what comes next. With consent it
 * goes straight to jumpActivity; without it, it shows the privacy popup, whose buttons call
 * jumpActivity too. jumpActivity uses the login region read in initData to choose the domestic or
 * overseas main screen. A separate permission path requests storage, camera and location. On
 * denial it offers the system settings page, and each return from settings asks again.
 */
package com.talnelin.client.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvoza.mutils.MUtils;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.client.activity.dialog.SecretDialog;
import com.talnelin.domesticyto.activity.MainActivity;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToolUtil;

import java.util.List;

/**
 * 欢迎页
 *
 */
public class SplashActivity extends BaseActivity {
    /**
     * Fade length in milliseconds; into sets it on the loaded animation, replacing the duration
     * from the XML resource.
     */
    private static int TIME = 800;
    private Animation animation;
    private TextView tv_vesion,tv_copyright;
    /**
     * Login region code that jumpActivity matches against ToolUtil constants; it is
     * LOGIN_OUT_DEFAULT when nothing was saved.
     */
    private int mJumpDomesticOversea;

    private static final int REQUEST_CODE_SETTING = 1;
    private ImageView mIvSplash;
    private FrameLayout rl_view;
    /**
     * Overwritten in into with the stored "First" value, which defaults to true when none is
     * saved.
     */
    private boolean first = true;

    private static final int REQUEST_CODE_UNKNOWN_APP_INSTALL = 10010;
    private static final int REQUEST_CODE_UNKNOWN_APP_SOURCES = 10012;
    private static final int REQUEST_CODE_INSTALL_APK = 10013;
    public String mApkPath;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rl_view=findViewById(R.id.rl_view);
        mIvSplash=findViewById(R.id.iv_splash);
        tv_vesion=findViewById(R.id.tv_vesion);
        tv_copyright=findViewById(R.id.tv_copyright);

        PackageInfo packageInfo = MUtils.appUtil.getPackageInfo(this, getPackageName());
        tv_vesion.setText(packageInfo.versionName);
    }

    @Override
    protected void initData() {
        // Read before into starts the animation, so the region is already set when the animation
        // end calls jumpActivity.
        mJumpDomesticOversea = (int) SpUtil.get(ToolUtil.JUMP_DOMESTIC_OVERSEA, ToolUtil.LOGIN_OUT_DEFAULT);
        into();
    }



    private void into() {

        first = (boolean) SpUtil.get("First", true);

        // The cast requires transition_splash to be a TransitionDrawable resource; any other
        // drawable type throws ClassCastException here.
        TransitionDrawable transitionDrawable = (TransitionDrawable) getResources().getDrawable(R.drawable.transition_splash);
        //启动后500 毫秒内完成图片切换
        transitionDrawable.startTransition(500);
        //把图片设置给ImageView控件
        mIvSplash.setImageDrawable(transitionDrawable);


        animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animation.setDuration(TIME);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the popup's agree button stores true, and the default is false, so a first
                // launch always shows the popup.
                Boolean isUpdate= (Boolean) SpUtil.get("isUpdateSecret",false);
                if (isUpdate){
                    jumpActivity();
                }else {
                    // Back presses and outside touches are both disabled, so the user can only
                    // leave by pressing one of the popup's buttons.
                    new XPopup.Builder(SplashActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(new SecretDialog(SplashActivity.this))
                            .show();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rl_view.startAnimation(animation);

    }

    /**
     * Asks for three permission groups at once. Granting all of them opens the main screen. A
     * denial passes the denied names to the settings dialog.
     */
    private void setPermissionJump() {
        AndPermission.with(this).runtime().permission(
                Permission.Group.STORAGE,
                Permission.Group.CAMERA,
                Permission.Group.LOCATION).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                jumpActivity();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                showSettingDialog(SplashActivity.this, data);
            }
        }).start();
    }


    public void jumpActivity() {
        // Domestic login, domestic logout and the default all open MainActivity, and both overseas
        // codes open MainOverseaActivity. Any other value starts no screen, but the transition and
        // finish below still run.
        if (mJumpDomesticOversea == ToolUtil.LOGIN_DOMESTIC || mJumpDomesticOversea == ToolUtil.LOGIN_OUT_DOMESTIC || mJumpDomesticOversea == ToolUtil.LOGIN_OUT_DEFAULT) {
            startActivity(MainActivity.class, null);
        } else if (mJumpDomesticOversea == ToolUtil.LOGIN_OVERSEA) {
            startActivity(com.talnelin.oversea.ui.activity.MainOverseaActivity.class, null);
        } else if (mJumpDomesticOversea == ToolUtil.LOGIN_OUT_OVERSEA) {
            startActivity(com.talnelin.oversea.ui.activity.MainOverseaActivity.class, null);
        }
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        AppManager.getAppManager().finishActivity();
    }


    /**
     * 显示设置的dialog
     *
     * @param context
     * @param permissions
     */
    public void showSettingDialog(Context context, final List<String> permissions) {
        // The readable names of the denied permissions are joined one per line and put into the
        // string resource's placeholder.
        final String mString = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissions)));
        // The dialog is not cancelable, so the user must pick either the settings page or exiting
        // the app.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog).setMessage(mString).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setPermission();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppManager.getAppManager().appExit();
            }
        }).create();
        // No dialog is shown while the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setPermission() {
        // Opens the app's permission settings page; coming back reaches onActivityResult with
        // REQUEST_CODE_SETTING.
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SETTING: //设置页面返回
                // The permissions are requested again on return, so request and settings dialog
                // alternate until all are granted or the user exits.
                setPermissionJump();
                break;
        }
    }
}
