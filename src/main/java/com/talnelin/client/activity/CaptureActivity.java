/*
 * Shows a camera barcode scanner and returns the first decoded text to the caller. onCreate starts
 * a single decode whose callback sets the result and finishes. onResume and onPause start and stop
 * the scanner along with the activity.
 */
package com.talnelin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * 扫描条码: 扫到的内容以 extra "name" 返回 (RESULT_OK)
 */
public class CaptureActivity extends Activity {
	private DecoratedBarcodeView barcodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv_capture);
		// decodeSingle stops after the first result, so the activity finishes only once.
		barcodeView.decodeSingle(new BarcodeCallback() {
			@Override
			public void barcodeResult(BarcodeResult result) {
				Intent data = new Intent();
				data.putExtra("name", result.getText());
				setResult(RESULT_OK, data);
				finish();
			}

			@Override
			public void possibleResultPoints(List<ResultPoint> resultPoints) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		barcodeView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops scanning while the activity is not in front.
		barcodeView.pause();
	}
}
