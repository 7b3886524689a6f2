/*
 * Builds a two-button dialog with optional title, button texts, button colors and a web page, on
 * top of MDialog. The fluent setters only store fields, and convert, registered as the init
 * callback, copies them onto the inflated layout when it runs. Setters called after convert has
 * run do not change the views already shown. Fields left unset (null text, color -1) keep whatever
 * the layout defines. Both buttons send their clicks to one listener, which gets the clicked view
 * and the dialog, so a caller tells left from right by the view id.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnelin.domesticyto.R;

public class AgreementDialog extends MDialog implements MDialog.onDialogInit, View.OnClickListener {

    private String title;
    private String url;
    private String leftText;
    private String rightText;
    private onAgreementDialogClickListener listener;

    /**
     * A value of -1 means no color was chosen, so convert keeps the layout's own text color.
     */
    private int leftTextColorResId = -1;
    private int rightTextColorResId = -1;
    private int leftButtonVisibility = View.VISIBLE;
    private int rightButtonVisibility = View.VISIBLE;

    public AgreementDialog(int resId, Context context) {
        super(context);
        setResId(resId);
        // Registers convert as the init callback; it reads the fields at the moment it runs, not
        // at construction.
        onDialogInit(this::convert);
    }

    public AgreementDialog(Context context) {
        super(context);
        setResId(R.layout.dialog_hint_layout);
        onDialogInit(this::convert);
    }

    @Override
    public AgreementDialog setHeight(float height) {
        super.setHeight(height);
        return this;
    }

    @Override
    public AgreementDialog setWidth(float width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public void convert(View view, MDialog dialog) {
        TextView tv_left = (TextView) getView(R.id.tv_left);
        TextView tv_right = (TextView) getView(R.id.tv_right);

        if (title != null)
            setText(R.id.tv_title, title);

        if (leftText != null)
            setText(R.id.tv_left, leftText);

        if (rightText != null)
            setText(R.id.tv_right, rightText);

        if (leftTextColorResId != -1) {
            // Resources.getColor takes a color resource id, so these fields hold R.color ids
            // rather than ARGB values.
            tv_left.setTextColor(tv_left.getResources().getColor(leftTextColorResId));
        }

        if (rightTextColorResId != -1) {
            tv_right.setTextColor(tv_right.getResources().getColor(rightTextColorResId));
        }

        // The wv_message view is looked up only when a URL is set. A dialog without a URL never
        // touches it.
        if (url != null) {
            WebView webView = (WebView) getView(R.id.wv_message);
            webView.loadUrl(url);
        }

        // Both buttons share one handler, so the listener must check the view id to know which
        // button was pressed.
        tv_left.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);

        //如果隐藏掉左边按钮 或者隐藏掉右边按钮 则把左右两边的线也隐藏
        if (leftButtonVisibility == View.GONE || rightButtonVisibility == View.GONE)
            getView(R.id.v_line).setVisibility(View.GONE);

        // Visibility is applied on every convert, and both buttons default to VISIBLE.
        tv_left.setVisibility(leftButtonVisibility);
        tv_right.setVisibility(rightButtonVisibility);

    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click does nothing. The dialog is not dismissed here, so the
        // listener has to dismiss it when needed.
        if (listener != null)
            listener.onClickListener(view, this);
    }

    public AgreementDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AgreementDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public AgreementDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public AgreementDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public AgreementDialog setLeftButtonVisibility(int leftButtonVisibility) {
        this.leftButtonVisibility = leftButtonVisibility;
        return this;
    }

    public AgreementDialog setRightButtonVisibility(int rightButtonVisibility) {
        this.rightButtonVisibility = rightButtonVisibility;
        return this;
    }

    public AgreementDialog setLeftTextColorResId(int leftTextColorResId) {
        this.leftTextColorResId = leftTextColorResId;
        return this;
    }

    public AgreementDialog setRightTextColorResId(int rightTextColorResId) {
        this.rightTextColorResId = rightTextColorResId;
        return this;
    }

    public AgreementDialog setOnAgreementDialogClickListener(onAgreementDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface onAgreementDialogClickListener {
        void onClickListener(View view, AgreementDialog agreementDialog);
    }
}
