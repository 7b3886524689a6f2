package com.talnelin.pda.update.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnelin.pda.update.R;

/**
 * Shows how much of the update is downloaded (percent).
 */
public class ProgressDialogZL extends Dialog {
    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    public ProgressDialogZL(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog_progress);
        mProgressBar = findViewById(R.id.pb_update_progress);
        mPercent = findViewById(R.id.tv_update_progress);
    }

    public void setProgress(int percent) {
        mProgressBar.setProgress(percent);
        mPercent.setText(percent + "%");
    }
}
