package com.talnelin.framework.jsbridge.core.handler;

import android.webkit.WebView;

public interface IWebViewClientProxy {

    /**
     * @return true when the proxy took the url over
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
