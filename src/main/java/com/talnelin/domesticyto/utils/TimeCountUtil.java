/*
 * Runs a countdown on a TextView used as a resend button. The view is unclickable and shows the
 * seconds left while ticking, then shows the resend text and becomes clickable again when the
 * countdown finishes.
 */
package com.talnelin.domesticyto.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

    private TextView textView;

    public TimeCountUtil(TextView textView) {
        // The default counts down for 60 seconds and ticks once per second.
        super(60000, 1000);
        this.textView = textView;
    }

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59400 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText("重发");
        textView.setClickable(true);
    }
}
