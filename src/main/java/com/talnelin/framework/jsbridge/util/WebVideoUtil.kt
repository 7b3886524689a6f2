/*
 * Call setVideoInfo before a video goes fullscreen, because it decides whether onShowCustomView
 * turns the screen. onShowCustomView puts the page's view in a black, full-size layer on the
 * window's decor view. It then hides the web view, sets fullscreen and saves the requested
 * orientation. onHideCustomView undoes each step and tells the page through the saved callback.
 */
package com.talnelin.framework.jsbridge.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.talnelin.framework.jsbridge.view.YtoWebView

/**
 * Fullscreen video: the page's custom view is laid over the whole activity while the web view is
 * hidden, and taken away again on hide.
 */
class WebVideoUtil(private val activity: Activity, private val ytoWebView: YtoWebView) {

    private var customContainer: FrameLayout? = null
    private var customCallback: WebChromeClient.CustomViewCallback? = null
    private var landscape = false
    private var oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * @param landscape turn to landscape for a video wider than tall
     */
    fun setVideoInfo(landscape: Boolean, videoWidth: Double, videoHeight: Double) {
        // Only a video wider than tall turns the screen: (true, 1920, 1080) gives true and (true,
        // 720, 1280) gives false. The value stays until the next call.
        this.landscape = landscape && videoWidth > videoHeight
    }

    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A null view, or a second view while one is already shown, is refused by telling its
        // callback at once that it is hidden.
        if (view == null || customContainer != null) {
            callback?.onCustomViewHidden()
            return
        }
        val decor = activity.window.decorView as ViewGroup
        val container = FrameLayout(activity)
        container.setBackgroundColor(Color.BLACK)
        container.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        decor.addView(container, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        customContainer = container
        customCallback = callback
        // INVISIBLE keeps the web view's layout space, unlike GONE.
        ytoWebView.visibility = View.INVISIBLE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Saved even when the orientation is not changed, so hiding always restores the earlier
        // request.
        oldOrientation = activity.requestedOrientation
        if (landscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    fun onHideCustomView() {
        // Returns at once when no view is shown.
        val container = customContainer ?: return
        (activity.window.decorView as ViewGroup).removeView(container)
        customContainer = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.requestedOrientation = oldOrientation
        ytoWebView.visibility = View.VISIBLE
        customCallback?.onCustomViewHidden()
        customCallback = null
    }
}
