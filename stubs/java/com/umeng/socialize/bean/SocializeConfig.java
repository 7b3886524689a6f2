/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.bean.SocializeConfig),
 * which the Maven registry does not serve in this form. Sharing: UMSocialService hands the text
 * set to the system's share sheet; pictures, platforms and sign-in only let the code run.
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
