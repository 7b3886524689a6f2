/*
 * Shows short toasts on the application from Utils.getApp(), so Utils.init must have run first;
 * one overload takes text, the other a string resource id.
 */
package com.talnelin.resourelib.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
