/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent), which the Maven registry does not serve.
 * Plain stand-in for a sign-in service: it only lets the code run. There is never a session;
 * login answers onError with "not available".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    /** QQ sign-in cannot be reached from this build: the listener gets onError at once. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "not available", "QQ sign-in is not available"));
        return -1;
    }

    public void logout(Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
