/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.bean.SocializeConfig),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;

/** The share settings of a UMSocialService; only the Sina handler is kept. */
public class SocializeConfig {
    private UMSsoHandler sinaSsoHandler;

    public void setShareSms(boolean share) {
    }

    public void setShareMail(boolean share) {
    }

    public void setSinaSsoHandler(UMSsoHandler handler) {
        sinaSsoHandler = handler;
    }

    public UMSsoHandler getSinaSsoHandler() {
        return sinaSsoHandler;
    }

    public void supportWXPlatform(Context context) {
    }

    public void supportWXPlatform(Context context, UMWXHandler handler) {
    }
}
