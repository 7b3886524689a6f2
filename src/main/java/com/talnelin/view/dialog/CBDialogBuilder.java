/*
 * Collects settings through chained setters and turns them into a new Dialog each time create
 * runs, with the layout built in code. The progress style shows a spinning bar in place of the
 * icon, and it has no title and no buttons. A button tap passes the button index to the listener
 * and dismisses the dialog according to the autoDismiss flag. mDialog and mMessageView hold the
 * most recently created dialog, which getDialog, cancel, setMessage and the button handlers all
 * act on.
 */
package com.talnelin.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnelin.view.R;

/**
 * Builds the app's dialogs: a message dialog (icon, title, message or a custom view, cancel and
 * confirm buttons) or a progress dialog. Button index 0 is confirm, 1 is cancel.
 */
public class CBDialogBuilder {
    public static final int DIALOG_STYLE_NORMAL = 0;
    public static final int DIALOG_STYLE_PROGRESS_AVLOADING = 1;
    public static final int DIALOG_ANIM_NORMAL = android.R.style.Animation_Dialog;
    /**
     * Both animation constants are platform styles, and either one is passed to the window in
     * create.
     */
    public static final int DIALOG_ANIM_SLID_BOTTOM = android.R.style.Animation_InputMethod;

    public interface onDialogbtnListener {
        void onDialogbtnClick(Context context, Dialog dialog, int whichBtn);
    }

    /**
     * Declares nothing of its own, so either interface can be given to setButtonClickListener.
     */
    public interface OnDialogBtnClickListener extends onDialogbtnListener {
    }

    private final Context mContext;
    private final int mStyle;
    /**
     * A fraction of the screen width: 0.8 on a 1080 px wide screen gives a dialog 864 px wide.
     */
    private final float mWidthRatio;
    /**
     * Stays null until create runs, so cancel does nothing before then.
     */
    private Dialog mDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mConfirmText = "确定";
    private String mCancelText = "取消";
    private boolean mShowCancel = true;
    private boolean mShowConfirm = true;
    private boolean mShowIcon = true;
    private boolean mCancelable = true;
    private boolean mTouchOutsideCancelable = true;
    private int mIndicatorColor;
    private int mAnimation = DIALOG_ANIM_NORMAL;
    private View mView;
    /**
     * Defaults to false, so when a listener is set the dialog stays open unless the listener
     * closes it.
     */
    private boolean mAutoDismiss;
    private onDialogbtnListener mListener;
    /**
     * Is set by create, which lets setMessage change the text of a dialog that is already showing.
     */
    private TextView mMessageView;

    public CBDialogBuilder(Context context) {
        this(context, DIALOG_STYLE_NORMAL, 0.8f);
    }

    public CBDialogBuilder(Context context, int style, float widthRatio) {
        mContext = context;
        mStyle = style;
        mWidthRatio = widthRatio;
        // The colour set here is the default; setProgressIndicatorColor overrides it.
        mIndicatorColor = ContextCompat.getColor(context, R.color.yv_colorPrimary);
    }

    public CBDialogBuilder setProgressIndicatorColor(int color) {
        mIndicatorColor = color;
        return this;
    }

    /**
     * The loading animation's number; every number shows the same spinning indicator.
     */
    public CBDialogBuilder setProgressIndicator(int indicator) {
        return this;
    }

    public CBDialogBuilder setTouchOutSideCancelable(boolean cancelable) {
        mTouchOutsideCancelable = cancelable;
        return this;
    }

    public CBDialogBuilder showCancelButton(boolean show) {
        mShowCancel = show;
        return this;
    }

    public CBDialogBuilder showConfirmButton(boolean show) {
        mShowConfirm = show;
        return this;
    }

    public CBDialogBuilder showIcon(boolean show) {
        mShowIcon = show;
        return this;
    }

    public CBDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CBDialogBuilder setTitle(int titleId) {
        return setTitle(mContext.getString(titleId));
    }

    public CBDialogBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CBDialogBuilder setMessage(int messageId) {
        return setMessage(mContext.getString(messageId));
    }

    /**
     * Also updates the message of a dialog already created.
     */
    public CBDialogBuilder setMessage(String message) {
        mMessage = message;
        // Before create runs, the message is only stored and is shown when create builds the view.
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String text) {
        mConfirmText = text;
        return this;
    }

