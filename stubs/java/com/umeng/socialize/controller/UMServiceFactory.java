/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.UMServiceFactory),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.socialize.controller;

import android.content.Context;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }

    public static UMWXHandler getUMWXHandler(Context context) {
        return new UMWXHandler();
    }
}
