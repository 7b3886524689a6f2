/*
 * Runs a zxing CaptureManager on the screen's DecoratedBarcodeView and forwards each lifecycle
 * call to it. The light button toggles the torch through a local flag.
 */
package com.talnelin.client.activity.ui.scan;

import android.os.Bundle;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.di.DaggerClientComponent;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.view.activity.BaseTitleActivity;

/**
 * Barcode capture screen (zxing). Started through IntentIntegrator.setCaptureActivity; it returns
 * the scanned code as IntentIntegrator's result. The light button switches the torch.
 */
public class ScanActivity extends BaseTitleActivity {
    private CaptureManager mCapture;
    private DecoratedBarcodeView mBarcodeView;
    /**
     * Mirrors the torch state set through this screen; it starts false, matching an unlit torch.
     */
    private boolean mTorchOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_layout;
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the client component on top of the app component and injects this activity.
        DaggerClientComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        mBarcodeView = findViewById(R.id.dbv_custom);
        findViewById(R.id.tv_flash_light).setOnClickListener(this::switchLight);
        // The manager needs the view found above. It reads its options from the launch intent and
        // any saved state, then decode starts scanning.
        mCapture = new CaptureManager(this, mBarcodeView);
        mCapture.initializeFromIntent(getIntent(), savedInstanceState);
        mCapture.decode();
    }

    private void switchLight(View view) {
        // The flag flips first, then the view is told the new state.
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
        // Resume, pause and destroy each pass to the manager so the camera follows the activity's
        // lifecycle.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that initializeFromIntent can restore it when the activity is recreated.
        mCapture.onSaveInstanceState(outState);
    }
}
