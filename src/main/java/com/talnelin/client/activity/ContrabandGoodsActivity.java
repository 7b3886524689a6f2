/*
 * Shows the contrabandgoods layout with the stored background, and a back button that finishes
 * this screen and returns to the activity beneath it.
 */
package com.talnelin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ContrabandGoodsActivity extends BaseActivity {
	private Button button_contrabandgoods = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.contrabandgoods);
		super.setBgImage();
		initContent();
	}

	private void initContent() {
		button_contrabandgoods = (Button) super.findViewById(R.id.back_btn);
		button_contrabandgoods.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