    public CBDialogBuilder setCancelButtonText(String text) {
        mCancelText = text;
        return this;
    }

    public CBDialogBuilder setDialogAnimation(int animation) {
        mAnimation = animation;
        return this;
    }

    public CBDialogBuilder setView(View view) {
        mView = view;
        return this;
    }

    /**
     * autoDismiss closes the dialog after the listener ran.
     */
    public CBDialogBuilder setButtonClickListener(boolean autoDismiss, onDialogbtnListener listener) {
        mAutoDismiss = autoDismiss;
        mListener = listener;
        return this;
    }

    public Dialog create() {
        // Uses the screen density: at density 2.0 the padding is 40 px, and the bottom edge gets
        // half of that, 20 px.
        int pad = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(mContext, R.color.yv_white));
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        if (mStyle == DIALOG_STYLE_PROGRESS_AVLOADING) {
            ProgressBar bar = new ProgressBar(mContext);
            bar.setIndeterminate(true);
            bar.setIndeterminateTintList(ColorStateList.valueOf(mIndicatorColor));
            root.addView(bar);
        } else if (mShowIcon) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(android.R.drawable.ic_dialog_info);
            root.addView(icon);
        }
        if (mTitle != null && mStyle != DIALOG_STYLE_PROGRESS_AVLOADING) {
            TextView title = text(mTitle, 18);
            title.getPaint().setFakeBoldText(true);
            root.addView(title);
        }
        // The message view is added even when it is empty, hidden as GONE, so that setMessage can
        // later show it.
        mMessageView = text(mMessage, 15);
        mMessageView.setVisibility(mMessage == null || mMessage.length() == 0 ? View.GONE : View.VISIBLE);
        root.addView(mMessageView);
        if (mView != null) {
            // A view that still has a parent would make addView throw, so detaching it lets the
            // same view be reused across create calls.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            root.addView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Each call makes a new dialog and replaces mDialog, so the buttons and cancel act on the
        // latest one.
        mDialog = new Dialog(mContext);
        // Must come before setContentView, because the platform rejects window feature requests
        // made after content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mStyle != DIALOG_STYLE_PROGRESS_AVLOADING && (mShowCancel || mShowConfirm)) {
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setPadding(0, pad / 2, 0, 0);
            if (mShowCancel) {
                // Cancel goes on the left and confirm on the right, each with weight 1, so two
                // buttons split the row and a single button fills it.
                buttons.addView(button(mCancelText, 1, 0xFF666666),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (mShowConfirm) {
                buttons.addView(button(mConfirmText, 0, ContextCompat.getColor(mContext, R.color.yv_colorPrimary)),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mDialog.setContentView(root);
        // A touch outside can close a dialog that back can't: it must be cancelable, back is kept.
        mDialog.setCancelable(mCancelable || mTouchOutsideCancelable);
        mDialog.setCanceledOnTouchOutside(mTouchOutsideCancelable);
        // Returning true consumes the back key when the dialog is not cancelable. For example,
        // with mCancelable false and touch-outside true, the dialog is cancelable, back does
        // nothing, and an outside tap closes it.
        mDialog.setOnKeyListener((dialog, keyCode, event) -> !mCancelable && keyCode == KeyEvent.KEYCODE_BACK);
        Window window = mDialog.getWindow();
        // A transparent window background lets the rounded corners of the white drawable show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(mAnimation);
        // Runs after setContentView so that this width, a share of the screen width, overrides the
        // window's default layout.
        window.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return mDialog;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    private TextView text(CharSequence value, int sp) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    private TextView button(String label, int which, int color) {
        TextView button = text(label, 16);
        button.setTextColor(color);
        button.setPadding(0, dp(10), 0, dp(10));
        // With no listener, a tap always closes the dialog; with one, the dialog closes only when
        // autoDismiss is true, after the listener returns.
        button.setOnClickListener(v -> {
            if (mListener != null) {
                // mDialog is read at the time of the tap, so the listener gets the dialog that
                // create returned most recently.
                mListener.onDialogbtnClick(mContext, mDialog, which);
            }
            if (mAutoDismiss || mListener == null) {
                mDialog.dismiss();
            }
        });
        return button;
    }

    private int dp(int value) {
        // Truncates the result: 6 dp at density 2.625 is 15.75, which gives 15 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
