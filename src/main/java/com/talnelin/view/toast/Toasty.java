/*
 * Creates the app's text toasts and remembers the latest one so it can be cancelled later. Every
 * public factory passes its message and duration to `make`, which builds the toast and records it
 * in shared static state. None of them shows the toast, so callers must call `show` on the
 * returned one.
 */
package com.talnelin.view.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts. The kinds (error, success, info, warning, normal) share one look: Android
 * shows text toasts in the system style, so the kind and the icon flag don't change it.
 */
public class Toasty {
    /**
     * Most recent toast built by `make`; null until the first toast is made and overwritten by
     * each new one, so only the newest can be cancelled.
     */
    private static Toast sLast;

    public static Toast error(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    /**
     * The id is resolved through the context first, so an unknown string resource throws before
     * any toast is made or recorded.
     */
    public static Toast error(Context context, int messageId, int duration, boolean withIcon) {
        return make(context, context.getString(messageId), duration);
    }

    /**
     * The two-argument forms fix the duration at `Toast.LENGTH_SHORT`.
     */
    public static Toast error(Context context, String message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast success(Context context, int messageId, int duration, boolean withIcon) {
        return make(context, context.getString(messageId), duration);
    }

    public static Toast success(Context context, String message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, int messageId, int duration, boolean withIcon) {
        return make(context, context.getString(messageId), duration);
    }

    public static Toast warning(Context context, String message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, String message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, String message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Cancels the last toast made here.
     */
    public static void cancel() {
        // Before any toast has been made there is nothing to cancel, so the call does nothing.
        if (sLast != null) {
            sLast.cancel();
        }
    }

    /**
     * The lint suppression covers `makeText` without `show`; showing is left to the caller.
     */
    @SuppressLint("ShowToast")
    private static Toast make(Context context, String message, int duration) {
        sLast = Toast.makeText(context, message, duration);
        return sLast;
    }
}
