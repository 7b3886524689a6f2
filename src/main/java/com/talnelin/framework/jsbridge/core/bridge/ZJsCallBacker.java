/*
 * Each success and fail variant ends in answer. answer marks the callbacker as answered, wraps the
 * result as JSON and passes it as one string argument to the page's answer function through
 * IZWebView.execJs. ZWebHelper reads isAnswered after its handlers run and sends fail when none
 * answered.
 */
package com.talnelin.framework.jsbridge.core.bridge;

import com.talnelin.framework.jsbridge.core.cotainer.IZWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers one page call: runs {@code __zfCallback('<answer>')} in the page, the answer being
 * {"callbackId": id, "code": 0 (success) or -1 (fail), "msg": "success"|"fail", "data": {...}}.
 */
public class ZJsCallBacker {

    /**
     * The page's global answer function (assets/jsapi/zfjs-sdk.js).
     */
    public static final String JS_CALLBACK = "__zfCallback";
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    private final IZWebView mWebView;
    private final String mCallbackId;
    private boolean mAnswered;

    public ZJsCallBacker(IZWebView webView, String callbackId) {
        mWebView = webView;
        mCallbackId = callbackId;
    }

    public void success() {
        // Passes an empty object, so the page gets data {} rather than no data key.
        success(new JSONObject());
    }

    public void success(JSONObject data) {
        answer(CODE_SUCCESS, "success", data);
    }

    /**
     * Answers {key: array}.
     */
    public void success(String key, JSONArray array) {
        JSONObject data = new JSONObject();
        try {
            // A null key makes put throw, and the ignored exception leaves data empty.
            data.put(key, array);
        } catch (JSONException ignored) {
        }
        success(data);
    }

    public void fail() {
        answer(CODE_FAIL, "fail", new JSONObject());
    }

    public boolean isAnswered() {
        return mAnswered;
    }

    private void answer(int code, String msg, JSONObject data) {
        mAnswered = true;
        JSONObject result = new JSONObject();
        try {
            result.put("callbackId", mCallbackId);
            result.put("code", code);
            result.put("msg", msg);
            // A null data leaves the data key out, since put removes a name whose value is null.
            result.put("data", data);
        } catch (JSONException ignored) {
        }
        // Passes no result callback, so the script's return value is dropped.
        mWebView.execJs(JS_CALLBACK, result.toString(), null);
    }
}
