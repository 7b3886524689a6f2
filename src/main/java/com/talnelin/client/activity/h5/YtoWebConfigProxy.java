/*
 * Sets the cache mode of each YtoWebView passed to it to LOAD_NO_CACHE, so pages load from the
 * network instead of the WebView cache.
 */
package com.talnelin.client.activity.h5;

import android.webkit.WebSettings;

import com.talnelin.framework.jsbridge.core.handler.IWebViewConfigProxy;
import com.talnelin.framework.jsbridge.view.YtoWebView;

public class YtoWebConfigProxy implements IWebViewConfigProxy {


    @Override
    public void configWebView(YtoWebView ytoWebView) {

        ytoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }
}
