package com.talnelin.framework.jsbridge.core.cotainer;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * The web view side of the bridge: what the helper, the callbacker and the JS interface need.
 */
public interface IZWebView {

    /**
     * Runs {@code method('params')} in the page.
     */
    void execJs(String method, String params, ValueCallback<String> valueCallback);

    void execJs(String source, ValueCallback<String> valueCallback);

    Context getCurContext();

    String getCurUrl();

    ZWebHelper getCurZWebHelper();

    void runOnMainThread(Runnable runnable);
}
