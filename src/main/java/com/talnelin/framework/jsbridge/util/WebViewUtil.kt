package com.talnelin.framework.jsbridge.util

import android.view.ViewGroup
import android.webkit.WebView

object WebViewUtil {

    fun onResume(webView: WebView) {
        webView.onResume()
    }

    fun onPause(webView: WebView) {
        webView.onPause()
    }

    /**
     * Stops the page and releases the web view (it is no use afterwards).
     */
    fun clearWebView(webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }
}
