/*
 * Abstract base activity that adds shared helpers on top of BaseActivity. In initView it creates
 * the Api service and wires an optional title bar whose left button closes the screen. It offers
 * view lookup, click and text helpers, and reads login, token and user data from SpUtil. It keeps
 * one progress dialog and one MDialog, and each new message dialog first dismisses the one still
 * showing. Permission requests go through AndPermission; a denial can open system settings under
 * one of three request codes, and onActivityResult asks again with the saved listener, this time
 * without offering settings.
 */
package com.talnelin.domesticyto.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.OrderDetailsNewActivity;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.bean.PushResponse;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.minterface.onPermissionListener;
import com.talnelin.domesticyto.view.CustomProgressDialog;
import com.talnelin.domesticyto.view.MDialog;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.util.List;

public abstract class BaseExActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_SETTING_CAMERA = 546;  //进入设置--权限请求码
    public static final int REQUEST_CODE_SETTING_lOCATION = 273;  //进入设置--权限请求码
    public static final int REQUEST_CODE_SETTING_STRONG = 819;  //进入设置--权限请求码

    protected final String TAG = getClass().getName();
    protected Api api;
    private CustomProgressDialog customProgressDialog;
    private MDialog mDialog;
    protected TitleBar tb_title;

    /**
     * Each permission listener is kept so that onActivityResult can hand it to the repeated
     * request after the user comes back from settings, because the settings round trip carries
     * only the request code.
     */
    private onPermissionListener cameraListener;
    private onPermissionListener locationListener;
    private onPermissionListener strongListener;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The Api instance comes from HttpFactory each time initView runs, so subclasses must call
        // this initView before they use api.
        api = HttpFactory.getInstance().provideService(Api.class);

        tb_title = getId(R.id.tb_title);
        // Layouts without a view with id tb_title are allowed, and they just get no title bar
        // styling or back handling; setTb_title is then a no-op too.
        if (tb_title != null) {
            tb_title.setBackgroundColor(getResources().getColor(com.talnelin.resourelib.R.color.color_F2F2F2));
            tb_title.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }

                @Override
                public void onTitleClick(View view) {

                }

                @Override
                public void onRightClick(View view) {

                }
            });
        }
    }

    protected void setTb_title(String title) {

        if (tb_title != null) {
            tb_title.setTitle(title);
        }
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clz
     * @param bundle
     */
    @Override
    public void startActivity(Class<?> clz, Bundle bundle) {
        // The Intent is built on the application context, and a null bundle simply starts the
        // activity with no extras.
        Intent intent = new Intent(getApplicationContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Every view is routed to this activity's onClick, so a subclass overrides onClick and
     * switches on the view id.
     */
    public void addListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Each id is looked up in the current content view, so the ids must exist there when this is
     * called.
     */
    public void addListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 页面跳转
     *
     * @param clz
     */
    public void startActivity(Class clz) {
        startActivity(new Intent(getApplicationContext(), clz));
    }

    protected void setFocusable(final View view) {
        // The Handler is bound to the calling thread's looper, and the focus request runs 100 ms
        // later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setFocusable(true);
                view.requestFocus();
            }
        }, 100);
    }

    public <T extends View> T getId(int id) {
        return findViewById(id);
    }

    protected void closeSoftInput() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, since there is then no window token to hide the
        // keyboard from.
        if (inputMgr != null && getCurrentFocus() != null)
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns null when no "userInfo" string is stored, and otherwise parses the stored JSON into
     * a new UserInfo on every call.
     */
    protected UserInfo getUser_2() {
        String user_str = (String) SpUtil.get("userInfo", "");
        if (TextUtils.isEmpty(user_str)) {
            return null;
        } else {
            return new Gson().fromJson(user_str, UserInfo.class);
        }
    }

    protected void setText(int id, String text) {
        // An empty or null text is replaced by "无", so the TextView is never left blank. A missing
        // view, a non-TextView or id 0 is skipped silently.
        text = TextUtils.isEmpty(text) ? "无" : text;
        View view = getId(id);
        if (view instanceof TextView && id != 0 && !TextUtils.isEmpty(text))
            ((TextView) view).setText(text);
    }

    protected void setText(int id, String text, String defalt_text) {
        View view = getId(id);
        // Unlike the two-argument form, the fallback is chosen by the caller. If both text and
        // defalt_text are empty, the view keeps its current text.
        if (TextUtils.isEmpty(text))
            text = defalt_text;
        if (view instanceof TextView && id != 0 && !TextUtils.isEmpty(text))
            ((TextView) view).setText(text);
    }

    /**
     * 判断字符串是否为 空
     *
     * @return
     */
    protected boolean checkInputStr(String... strings) {
        // Returns false at the first null or empty string. With no arguments the loop never runs
        // and the result is true.
        for (String s : strings) {
            if (TextUtils.isEmpty(s))
                return false;
        }
        return true;
    }

    protected void showProgressDialog(String msg) {
        // The dialog is created once and then reused, so msg only takes effect on the first call;
        // later calls show it again with the first message.
        if (null == customProgressDialog) {
            customProgressDialog = new CustomProgressDialog(this, "", R.drawable.frame);
            customProgressDialog.setCanceledOnTouchOutside(false);
            customProgressDialog.setMessage(msg);
        }
        customProgressDialog.show();
    }

    /**
     * Returns quietly if no progress dialog was ever shown. Dismissal is skipped when the activity
     * is finishing or the dialog is hidden, and any exception from dismiss is swallowed.
     */
    protected synchronized void dismissProgressDialog() {
        if (null == customProgressDialog) {
            return;
        }
        if (!isFinishing() && customProgressDialog.isShowing()) {
            try {
                customProgressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 提示弹出框
     */
    public void showPushMessageDialog(String title, String msg, String msgId, PushResponse pushResponse) {
        // Only one MDialog is tracked, so a dialog still on screen is closed before the field is
        // replaced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Empty titles and messages fall back to fixed default strings so the dialog never shows
        // blank text.
        String mTitle = TextUtils.isEmpty(title) ? "圆通速递" : title;
        String mMsg = TextUtils.isEmpty(msg) ? "未获取到消息" : msg;
        mDialog = new MDialog(this)
                .setResId(R.layout.dialog_hint_layout)
                .onDialogInit(new MDialog.onDialogInit() {

                    @Override
                    public void convert(View root, MDialog dialog) {
                        dialog.setText(R.id.tv_title, mTitle);
                        dialog.setText(R.id.tv_message, mMsg);
                        dialog.setText(R.id.tv_left, "知道了");
                        // The right button's text is set only when a push payload exists, and it
                        // depends on whether the message type is "order".
                        if (pushResponse != null) {
                            if (pushResponse.getMsgType().equals("order")) {
                                dialog.setText(R.id.tv_right, "查看订单");
                            } else {
                                dialog.setText(R.id.tv_right, "确定");
                            }
                        }
                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The left button only closes the dialog. The right button closes
                                // it and opens OrderDetailsNewActivity with the id, flag and
                                // mailNo extras, but only for "order" pushes.
                                if (v.getId() == R.id.tv_left) {
                                    mDialog.dismiss();
                                } else if (v.getId() == R.id.tv_right) {
                                    dialog.dismiss();
                                    if (pushResponse != null) {
                                        if (pushResponse.getMsgType().equals("order")) {
                                            Intent intent = new Intent(BaseExActivity.this, OrderDetailsNewActivity.class);
                                            intent.putExtra("id", pushResponse.getOrderId());
                                            intent.putExtra("flag", pushResponse.getIsConsignee());
                                            intent.putExtra("mailNo", pushResponse.getWayBillNo());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }, R.id.tv_left, R.id.tv_right);
                    }
                })
                .buidle();
        mDialog.show();
    }

    /**
     * The caller's dialogInit fills in the hint layout, while this method keeps the single-dialog
     * rule by dismissing any dialog already showing.
     */
    public void showMessageDialog(MDialog.onDialogInit dialogInit) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new MDialog(this)
                .setResId(R.layout.dialog_hint_layout)
                .onDialogInit(dialogInit)
                .buidle();
        mDialog.show();
    }


    @Override
    public void finish() {
        // Dismissed before finishing, since dismissProgressDialog skips a finishing activity.
        dismissProgressDialog();
        super.finish();
        hideInput();
    }

    /**
     * Returns an empty string, not null, when no token has been saved.
     */
    protected String getUserToken() {
        return (String) SpUtil.get("token", "");
    }

    protected void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    protected void showToast(int msgId) {
        ToastUtils.showShort(msgId);
    }

    protected boolean isLogin() {
        // The stored value is read as a Boolean with false as the default, so a missing key counts
        // as not logged in.
        Boolean isLogin = (Boolean) SpUtil.get("login", false);
        return isLogin;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * All three permission entry points share this pattern: store the listener, then request one
     * permission group under its own settings request code.
     */
    public void getSDPermission(onPermissionListener listener, boolean isSetting) {
        //存储卡权限
        strongListener = listener;
        getPermissions(listener, REQUEST_CODE_SETTING_STRONG, isSetting, Permission.Group.STORAGE);
    }

    public void getCameraPermission(onPermissionListener listener, boolean isSetting) {
        cameraListener = listener;
        getPermissions(listener, REQUEST_CODE_SETTING_CAMERA, isSetting, Permission.Group.CAMERA);
    }

    public void getLocationPermission(onPermissionListener listener, boolean isSetting) {
        locationListener = listener;
        getPermissions(listener, REQUEST_CODE_SETTING_lOCATION, isSetting, Permission.Group.LOCATION);
    }

    /**
     * Grant calls onPermissionOk and denial calls onPermissionCancel, and a null listener is
     * allowed.
     */
    private void getPermissions(final onPermissionListener listener, final int requestCode, final boolean isSetting, String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (listener != null) {
                            listener.onPermissionOk();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (listener != null) {
                            listener.onPermissionCancel();
                        }
                        // With isSetting true, a denial also offers the settings dialog. For
                        // example, a camera denial shows it with code 546, and the retry from
                        // onActivityResult passes false so the dialog is not offered again.
                        if (isSetting) {
                            showSettingDialog(permissions, requestCode);
                        }
                    }
                })
                .start();
    }

    /**
     * Display setting dialog.
     */
    public void showSettingDialog(List<String> permissions, final int REQUEST_CODE_SETTING) {
        // The permission strings are turned into readable names and joined one per line into the
        // message resource.
        List<String> permissionNames = Permission.transformText(this, permissions);
        String message = getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setPermission(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        // The dialog is built in every case but shown only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setPermission(int requestCode) {
        // Opens the app's permission settings page, and the result comes back to onActivityResult
        // with this request code.
        AndPermission.with(this).runtime().setting().start(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from settings, whatever resultCode it has, asks for the matching permission
        // group again with isSetting false. Other request codes are ignored here.
        switch (requestCode) {
            case REQUEST_CODE_SETTING_CAMERA:
                getCameraPermission(cameraListener, false);
                break;
            case REQUEST_CODE_SETTING_lOCATION:
                getLocationPermission(locationListener, false);
                break;
            case REQUEST_CODE_SETTING_STRONG:
                getSDPermission(strongListener, false);
                break;
        }
    }
}
