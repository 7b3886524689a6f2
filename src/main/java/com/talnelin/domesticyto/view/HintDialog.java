/*
 * Builds a two-button hint dialog on top of MDialog. The constructors inflate a layout and
 * register the dialog itself as MDialog's init callback. The chained setters only store the title,
 * message, button texts, colours and visibilities, and convert copies those stored values into the
 * views when buidle runs. A setter called after buidle therefore shows nothing until convert runs
 * again, as refush does. Both buttons share one click handler, which forwards the clicked view and
 * the dialog to the registered listener.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talnelin.domesticyto.R;

public class HintDialog extends MDialog implements MDialog.onDialogInit, View.OnClickListener {

    /**
     * Assigned only in convert, so these are null until buidle has run; a listener can compare the
     * clicked view with them to tell the buttons apart.
     */
    public TextView left;
    public TextView right;
    private String title;       //标题
    private String message;     //内容
    private Spanned messageSpanned;
    /**
     * 0 means not set, and convert then centres the message horizontally.
     */
    private int gravity = 0;    //message的gravity
    private String leftText;    //左侧提示
    private String rightText;   //右侧提示
    private int leftTextColorResId = -1;    //左侧字体颜色
    private int rightTextColorResId = -1;   //右侧字体颜色
    private int leftButtonVisibility = View.VISIBLE;    //显示左侧按钮
    private int rightButtonVisibility = View.VISIBLE;
    private onHintDialogClickListener listener;

    /**
     * The layout must contain tv_message, tv_left and tv_right, because convert looks them up
     * whatever the setters did.
     */
    public HintDialog(Context context) {
        super(context);
        setResId(R.layout.dialog_hint_layout);
        onDialogInit(this);
    }

    /**
     * A custom layout works only if it uses the same view ids as the default one.
     */
    public HintDialog(int resId, Context context) {
        super(context);
        setResId(resId);
        onDialogInit(this);
    }


    /**
     * Covariant override, so a height can be chained with the HintDialog setters.
     */
    @Override
    public HintDialog setHeight(float height) {
        return (HintDialog) super.setHeight(height);
    }

    @Override
    public void convert(View mHolderView, final MDialog dialog) {

        left = getView(R.id.tv_left);
        right = getView(R.id.tv_right);

        if (title != null) {
            setText(R.id.tv_title, title);
        }
        if (message != null) {
            setText(R.id.tv_message, message);
        }
        // Runs after the plain message, so when both are set the spanned text replaces the string.
        if (messageSpanned != null) {
            setText(R.id.tv_message, messageSpanned);
        }
        if (leftText != null) {
            setText(R.id.tv_left, leftText);
        }
        if (rightText != null) {
            setText(R.id.tv_right, rightText);
        }

        // The value is a colour resource id. -1 means keep the layout's colour.
        if (leftTextColorResId != -1) {
            left.setTextColor(left.getResources().getColor(leftTextColorResId));
        }
        if (rightTextColorResId != -1) {
            right.setTextColor(right.getResources().getColor(rightTextColorResId));
        }
        if (gravity == 0) {
            ((TextView) getView(R.id.tv_message)).setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ((TextView) getView(R.id.tv_message)).setGravity(gravity);
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        // The divider between the buttons is hidden only for GONE; INVISIBLE leaves it showing.
        if (leftButtonVisibility == View.GONE || rightButtonVisibility == View.GONE) {
            getView(R.id.v_line).setVisibility(View.GONE);
        }
        left.setVisibility(leftButtonVisibility);
        right.setVisibility(rightButtonVisibility);
    }

    @Override
    public void onClick(View view) {
        // With no listener a click does nothing, and nothing here dismisses the dialog.
        if (this.listener != null) this.listener.onClickListener(view, this);
    }

    public HintDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HintDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public HintDialog setMessage(Spanned messageSpanned) {
        this.messageSpanned = messageSpanned;
        return this;
    }

    public HintDialog setMessageGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Resolves the string at once through the context saved by MDialog; it overwrites a string
     * from setMessage(String) but not a Spanned message.
     */
    public HintDialog setMessage(int resId) {
        this.message = context.getString(resId);
        return this;
    }

    public HintDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public HintDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public HintDialog setLeftButtonVisibility(int leftButtonVisibility) {
        this.leftButtonVisibility = leftButtonVisibility;
        return this;
    }

    public HintDialog setRightButtonVisibility(int rightButtonVisibility) {
        this.rightButtonVisibility = rightButtonVisibility;
        return this;
    }

    public HintDialog setLeftTextColorResId(int leftTextColorResId) {
        this.leftTextColorResId = leftTextColorResId;
        return this;
    }

    public HintDialog setRightTextColorResId(int rightTextColorResId) {
        this.rightTextColorResId = rightTextColorResId;
        return this;
    }

    public HintDialog setOnHintDialogClickListener(onHintDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface onHintDialogClickListener {
        void onClickListener(View view, HintDialog dialog);
    }
}
