package com.talnelin.framework.jsbridge.core.bridge;

import android.webkit.JavascriptInterface;

import com.talnelin.framework.jsbridge.core.cotainer.IZWebView;

/**
 * Added to the web view as {@code window.__zf}. The page calls
 * {@code __zf.call(api, paramsJson, callbackId)}; the answer comes back through ZJsCallBacker.
 */
public class ZJavascriptInterface {

    private final IZWebView mWebView;

    public ZJavascriptInterface(IZWebView webView) {
        mWebView = webView;
    }

    /**
     * Runs on the web view's bridge thread: the handlers are called on the main thread.
     */
    @JavascriptInterface
    public void call(final String api, final String params, final String callbackId) {
        mWebView.runOnMainThread(() -> mWebView.getCurZWebHelper().dispatchJsApi(api, params, callbackId));
    }
}
