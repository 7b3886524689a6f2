/*
 * Lets the host apply its own settings to a YtoWebView.
 */
package com.talnelin.framework.jsbridge.core.handler

import com.talnelin.framework.jsbridge.view.YtoWebView

interface IWebViewConfigProxy {
    fun configWebView(webView: YtoWebView)
}
