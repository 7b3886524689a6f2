/*
 * Shows the about screen: after the base setup in initView, the version label is filled with a
 * fixed Chinese prefix and "V" followed by this package's version name.
 */
package com.talnelin.domesticyto.activity;

import android.os.Bundle;

import com.dalvoza.mutils.MUtils;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.base.BaseExActivity;

public class AboutActivity extends BaseExActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setText(R.id.tv_version, "版本号：V" + MUtils.appUtil.getVersionName(this,getPackageName()));
    }
}
