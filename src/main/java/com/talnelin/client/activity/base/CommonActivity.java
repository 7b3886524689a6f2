/*
 * Base activity for presenter screens that registers itself with the app's event bus for its
 * lifetime and offers toast messages, keyboard hiding, H5 navigation and bulk click wiring.
 * onCreate runs the parent setup, registers, then calls initView before initData, and onDestroy
 * unregisters after the parent teardown. The activity itself is the click listener handed to views
 * through addListener, so subclasses handle those clicks in onClick.
 */
package com.talnelin.client.activity.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.event.MainEvent;
import com.talnelin.client.activity.h5.H5Utils;
import com.talnelin.client.activity.utils.EventBusUtil;
import com.talnelin.log.YtoLog;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.view.activity.BasePresenterActivity;
import com.talnelin.view.toast.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonActivity<T extends IPresenter> extends BasePresenterActivity<T> implements View.OnClickListener {

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initView and initData, so events posted while they run can
        // reach this activity.
        EventBusUtil.register(this); //注册到事件主线
        initView();
        initData();
    }

    /**
     * 初始化界面布局
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    @Override
    public void showErrorMessage(String message) {
        // On API 26 (O) and above the toast is shown directly; below it, a
        // WindowManager.BadTokenException from showing it is logged and swallowed instead of
        // crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The application context is used, so the toast is not tied to this activity's window.
            Toasty.error(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
        } else {
            try {

                Toasty.error(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();

            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }

    }

    @Override
    public void showSuccessMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.success(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.success(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }


    }

    @Override
    public void showWantedMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.warning(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
        } else {

            try {
                Toasty.warning(getApplicationContext(), message, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity.
        EventBusUtil.unregister(this); //取消注册到事件主线
    }

    // Queued, not delivered inside post(): a tab request posted while the pager lays out its pages
    // (MainFragment.to) would otherwise be lost.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReceiveEvent(MainEvent event) {

    }

    protected void hideInput() {

        InputMethodManager imm = (InputMethodManager) CommonActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, in which case nothing
        // is hidden.
        View v = CommonActivity.this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    protected void toH5(String title) {
        H5Utils.toH5(this, title);
    }

    /**
     * 给View添加监听
     */
    public void addListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    /**
     * 给View添加监听
     */
    public void addListener(int... Ids) {
        for (int v : Ids) {
            // Each id must exist in the current content view; otherwise findViewById returns null
            // and the call throws NullPointerException.
            findViewById(v).setOnClickListener(this);
        }
    }

}
