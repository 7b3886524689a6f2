/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.UMSocialService),
 * which the Maven registry does not serve in this form. The share hands the content set to the
 * system's share sheet (an ACTION_SEND chooser with that text); the picture and the platforms'
 * settings are kept nowhere.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    private String content;

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setShareMedia(UMImage image) {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void openShare(Activity activity, boolean forceStatic) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
