/*
 * Application subclass that forces the inherited DEBUG flag off while attaching its base context
 * and exposes one static, process-wide JumpBena slot.
 */
package com.talnelin.client.activity;

import android.content.Context;

import com.talnelin.client.activity.bean.JumpBena;
import com.talnelin.mvp.app.BaseApplication;

public class MyApplication extends BaseApplication {
    public static JumpBena jumpBean;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void attachBaseContext(Context base) {
        // 在这里关闭debug
        DEBUG = false;
        super.attachBaseContext(base);
    }

}
