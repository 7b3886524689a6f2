package com.talnelin.resourelib.scan;

import android.os.Bundle;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talnelin.resourelib.R;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.view.titlebar.TitleBar;

/**
 * Barcode capture screen (zxing-android-embedded): started through IntentIntegrator (or directly
 * for its request code), it returns the scanned code as IntentIntegrator's result. The light text
 * switches the torch.
 */
public class ScanActivity extends BaseActivity {
    private CaptureManager mCapture;
    private DecoratedBarcodeView mBarcodeView;
    private boolean mTorchOn;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_scan_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("扫一扫");
        titleBar.setLeftClickListener(v -> finish());
        mBarcodeView = findViewById(R.id.dbv_custom);
        findViewById(R.id.tv_flash_light).setOnClickListener(this::switchLight);
        mCapture = new CaptureManager(this, mBarcodeView);
        mCapture.initializeFromIntent(getIntent(), savedInstanceState);
        mCapture.decode();
    }

    private void switchLight(View view) {
        mTorchOn = !mTorchOn;
        if (mTorchOn) {
            mBarcodeView.setTorchOn();
        } else {
            mBarcodeView.setTorchOff();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCapture.onDestroy();
    }
}
