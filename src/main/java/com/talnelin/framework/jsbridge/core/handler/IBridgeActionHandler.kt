/*
 * Declares the navigation hooks the bridge calls; every method has an empty default body, so
 * implementers override only the ones they need.
 */
package com.talnelin.framework.jsbridge.core.handler

import android.content.Context

interface IBridgeActionHandler {
    /**
     * 打开小程序
     */
    fun openWxMiniProgram(context: Context, appId:String, userName:String, path:String){}

    /**
     * 打开页面
     */
    fun openScreen(context: Context, page:String) {}
    fun openScreen(context: Context, name:String, pageType:String, type:String, url:String, params:String){}
}
