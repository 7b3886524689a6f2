/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.UMServiceFactory),
 * which the Maven registry does not serve in this form. Sharing: UMSocialService hands the text
 * set to the system's share sheet; pictures, platforms and sign-in only let the code run.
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
