/*
 * Listens for a device broadcast that carries the last scanned image. When image saving is
 * switched on in MMKV, it passes the image bytes and barcode to ImageSaveManager, which writes
 * them under the configured path. The receiver is registered in onResume and unregistered in
 * onPause, so images are received only between those calls. Each broadcast must first pass a time
 * filter and then a check that the barcode is a bare file name.
 */
package com.talnelin.pda.device.image.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mmkv.MMKV;
import com.talnelin.log.YtoLog;
import com.talnelin.pda.device.image.ImageAdapter;
import com.talnelin.pda.device.utils.ImageSaveManager;

import java.io.File;

/**
 *
 * CN0004存图广播
 */
public class CN0004ImageDevice extends ImageAdapter {

    public CN0004ImageDevice(Context mAppContext) {
        init(mAppContext);
        YtoLog.e("CN0004初始化存图广播");
    }


    @Override
    public void onResume() {
        registerImageReceiveBroadcast();
    }

    @Override
    public void onPause() {
        unregister();
    }

    @Override
    public void destroy() {

    }

    @Override
    protected void registerImageReceiveBroadcast() {
        YtoLog.e("CN0004注册图片接受广播");
        IntentFilter ft = new IntentFilter();
        ft.addAction("com.talnelin.action.CN_LAST_SCAN_IMAGE");
        mAppContext.registerReceiver(mPdaImageReceiver, ft);
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered; the catch absorbs this when onPause runs without a matching onResume.
     */
    @Override
    public void unregister() {
        try {
            YtoLog.e("CN0004取消图片接受广播");
            if (mPdaImageReceiver != null)
                mAppContext.unregisterReceiver(mPdaImageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects '.', '..', and any barcode containing '/', '\\' or NUL, then requires File.getName
     * to return the whole string, so "abc123" passes while "a/b" fails. A null barcode returns
     * true and is passed on to the save step.
     */
    private static boolean isSingleFileName(String code) {
        if (code == null) return true;
        if (code.equals(".") || code.equals("..")) return false;
        if (code.indexOf('/') >= 0 || code.indexOf('\\') >= 0 || code.indexOf('\0') >= 0) return false;
        return code.equals(new File(code).getName());
    }

    private BroadcastReceiver mPdaImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            YtoLog.d(action);
            if ("com.talnelin.action.CN_LAST_SCAN_IMAGE".equals(action)) {

                //过滤连抓广播
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastScanTime;
                // The time is updated even when the broadcast is dropped, so a steady burst keeps
                // extending the window: with a 500 ms window, broadcasts 300 ms apart are all
                // dropped after the first one that gets through.
                lastScanTime = currentTime;//更新时间
                if (interval < mPassTime) {
                    return;
                }
                YtoLog.e("CN0004接收到存图广播");

                if (MMKV.defaultMMKV(2, "").getBoolean("saveImgSwitch", false)) {//是否开启了保存图片
                    byte[] data = intent.getByteArrayExtra("bitmapBytes");
                    String code = intent.getStringExtra("barcode");
                    if (!isSingleFileName(code)) {
                        YtoLog.e("CN0004存图条码不可作为文件名");
                        return;
                    }
                    String imgPath = MMKV.defaultMMKV(2, "").getString("imgPath","");
                    //保存图片
                    ImageSaveManager.getInstance().download(imgPath,code,data);
                }
            }
        }
    };
}
