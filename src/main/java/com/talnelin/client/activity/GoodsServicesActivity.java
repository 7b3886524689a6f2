/*
 * Shows the static services layout over the shared background and offers only a back button that
 * finishes the activity.
 */
package com.talnelin.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class GoodsServicesActivity extends BaseActivity {

  private ImageView image_servicesGoods = null;
  private Button button_servicesGoods = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.services);
    setBgImage();
    initContent();
  }

  /**
   * The back button here is looked up by the id btn_back, not back_btn as in the other screens.
   */
  private void initContent() {
    button_servicesGoods = (Button) findViewById(R.id.btn_back);
    button_servicesGoods.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
