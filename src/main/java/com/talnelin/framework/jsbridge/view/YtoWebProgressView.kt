/*
 * Stacks a YtoWebView and a NumberProgressBar in one FrameLayout and hands the bar to the web
 * view's chrome client. setWebLauncher later recolours the bar and passes the launcher's
 * progress-bar switch to that same client.
 */
package com.talnelin.framework.jsbridge.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.talnelin.framework.jsbridge.YtoWebLauncher

/**
 * A YtoWebView with a NumberProgressBar over its top edge; the chrome client drives the bar.
 */
class YtoWebProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val webView: YtoWebView = YtoWebView(context)

    private val progressBar = NumberProgressBar(context)

    init {
        addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The bar starts GONE. It is added after the web view, so when shown it draws over the
        // page, pinned to the top edge.
        progressBar.visibility = View.GONE
        addView(progressBar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // If getYtoWebChromeClient returns null, the bar is never connected and stays hidden.
        webView.getYtoWebChromeClient()?.progressBar = progressBar
    }

    fun setWebLauncher(launcher: YtoWebLauncher) {
        // progressBarColor is a resource id and is resolved here to a colour value.
        progressBar.reachedBarColor = ContextCompat.getColor(context, launcher.progressBarColor)
        webView.getYtoWebChromeClient()?.isUserProgressBar = launcher.isUseProgressBar
    }
}
