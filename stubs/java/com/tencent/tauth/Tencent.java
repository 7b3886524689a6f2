/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent), which the Maven registry does not serve.
 * Plain stand-in for a sign-in service: it only lets the code run. The device has one QQ account:
 * login answers onComplete with its openid (made once per app install and kept in the app's
 * preferences); logout ends the session.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String appId;
    private final Context context;
    private boolean session;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return session;
    }

    /** Signs the device's QQ account in: the listener gets {openid, access_token}. */
    public int login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("tauth_stand_in", Context.MODE_PRIVATE);
        String openid = prefs.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openid).commit();
        }
        session = true;
        try {
            listener.onComplete(new JSONObject().put("openid", openid).put("appid", appId)
                    .put("access_token", UUID.randomUUID().toString().replace("-", "")));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public void logout(Context context) {
        session = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
