/*
 * Shows a centred popup with a bundled privacy-policy HTML page in a WebView that is built in code
 * and added to a container layout, plus a plain-text prompt it can switch to. The left button
 * hides the page and shows the prompt. The right button either returns to the page or, when the
 * page is showing, dismisses the dialog and notifies the login activity. The isContinueRead flag
 * records which of the two views is up. The WebView is created in onCreate and destroyed in
 * onDismiss.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;

/**
 * 隐私协议
 */
public class AgreementDialog extends CenterPopupView {

    /**
     * Kept for building and sizing the WebView and for the callback cast, so it must be an
     * OverseaLoginActivity.
     */
    private Context mContext;
    private LinearLayout mLlAgreementWeb;
    private WebView mWebView;
    /**
     * True while the text prompt replaces the web page; the agree button reads it to choose
     * between returning to the page and accepting.
     */
    private boolean isContinueRead = false;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.oversea_dialog_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Must be assigned before initWebView runs, because that method adds the new WebView into
        // this container.
        mLlAgreementWeb = findViewById(R.id.ll_agreement_web);
        TextView tvAgreementTitle = findViewById(R.id.tv_agreement_title);
        TextView tvAgreementContent = findViewById(R.id.tv_agreement_content);
        TextView tvDisagree = findViewById(R.id.tv_disagree);
        TextView tvAgree = findViewById(R.id.tv_agree);

        //初始化webView
        initWebView();

        //load本地隐私协议html
        mWebView.loadUrl("file:///android_asset/PrivacyPolicy.html");


        //不同意协议 继续阅读
        tvDisagree.setOnClickListener(v -> {
            //隐藏webView 展示协议内容
            mLlAgreementWeb.setVisibility(View.GONE);
            // Swaps the page for the prompt, relabels the agree button as continue reading and
            // sets the flag so the next agree click goes back.
            tvAgreementContent.setVisibility(View.VISIBLE);

            tvAgree.setText(R.string.oversea_continue_read);
            tvAgreementTitle.setText(R.string.oversea_hint);

            isContinueRead = true;
        });

        //同意 或者 继续阅读
        tvAgree.setOnClickListener(v -> {
            if (isContinueRead) {
                //显示webView
                mLlAgreementWeb.setVisibility(View.VISIBLE);
                tvAgreementContent.setVisibility(View.GONE);

                tvAgree.setText(R.string.oversea_agreement);
                tvAgreementTitle.setText(R.string.oversea_privacy_policy);

                // Runs only when the flag is true, so this always resets it to false.
                isContinueRead = !isContinueRead;
            } else {
                // Dismissing triggers onDismiss, which tears down the WebView before the activity
                // callback runs.
                dismiss();

                ((OverseaLoginActivity) mContext).agreementDialogDismiss();
            }
        });

    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 75% of the window width, e.g. 1080 px gives 810 px.
        return (int) (XPopupUtils.getWindowWidth(mContext) * .75f);
    }

    private void initWebView() {
        mWebView = new WebView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces WRAP_CONTENT with a fixed half of the window height, e.g. 2340 px gives 1170
        // px, so the page scrolls inside a stable area.
        layoutParams.height = (int) (XPopupUtils.getWindowHeight(mContext) * .5f);
        mWebView.setLayoutParams(layoutParams);

        //设置webView属性
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        WebSettings settings = mWebView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true); //是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        // Scales page text to 260%, i.e. 2.6 times the default size.
        settings.setTextZoom(260);//页面字体大小

        //缓存
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        settings.setAppCacheEnabled(true); // 开启 Application Caches 功能

        mLlAgreementWeb.addView(mWebView);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        // Detaches the WebView from its parent before stopping and destroying it, then drops the
        // reference.
        mLlAgreementWeb.removeView(mWebView);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }
}
