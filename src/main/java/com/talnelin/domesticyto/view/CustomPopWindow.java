/*
 * Wraps a PopupWindow that is set up once from a builder and can dim the hosting activity while it
 * shows. The builder collects the view, size, dimming, input modes and a dismiss listener, and
 * create hands them to the private constructor, which builds the PopupWindow. showAtLocation sets
 * the activity window's alpha before showing. The dismiss listener installed in the constructor
 * resets that alpha to 1 before calling the caller's listener, so the dim is undone whichever way
 * the popup closes.
 */
package com.talnelin.domesticyto.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with a builder; it can dim the activity behind it while it shows.
 */
public class CustomPopWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDark;
    private final float mBgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBackgroundDark = builder.backgroundDark;
        mBgDarkAlpha = builder.bgDarkAlpha;
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        mPopupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // A fully transparent background; setting a background drawable lets outside touches and
        // the back key dismiss the popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setInputMethodMode(builder.inputMethodMode);
        mPopupWindow.setSoftInputMode(builder.softInputMode);
        // Runs on every close, whether by dissmiss, an outside touch or back; restoring alpha
        // first means the caller's listener already sees the undimmed window.
        mPopupWindow.setOnDismissListener(() -> {
            setDim(1f);
            // The listener is read from the builder at each close, not copied at construction, so
            // a listener set on the builder after create still takes effect.
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss();
            }
        });
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // With dimming off this still writes 1, so a window dimmed earlier is reset; with the
        // default 0.7 the activity shows at 70% opacity.
        setDim(mBackgroundDark ? mBgDarkAlpha : 1f);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Closes the popup, like dissmiss().
     */
    public void onDismiss() {
        // Only closes the popup; restoring the alpha and calling the caller's listener happen in
        // the listener set up in the constructor.
        dissmiss();
    }

    /**
     * Changes the alpha of the whole activity window, not a scrim layer, so everything behind the
     * popup fades; does nothing when no activity is found.
     */
    private void setDim(float alpha) {
        Activity activity = activity(mContext);
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    private static Activity activity(Context context) {
        // Unwraps context wrappers, such as a themed context, until an Activity appears; reaching
        // a non-wrapper first, such as an application context, gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static class PopupWindowBuilder {
        private final Context context;
        /**
         * Set it before create, since create passes it straight to the PopupWindow.
         */
        private View view;
        /**
         * Both sizes default to wrap-content; size replaces both at once.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;
        /**
         * Window alpha used only when dimming is enabled; 0.7 leaves the activity at 70% opacity.
         */
        private float bgDarkAlpha = 0.7f;
        private int inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE;
        private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        private PopupWindow.OnDismissListener onDismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setInputMethodMode(int mode) {
            this.inputMethodMode = mode;
            return this;
        }

        public PopupWindowBuilder setSoftInputMode(int mode) {
            this.softInputMode = mode;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the builder's current values.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
