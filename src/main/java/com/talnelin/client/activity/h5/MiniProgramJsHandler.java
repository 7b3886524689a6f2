/*
 * Bridge action handler that H5Utils registers; all three callbacks have empty bodies, so mini
 * program and screen-open actions from the page have no effect here.
 */
package com.talnelin.client.activity.h5;

import android.content.Context;

import com.talnelin.framework.jsbridge.core.handler.IBridgeActionHandler;

public class MiniProgramJsHandler implements IBridgeActionHandler {

    @Override
    public void openWxMiniProgram(Context context, String action, String payLoad, String wxID) {

    }

    @Override
    public void openScreen(Context context, String type, String id, String title, String introduction, String thumbnail) {

    }

    @Override
    public void openScreen(Context context, String url) {

    }

}
