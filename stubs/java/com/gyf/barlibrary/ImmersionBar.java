/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar), which the Maven registry does
 * not serve. Plain stand-in: init() sets the status bar colour, dark icons and hiding where the
 * window allows; title-bar padding and the other chained settings do nothing.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity mActivity;
    private Integer mStatusBarColor;
    private Boolean mDarkFont;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** colorRes is a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        if (mActivity != null) {
            mStatusBarColor = ContextCompat.getColor(mActivity, colorRes);
        }
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * The alpha is ignored here, so the status bar gets the plain colour from statusBarColor;
     * ImmersionBar blends that colour toward its transform colour, black by default, by this
     * alpha.
     */
    public ImmersionBar statusBarAlpha(float alpha) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar autoDarkModeEnable(boolean enable) {
        return this;
    }

    public ImmersionBar titleBar(View view) {
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        if (mStatusBarColor != null) {
            mActivity.getWindow().setStatusBarColor(mStatusBarColor);
        }
        if (mDarkFont != null) {
            View decorView = mActivity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (mBarHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void destroy() {
    }

    public static void setTitleBar(Activity activity, View view) {
    }

    public static void setStatusBarView(Activity activity, View view) {
    }
}
