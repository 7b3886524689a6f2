package com.talnelin.domesticyto.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog: a message and the given frame animation turning.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String msg, int animDrawableRes) {
        super(context);
        setMessage(msg);
        setIndeterminate(true);
        setIndeterminateDrawable(context.getResources().getDrawable(animDrawableRes, context.getTheme()));
    }
}
