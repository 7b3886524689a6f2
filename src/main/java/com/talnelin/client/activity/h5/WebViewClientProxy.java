/*
 * Answers false from shouldOverrideUrlLoading for every URL, so no URL is reported as handled by
 * this proxy.
 */
package com.talnelin.client.activity.h5;

import android.webkit.WebView;

import com.talnelin.framework.jsbridge.core.handler.IWebViewClientProxy;

public class WebViewClientProxy implements IWebViewClientProxy {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
