/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.IUiListener), which the Maven registry does not serve.
 * Plain stand-in for a sign-in service: it only lets the code run (see Tencent).
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
