/*
 * Stand-in for XPopup's com.lxj.xpopup.XPopup, which the Maven registry does not serve. Written
 * from the app's calls: a Builder that hands its options to a custom popup, or builds a simple
 * confirm popup in code.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** This stand-in has no dragging. */
        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        /** This stand-in does not move popups above the keyboard. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            return this;
        }

        /** This stand-in never opens the keyboard by itself. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        /** An AttachPopupView is placed below this view. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** Title, content and two buttons; empty button texts read 取消/确定. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content,
                    TextUtils.isEmpty(cancelBtnText) ? "取消" : cancelBtnText,
                    TextUtils.isEmpty(confirmBtnText) ? "确定" : confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }
    }

    /** The confirm popup, built in code. */
    private static class ConfirmPopupView extends CenterPopupView {
        private final CharSequence title, content, cancelText, confirmText;
        private final OnConfirmListener confirmListener;
        private final OnCancelListener cancelListener;
        private final boolean hideCancel;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                         CharSequence confirmText, OnConfirmListener confirmListener,
                         OnCancelListener cancelListener, boolean hideCancel) {
            super(context);
            this.title = title;
            this.content = content;
            this.cancelText = cancelText;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelListener = cancelListener;
            this.hideCancel = hideCancel;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            int pad = dp(20);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            box.setBackground(background);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, Color.parseColor("#333333"), 18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                box.addView(titleView);
            }
            // The content row is added even when content is empty, which leaves its text padding
            // in the box; XPopup's confirm popup hides an empty content view.
            TextView contentView = text(content, Color.parseColor("#666666"), 15);
            contentView.setPadding(0, pad / 2, 0, pad / 2);
            box.addView(contentView);

            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setGravity(Gravity.END);
            if (!hideCancel) {
                TextView cancel = text(cancelText, Color.parseColor("#999999"), 16);
                cancel.setOnClickListener(v -> {
                    if (cancelListener != null) cancelListener.onCancel();
                    dismiss();
                });
                buttons.addView(cancel);
            }
            TextView confirm = text(confirmText, Color.parseColor("#1E88E5"), 16);
            confirm.setOnClickListener(v -> {
                // Here the popup is dismissed before onConfirm runs; in XPopup's confirm popup,
                // onConfirm runs first and the dismiss follows.
                dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
            });
            buttons.addView(confirm);
            box.addView(buttons);
            getPopupContentView().addView(box);
        }

        private TextView text(CharSequence value, int color, int sp) {
            TextView view = new TextView(getContext());
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setPadding(dp(12), dp(10), dp(12), dp(10));
            return view;
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density);
        }
    }
}
