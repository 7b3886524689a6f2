package com.talnelin.framework.jsbridge.settings

import android.webkit.WebSettings
import android.webkit.WebView
import java.io.File

object WebSettingsUtil {

    /** cacheDir/ytoJsBridge: the JS SDK files YtoWebViewClient keeps */
    private var sdkCacheDir: File? = null

    fun configDefaultSettings(webView: WebView) {
        val settings = webView.settings
        // the bridge needs JavaScript; the pages keep their state in DOM storage
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.textZoom = 100
        settings.defaultTextEncodingName = "UTF-8"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mediaPlaybackRequiresUserGesture = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        sdkCacheDir = File(webView.context.cacheDir, "ytoJsBridge")
    }

    /**
     * With includeDiskFiles also the cached JS SDK files go (the web view clears its own cache).
     */
    fun clearCache(includeDiskFiles: Boolean) {
        if (includeDiskFiles) {
            sdkCacheDir?.deleteRecursively()
        }
    }
}
