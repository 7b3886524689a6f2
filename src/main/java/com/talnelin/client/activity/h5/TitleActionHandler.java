/*
 * Supplies the actions for a web page's title bar. Only the right-title tap does anything: it
 * opens a confirmation dialog. Confirming that dialog clears the stored login data, routes to
 * /App/LoginActivity and then calls ActivityStackManager.finishAllActivityExClass with
 * LoginActivity.class. The left-title and centre-title callbacks are empty.
 */
package com.talnelin.client.activity.h5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.dialog.MDialog;
import com.talnelin.framework.jsbridge.core.handler.ITitleActionHandler;
import com.talnelin.framework.jsbridge.view.YtoWebView;
import com.talnelin.mvp.storage.MmkvManager;

public class TitleActionHandler implements ITitleActionHandler {

    @Override
    public void onTitleClick(Fragment fragment, Activity activity, YtoWebView ytoWebView) {

    }

    @Override
    public void onRightTitleClick(Fragment fragment, Activity activity, YtoWebView ytoWebView) {
        // The layout is inflated with no parent. MDialog receives it through setView, and
        // onDialogInit looks up the title, message and both buttons inside it.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hint_layout, null);
        new MDialog(activity)
                .setView(view)
                .setWidth(0.8F)
                .onDialogInit((view1, dialog) -> {
                    TextView tv_title = view1.findViewById(R.id.tv_title);
                    TextView tv_message = view1.findViewById(R.id.tv_message);
                    tv_title.setText("温馨提示");
                    tv_message.setText("撤回同意隐私政策将退出示例快递App，是否确定执行撤回操作？");
                    TextView tv_left = view1.findViewById(R.id.tv_left);
                    TextView tv_right = view1.findViewById(R.id.tv_right);
                    tv_right.setText("确定");
                    tv_left.setOnClickListener(v -> dialog.dismiss());
                    tv_right.setOnClickListener(v -> {
                        // The dialog is dismissed before the stored state changes. Four stored
                        // keys are then overwritten with an empty string or false rather than
                        // removed, so later reads find blank values instead of missing ones.
                        dialog.dismiss();
                        MmkvManager.getInstance().put("USER_INFO", "");
                        MmkvManager.getInstance().put("IS_LOGIN", false);
                        MmkvManager.getInstance().put("JWTTOKEN", "");
                        MmkvManager.getInstance().put("USER_DETILS_INFO", "");

                        // Navigation to the login route is started before finishAllActivityExClass
                        // runs, so the login screen is requested while the current activity stack
                        // still exists.
                        ARouter.getInstance().build("/App/LoginActivity")
                                .navigation();
                        ActivityStackManager.INSTANCE.finishAllActivityExClass(LoginActivity.class);
                    });
                }).buidle().show();
    }

    @Override
    public void onLeftTitleClick(Fragment fragment, Activity activity, YtoWebView ytoWebView) {

    }
}
