/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.UMWXHandler),
 * which the Maven registry does not serve in this form. Sharing: UMSocialService hands the text
 * set to the system's share sheet; pictures, platforms and sign-in only let the code run.
 */
package com.umeng.socialize.controller;

public class UMWXHandler {
    public static String WX_APPID;
    public static String CONTENT_URL;

    public UMWXHandler setToCircle(boolean toCircle) {
        return this;
    }
}
