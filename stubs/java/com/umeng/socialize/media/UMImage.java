/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.media.UMImage),
 * which the Maven registry does not serve in this form. Sharing: UMSocialService hands the text
 * set to the system's share sheet; pictures, platforms and sign-in only let the code run.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
