/*
 * Two-button confirmation dialog built on MDialog. Setters only store text, colours, gravity and
 * button visibility in fields; nothing reaches the views until MDialog calls convert from buidle
 * or refush. Both constructors register the dialog as its own init callback. Both buttons pass
 * every click, with the clicked view, to one listener that tells them apart.
 */
package com.talnelin.client.activity.ui.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talnelin.client.activity.R;

public class HintDialog extends MDialog implements MDialog.onDialogInit, View.OnClickListener {
    public TextView left;
    public TextView right;
    private String title, message, leftText, rightText;
    private Spanned messageSpanned;
    private onHintDialogClickListener listener;
    private int gravity = 0;
    private int leftTextColorResId = -1;
    private int rightTextColorResId = -1;
    private int leftButtonVisibility = View.VISIBLE;
    private int rightButtonVisibility = View.VISIBLE;

    /**
     * The given layout must contain the ids convert looks up: tv_left, tv_right, tv_title,
     * tv_message and v_line.
     */
    public HintDialog(int resId, Context context) {
        super(context);
        setResId(resId);
        onDialogInit(this);
    }

    public HintDialog(Context context) {
        super(context);
        setResId(R.layout.dialog_hint_layout);
        onDialogInit(this);
    }

    /**
     * Overridden only to return HintDialog, so chained setters keep this type.
     */
    @Override
    public HintDialog setHeight(float height) {
        super.setHeight(height);
        return this;
    }

    /**
     * Runs after setContentView, since getView searches the dialog's window. Values left null, or
     * at -1, keep whatever the layout defines.
     */
    @Override
    public void convert(View v, MDialog d) {
        left = getView(R.id.tv_left);
        right = getView(R.id.tv_right);
        if (title != null) {
            setText(R.id.tv_title, title);
        }
        if (message != null) {
            setText(R.id.tv_message, message);
        }
        // Applied after the plain message, so a spanned message wins when both are set.
        if (messageSpanned != null) {
            setText(R.id.tv_message, messageSpanned);
        }
        if (leftText != null) {
            setText(R.id.tv_left, leftText);
        }
        if (rightText != null) {
            setText(R.id.tv_right, rightText);
        }
        if (leftTextColorResId != -1) {
            left.setTextColor(context.getResources().getColor(leftTextColorResId));
        }
        if (rightTextColorResId != -1) {
            right.setTextColor(context.getResources().getColor(rightTextColorResId));
        }
        // A gravity of 0 means none was set and falls back to centring horizontally.
        if (gravity == 0) {
            ((TextView) getView(R.id.tv_message)).setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ((TextView) getView(R.id.tv_message)).setGravity(gravity);
        }
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // The divider is hidden as soon as either button is GONE; INVISIBLE buttons keep it.
        if (leftButtonVisibility == View.GONE || rightButtonVisibility == View.GONE) {
            getView(R.id.v_line).setVisibility(View.GONE);
        }
        left.setVisibility(leftButtonVisibility);
        right.setVisibility(rightButtonVisibility);
    }

    /**
     * Both buttons share this handler; the listener compares v with left or right to learn which
     * one was pressed.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClickListener(v, this);
        }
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
     * Resolves the string resource at once through the context. It sets the plain message, so a
     * spanned message set earlier still takes precedence.
     */
    public HintDialog setMessage(int message) {
        this.message = context.getString(message);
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

    /**
     * Takes a colour resource id, not a colour value; -1 keeps the layout's colour.
     */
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
        void onClickListener(View v, HintDialog d);
    }
}
