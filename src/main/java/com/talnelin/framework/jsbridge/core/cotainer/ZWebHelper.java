package com.talnelin.framework.jsbridge.core.cotainer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnelin.framework.jsbridge.core.YtoJsBridge;
import com.talnelin.framework.jsbridge.core.bridge.ZJsCallBacker;
import com.talnelin.framework.jsbridge.core.handler.IBridgeActionHandler;
import com.talnelin.framework.jsbridge.core.handler.IZJsApiHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One per web view: holds the page-call handlers in registration order and passes every page call,
 * activity result and destroy on to them.
 */
public class ZWebHelper {

    /**
     * The page-side script (window.zf and the answer function), injected after each page load.
     */
    public static final String CORE_JS_ASSET = "jsapi/zfjs-sdk.js";

    private static String sCoreJs;

    private final IZWebView mWebView;
    private final List<IZJsApiHandler> mJsApiHandlers = new ArrayList<>();
    private IBridgeActionHandler mBridgeActionHandler;

    public ZWebHelper(IZWebView webView) {
        mWebView = webView;
    }

    public void registeredJsApiHandler(Fragment fragment, Class<? extends IZJsApiHandler> handlerClass)
            throws IllegalAccessException, InstantiationException {
        IZJsApiHandler handler = handlerClass.newInstance();
        handler.onAttach(this, fragment, null);
        mJsApiHandlers.add(handler);
    }

    public void registeredJsApiHandler(FragmentActivity activity, Class<? extends IZJsApiHandler> handlerClass)
            throws IllegalAccessException, InstantiationException {
        IZJsApiHandler handler = handlerClass.newInstance();
        handler.onAttach(this, null, activity);
        mJsApiHandlers.add(handler);
    }

    public void registerJsActionHandler(Class<? extends IBridgeActionHandler> actionHandlerClass)
            throws IllegalAccessException, InstantiationException {
        mBridgeActionHandler = actionHandlerClass.newInstance();
    }

    public IBridgeActionHandler getBridgeActionHandler() {
        return mBridgeActionHandler;
    }

    /**
     * A page call (from ZJavascriptInterface, on the main thread): the handlers are asked in
     * registration order until one returns true. If none does and none answered, the page gets fail.
     */
    public void dispatchJsApi(String api, String params, String callbackId) {
        YtoJsBridge.log("call " + api + " " + params + " #" + callbackId);
        ZJsCallBacker callBacker = new ZJsCallBacker(mWebView, callbackId);
        try {
            for (IZJsApiHandler handler : new ArrayList<>(mJsApiHandlers)) {
                if (handler.handleApi(api, params, callBacker)) {
                    return;
                }
            }
        } catch (Exception e) {
            // a page's bad parameters must not take the app down: the page is told it failed
            YtoJsBridge.log("call " + api + " failed: " + e);
        }
        if (!callBacker.isAnswered()) {
            callBacker.fail();
        }
    }

    public void dispatchContainerResult(int requestCode, int resultCode, Intent data) {
        for (IZJsApiHandler handler : new ArrayList<>(mJsApiHandlers)) {
            handler.onContainerResult(requestCode, resultCode, data);
        }
    }

    public void dispatchContainerDestroy() {
        for (IZJsApiHandler handler : new ArrayList<>(mJsApiHandlers)) {
            handler.onContainerDestroy();
        }
    }

    /**
     * Evaluates the core script in the current page (it keeps a page that already has it as it is).
     */
    public void injectCoreJs() {
        String coreJs = loadCoreJs(mWebView.getCurContext());
        if (coreJs != null) {
            mWebView.execJs(coreJs, null);
        }
    }

    private static synchronized String loadCoreJs(Context context) {
        if (sCoreJs == null) {
            try (InputStream in = context.getAssets().open(CORE_JS_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                sCoreJs = out.toString("UTF-8");
            } catch (IOException e) {
                YtoJsBridge.log("no core js: " + e);
            }
        }
        return sCoreJs;
    }
}
