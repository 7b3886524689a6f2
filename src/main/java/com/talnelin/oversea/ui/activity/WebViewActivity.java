/*
 * Loads a URL passed in the launching Intent into a WebView built in code, and shows load progress
 * and a title. initView creates and configures the WebView and its two clients before initData
 * reads the extras and calls loadUrl, so the settings apply to the first load. mTitleVisible sets
 * where the title text comes from: the Intent's title when true, otherwise each page title the
 * WebChromeClient reports. onDestroy detaches and destroys the WebView before the superclass
 * teardown.
 */
package com.talnelin.oversea.ui.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.base.BaseActivity;
import com.talnelin.resourelib.utils.AppManager;

/**
 *  WebView
 */
public class WebViewActivity extends BaseActivity implements OnTitleBarListener {

    private WebView mWebView;
    private TitleBar mTitleWebView;
    private LinearLayout mLlWebView;
    private ProgressBar mProgress;
    /**
     * True means the caller supplied a fixed title, so page titles are ignored; it stays false
     * when the extra is absent.
     */
    private boolean mTitleVisible;

    @Override
    public int getContentViewResId() {
        return R.layout.oversea_activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleWebView = findViewById(R.id.title_webview);
        mProgress = findViewById(R.id.progress);
        // mLlWebView must be found before initWebView runs, because initWebView adds the new
        // WebView into it.
        mLlWebView = findViewById(R.id.ll_web_view);
        // 设置 webview 基本属性
        initWebView();
        // 初始化 webChromeClient
        initWebChromeClient();
    }

    /**
     * 设置 webview 属性
     */
    private void initWebView() {
        //实例化 WebView 对象
        mWebView = new WebView(this);
        // The view is created here and added to mLlWebView rather than inflated, which is why
        // onDestroy removes it from that container.
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //设置 Webview 属性，能够执行 Javascript 脚本
        WebSettings webSettings = mWebView.getSettings();
        // Mixed-content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许 JS 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //适配屏幕宽度
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //开启 DOM 存储
        webSettings.setDomStorageEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        //添加到布局
        mLlWebView.addView(mWebView);
    }

    /**
     * 初始化 WebChrome
     */
    private void initWebChromeClient() {
        //扩展功能
        WebChromeClient webChromeClient = new WebChromeClient() {
            //监听页面加载的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Above 80 the bar is hidden, and nothing here shows it again: progress 50 moves
                // the bar, 85 hides it, and later values keep it hidden.
                if (newProgress > 80) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            //监听页面的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // When a fixed title was passed, page titles are dropped so they cannot overwrite
                // it.
                if (!mTitleVisible) {
                    mTitleWebView.setTitle(title);
                }
            }
        };
        //控制层面
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load on any certificate error, so such pages are not
                // displayed.
                handler.cancel();
            }
        };
        // Both clients are set during initView, before initData calls loadUrl.
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initListener() {
        mTitleWebView.setOnTitleBarListener(this);
    }

    @Override
    protected void initData() {
        // With no extras nothing is loaded and the title stays as the layout set it; a bundle
        // without a URL passes an empty string to loadUrl.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString(Constant.WEBVIEW_TITLE, "");
            String url = bundle.getString(Constant.WEBVIEW_URL, "");
            mTitleVisible = bundle.getBoolean(Constant.WEB_TITLE_VISIBLE, false);
            if (mTitleVisible) {
                mTitleWebView.setTitle(title);
            }
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent and stopped before destroy(); mWebView is then
        // nulled, so nothing may use it after this point.
        mLlWebView.removeView(mWebView);
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    /**
     * Only the left title button acts, closing the screen through AppManager.
     */
    @Override
    public void onLeftClick(View v) {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
