/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.UMWXHandler),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.socialize.controller;

public class UMWXHandler {
    public static String WX_APPID;
    public static String CONTENT_URL;

    public UMWXHandler setToCircle(boolean toCircle) {
        return this;
    }
}
