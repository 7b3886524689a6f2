/*
 * Opens a URL in the bridge web container with the native title bar, the app's title colours, and
 * this package's JS, config, action and web client handlers attached.
 */
package com.talnelin.client.activity.h5;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.talnelin.client.activity.R;
import com.talnelin.framework.jsbridge.YtoWebLauncher;

public class H5Utils {

    public static void toH5(Fragment fragment, String url){
        // Uses the fragment's context, so the fragment must be attached when this is called.
        toH5(fragment.getContext(), url);
    }

    public static void toH5(Context context, String url){
        new YtoWebLauncher()
                .url(url)
                .showNativeTitleBar(true)
                .finishOnBackPressed(false)
                .titleBackgroundColor(R.color.title_back)
                .titleTextColor(R.color.white)
                .addJsHandler(JsHandler.class)
                .setWebViewConfigProxy(YtoWebConfigProxy.class)
                .setJsActionHandler(MiniProgramJsHandler.class)
                .setWebViewClientProxy(WebViewClientProxy.class)
                .start(context);
    }
}
