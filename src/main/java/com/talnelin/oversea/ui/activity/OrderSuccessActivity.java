/*
 * Shows an order number as a Code 128 barcode with a caption, using the number and a mode flag
 * read from the launching intent's extras. The base activity drives the calls: initView binds the
 * views, initListener makes the title bar's left button close the screen, and initData builds and
 * shows the barcode. The mode flag only changes the title and whether the two extra text views
 * stay visible.
 */
package com.talnelin.oversea.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code128Writer;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.utils.CodeUtils;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;

public class OrderSuccessActivity extends BaseActivity {

    private TitleBar mTitleOrderResult;
    private ImageView mIvScanCode;
    private TextView mTv1;
    private TextView mTv2;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_order_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mIvScanCode = (ImageView) findViewById(R.id.iv_scan_code);
        mTitleOrderResult = (TitleBar) findViewById(R.id.title_order_result);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
    }

    @Override
    protected void initListener() {
        mTitleOrderResult.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                AppManager.getAppManager().finishActivity();
            }


            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {
        // With no extras, every step below is skipped and the image view stays empty.
        Bundle bundle = getIntent().getExtras();

        StringBuilder contentText = new StringBuilder();
        if (bundle != null) {
            String orderNumber = bundle.getString(Constant.WAYBILLNO);
            boolean jumpToOrder = bundle.getBoolean(Constant.JUMP_TO_ORDER);

            BarcodeFormat format = BarcodeFormat.CODE_128;
            // Encoding once just to measure gives the barcode's width in modules, and each module
            // gets 4 pixels; for example, an encoding of 90 modules gives a 360 by 72 image,
            // because the height is a fifth of the width.
            int imgWidth = new Code128Writer().encode(orderNumber).length * 4;
            int imgHeight = imgWidth / 5;

            if (jumpToOrder) {
                mTitleOrderResult.setTitle(R.string.oversea_order_result);
                contentText.append(getString(R.string.oversea_order_number))
                        .append(":").append(orderNumber);
            } else {
                mTitleOrderResult.setTitle(R.string.oversea_order_number);
                // INVISIBLE rather than GONE keeps the space these views take, so the barcode does
                // not move within the layout.
                mTv1.setVisibility(View.INVISIBLE);
                mTv2.setVisibility(View.INVISIBLE);
                contentText.append(getString(R.string.oversea_order_number))
                        .append(":").append(orderNumber);
            }

            Bitmap barCode = CodeUtils.createBarCode(orderNumber, contentText.toString(), format, imgWidth, imgHeight, null, true);
            mIvScanCode.setImageBitmap(barCode);
        }
    }
}
