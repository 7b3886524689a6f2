/*
 * Shows the app's version name on an about screen and closes itself through AppManager when the
 * title bar's left button is tapped.
 */
package com.talnelin.oversea.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.DeviceInfoUtil;

/**
 * 我的 关于我们
 */
public class MyAboutUsActivity extends BaseActivity {

    private TitleBar mTitleAboutUs;
    private TextView mTvVersion;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_my_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleAboutUs = findViewById(R.id.title_about_us);
        mTvVersion = findViewById(R.id.tv_version);
    }

    @Override
    protected void initListener() {
        mTitleAboutUs.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Left button closes the screen through AppManager; title and right clicks do
                // nothing.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onTitleClick(View v) { }

            @Override
            public void onRightClick(View v) { }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The version name gets a V prefix, so a versionName of 1.2.0 displays as V1.2.0.
        mTvVersion.setText("V"+ DeviceInfoUtil.getVersionName(this, getPackageName()));
    }
}
