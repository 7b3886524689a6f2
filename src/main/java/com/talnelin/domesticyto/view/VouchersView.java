/*
 * The constructor styles the view as a centred, padded text tile on the vouchers drawable.
 * setVoucherText keeps the raw value for getVoucherText, shows it with the 元 suffix and returns
 * the view for chaining.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnelin.domesticyto.R;

/**
 * A voucher tile showing its face value in yuan.
 */
public class VouchersView extends AppCompatTextView {
    private String mVoucherText;

    public VouchersView(Context context) {
        this(context, null);
    }

    public VouchersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: density 2.0 gives 24 px and 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.vouchers);
        setTextColor(getResources().getColor(R.color.voucher_text_color));
        // A bare number here is in sp.
        setTextSize(18);
    }

    public VouchersView setVoucherText(String voucherText) {
        mVoucherText = voucherText;
        // Only the shown text has the suffix: "10" shows as "10元" while getVoucherText returns
        // "10".
        setText(voucherText + "元");
        return this;
    }

    public String getVoucherText() {
        return mVoucherText;
    }

    public void setVoucherBg(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setVoucherTextColor(int color) {
        setTextColor(color);
    }
}
