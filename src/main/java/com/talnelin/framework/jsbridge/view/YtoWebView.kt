/*
 * A WebView that sets itself up for a JavaScript bridge when it is built. It applies default
 * settings, installs its own view and chrome clients, and exposes a ZJavascriptInterface to pages
 * as __zf. It also registers itself as a lifecycle observer when its context is a LifecycleOwner.
 * Calls into page JavaScript go through execJs, which builds a call string and evaluates it on the
 * main thread. JS API handler classes are registered through a lazily created ZWebHelper, and the
 * back key walks page history while interception is on.
 */
package com.talnelin.framework.jsbridge.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talnelin.framework.jsbridge.IWebViewLifecycle
import com.talnelin.framework.jsbridge.YtoWebChromeClient
import com.talnelin.framework.jsbridge.YtoWebViewClient
import com.talnelin.framework.jsbridge.core.YtoJsBridge
import com.talnelin.framework.jsbridge.core.bridge.ZJavascriptInterface
import com.talnelin.framework.jsbridge.core.cotainer.IZWebView
import com.talnelin.framework.jsbridge.core.cotainer.ZWebHelper
import com.talnelin.framework.jsbridge.core.handler.IZJsApiHandler
import com.talnelin.framework.jsbridge.settings.WebSettingsUtil
import com.talnelin.framework.jsbridge.util.WebViewUtil

/**
 * The default style attribute is resolved at runtime to the platform's webViewStyle, so the
 * shorter generated constructors still pick up the system WebView style.
 */
class YtoWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Resources.getSystem().getIdentifier(
        "webViewStyle",
        "attr",
        "android"
    )
) : WebView(context, attrs, defStyleAttr), IWebViewLifecycle, IZWebView {

    companion object {
        private const val TAG = "ytoWebView"
    }

    /**
     * Both clients are created in init around this view and kept so callers can reach them through
     * the getters below.
     */
    private var ytoWebViewClient: YtoWebViewClient? = null// WebViewClient
    private var ytoWebViewChromeClient: YtoWebChromeClient? = null
    private var onReceiveTitle: ((String) -> Unit)? = null

    fun setOnReceiveTitle(onReceiveTitle: ((String) -> Unit)?) {
        this.onReceiveTitle = onReceiveTitle
    }

    // 对WebView的功能封装
    private val zWebHelper: ZWebHelper by lazy {
        ZWebHelper(this)
    }

    /**
     * Extra request headers sent with every loadUrl; null means plain loads.
     */
    private var mHeaders: Map<String, String>? = null
    /**
     * Whether the back key becomes history navigation; true until setInterceptOnKeyDown changes
     * it.
     */
    private var interceptOnKeyDown = true

    init {
        init(context)
    }

    private fun init(context: Context) {
        autoBindLifecycle(context)
        WebSettingsUtil.configDefaultSettings(this)
        ytoWebViewClient = YtoWebViewClient(context, this)
        webViewClient = ytoWebViewClient!!
        ytoWebViewChromeClient = YtoWebChromeClient(context, this)
        webChromeClient = ytoWebViewChromeClient as YtoWebChromeClient

        // Pages reach the bridge through the global object __zf.
        addJavascriptInterface(ZJavascriptInterface(this), "__zf")
    }

    private fun autoBindLifecycle(context: Context) {
        // FragmentActivity is itself a LifecycleOwner, so both branches do the same thing. Any
        // other context leaves the view without automatic lifecycle binding.
        when (context) {
            is FragmentActivity -> {
                context.lifecycle.addObserver(this)
            }
            is LifecycleOwner -> {
                context.lifecycle.addObserver(this)
            }
            else -> {
            }
        }
    }

    fun setWebVideoUtil(activity: Activity) {
        ytoWebViewChromeClient?.setWebVideoUtil(activity)
    }

    /**
     * 设置请求浏览器List Map
     */
    fun setHeaders(headers: Map<String, String>?) {
        mHeaders = headers
    }

    fun getYtoWebChromeClient(): YtoWebChromeClient? {
        return ytoWebViewChromeClient
    }

    fun getYtoWebViewClient(): YtoWebViewClient? {
        return ytoWebViewClient
    }

    override fun loadUrl(url: String) {
        // Empty URLs are ignored without any callback.
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (mHeaders == null) {
            super.loadUrl(url)
        } else {
            super.loadUrl(url, mHeaders!!)
        }
    }

    /**
     * Each handler class is handed to ZWebHelper in argument order, and the first call creates the
     * helper.
     */
    fun registerJsHandler(fragment: Fragment, vararg jsHandler: Class<out IZJsApiHandler>) {
        jsHandler.forEach {
            zWebHelper.registeredJsApiHandler(fragment, it)
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun registerJsHandler(activity: FragmentActivity, vararg jsHandler: Class<out IZJsApiHandler>) {
        jsHandler.forEach {
            zWebHelper.registeredJsApiHandler(activity, it)
        }
    }

    fun goBacks() {
        if (canGoBack()) {
            goBack()
        }
    }

    fun goForwards() {
        if (canGoForward()) {
            goForward()
        }
    }

    /**
     * Returns true only when a history step was taken, so the caller can close the screen
     * otherwise.
     */
    fun onBackHandle(): Boolean {
        var isHandled = false
        if (canGoBack()) {
            goBack()
            isHandled = true
        }
        return isHandled
    }

    /**
     * For every other key, and for back when interception is off, this returns false without
     * calling super, leaving the event to the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 重写返回事件，让其返回前一页，而不是退出界面
        if (interceptOnKeyDown && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            return onBackHandle()
        }
        return false
    }

    override fun onAnyEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onCreateEvent() {
    }

    override fun onStartEvent() {
    }

    override fun onResumeEvent() {
        WebViewUtil.onResume(this)
    }

    override fun onPauseEvent() {
        WebViewUtil.onPause(this)
    }

    override fun onStopEvent() {
    }

    override fun onDestroyEvent() {
        WebViewUtil.clearWebView(this)
    }

    /**
     * The same disk flag is applied to this view's cache and to the cache handled by
     * WebSettingsUtil.
     */
    override fun clearCache(includeDiskFiles: Boolean) {
        super.clearCache(includeDiskFiles)
        WebSettingsUtil.clearCache(includeDiskFiles)
    }

    /**
     * @Desc 执行js
     * @param methodName 要执行方法的名字
     */
    override fun execJs(
        methodName: String,
        params: String?,
        valueCallback: ValueCallback<String>?
    ) {
        // Blank or null params give a bare call, e.g. onData(). Otherwise params become one
        // single-quoted string argument. Backslashes are escaped first so the backslashes added
        // afterwards are not doubled. Quotes, line breaks and U+2028/U+2029 are escaped because
        // they would end the literal. Example: params a'b gives onData('a\'b').
        val sourceJs = if (params.isNullOrBlank()) "%s()".format(methodName)
        else "%s('%s')".format(
            methodName,
            params.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
        )
        execJs(sourceJs, valueCallback)
    }

    /**
     * The call is logged before dispatch. Below KITKAT nothing is evaluated and the callback is
     * never invoked.
     */
    override fun execJs(sourceJs: String, valueCallback: ValueCallback<String>?) {
        if (YtoJsBridge.ZJS_DEBUG) YtoJsBridge.log("evaluateJavascript:javascript:$sourceJs")
        runOnMainThread {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript("javascript:$sourceJs", valueCallback)
            }
        }
    }

    override fun getCurContext(): Context {
        return context
    }

    override fun getCurUrl(): String? {
        return url
    }

    override fun getCurZWebHelper(): ZWebHelper {
        return zWebHelper
    }

    /**
     * Runs inline on the main looper, otherwise posts to this view's queue, so off-thread callers
     * return before it runs.
     */
    override fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    /**
     * Forwards a title to the listener set through setOnReceiveTitle, if any.
     */
    fun onReceiveTitle(title: String) {
        onReceiveTitle?.invoke(title)
    }

    /**
     * A null argument keeps the current setting.
     */
    fun setInterceptOnKeyDown(interceptOnKeyDown: Boolean?) {
        interceptOnKeyDown?.also {
            this.interceptOnKeyDown = it
        }
    }
}
