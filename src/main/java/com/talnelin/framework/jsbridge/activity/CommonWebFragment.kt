/*
 * Hosts a YtoWebView inside a Fragment and configures it from a YtoWebLauncher passed as a
 * serialized argument. newInstance stores the launcher. onCreateView inflates the layout and takes
 * the web view from the progress view. onViewCreated then reads the launcher back to register JS
 * handlers, apply proxies, set up the title bar and load the URL. Title bar clicks run built-in
 * navigation first, then an optional ITitleActionHandler created from the launcher. Activity
 * results and destruction are forwarded to the web helper, so the host must route them to this
 * fragment.
 */
package com.talnelin.framework.jsbridge.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.talnelin.framework.jsbridge.R
import com.talnelin.framework.jsbridge.YtoWebLauncher
import com.talnelin.framework.jsbridge.core.YtoJsBridge
import com.talnelin.framework.jsbridge.core.cotainer.ICommonWebContainer
import com.talnelin.framework.jsbridge.core.handler.ITitleActionHandler
import com.talnelin.framework.jsbridge.core.handler.IWebViewClientProxy
import com.talnelin.framework.jsbridge.core.handler.IWebViewConfigProxy
import com.talnelin.framework.jsbridge.core.handler.YtoCommonJsHandler
import com.talnelin.framework.jsbridge.view.YtoWebProgressView
import com.talnelin.framework.jsbridge.view.YtoWebTitle
import com.talnelin.framework.jsbridge.view.YtoWebView

/**
 * Description:作为Fragment使用时，对页面生命周期有依赖的操作还需手动调用
 **/
open class CommonWebFragment : Fragment(), ICommonWebContainer {
    lateinit var ytoWebView: YtoWebView
    private lateinit var ytoWebTitle: YtoWebTitle
    private lateinit var ytoWebProgressView: YtoWebProgressView
    private var ytoWebLauncher: YtoWebLauncher? = null
    private var titleAction: ITitleActionHandler? = null

    companion object {
        fun newInstance(ytoWebLauncher: YtoWebLauncher): CommonWebFragment {
            val commonWebFragment = CommonWebFragment()
            val args = Bundle()
            // The key must match the one read back in initView.
            args.putSerializable("ytoWebLauncher", ytoWebLauncher)
            commonWebFragment.arguments = args
            return commonWebFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.fragment_common_web, container, false)
        ytoWebTitle = itemView.findViewById(R.id.ytoTitle)
        // The view with id ytoWebView is the progress wrapper; the real YtoWebView comes from its
        // webView property.
        ytoWebProgressView = itemView.findViewById(R.id.ytoWebView)
        ytoWebView = ytoWebProgressView.webView
        return itemView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        YtoJsBridge.init(true)
        // Without this argument, for example when the plain constructor is used, the whole let
        // block is skipped and no URL loads, but the title clicks below are still wired.
        ytoWebLauncher = arguments?.getSerializable("ytoWebLauncher") as YtoWebLauncher?
        ytoWebLauncher?.let {
            if (it.showNativeTitleBar) {
                ytoWebTitle.setWebLauncher(it)
            } else {
                ytoWebTitle.visibility = View.GONE
            }
            // Launcher handlers are registered before the common YtoCommonJsHandler added by
            // initJsHandler.
            it.jsHandlerList.forEach { jsHandler ->
                ytoWebView.curZWebHelper.registeredJsApiHandler(this, jsHandler)
            }
            initJsHandler()
            if (it.jsActionHandler != null) {
                ytoWebView.curZWebHelper.registerJsActionHandler(it.jsActionHandler!!)
            }
            ytoWebProgressView.setWebLauncher(it)
            if (it.acceptMimeType.isNotEmpty()) {
                ytoWebView.getYtoWebChromeClient()?.acceptMimeType = it.acceptMimeType
            }
            if (it.titleActionHandler != null) {
                // The `as` cast throws ClassCastException if the created object is not an
                // ITitleActionHandler; the same holds for the two proxy casts below.
                titleAction = it.titleActionHandler!!.newInstance() as ITitleActionHandler
            }
            if (it.webViewClientProxy != null) {
                ytoWebView.getYtoWebViewClient()?.webViewClientProxy =
                    it.webViewClientProxy!!.newInstance() as IWebViewClientProxy
            }
            if (it.webViewConfigProxy != null) {
                (it.webViewConfigProxy!!.newInstance() as IWebViewConfigProxy).configWebView(
                    ytoWebView
                )
            }
            // Key interception is on unless finishOnBackPressed is true; for example, false gives
            // setInterceptOnKeyDown(true).
            ytoWebView.setInterceptOnKeyDown(!(ytoWebLauncher?.finishOnBackPressed ?: false))
            ytoWebView.loadUrl(it.url)
        }
        ytoWebTitle.setTitleClick { onTitleClick() }
        ytoWebTitle.setLeftTitleClick { onLeftTitleClick() }
        ytoWebTitle.setRightTitleClick { onRightTitleClick() }
        ytoWebView.setOnReceiveTitle { updateTitle(it) }
        // The activity is attached by onViewCreated, so requireActivity does not throw here.
        ytoWebView.setWebVideoUtil(requireActivity())
    }

    private fun initJsHandler() {
        ytoWebView.curZWebHelper.registeredJsApiHandler(this, YtoCommonJsHandler::class.java)
    }

    override fun updateTitle(title: String) {
        ytoWebTitle.setTitle(title)
    }

    override fun closeWindow() {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    open fun onTitleClick() {
        titleAction?.onTitleClick(this, requireActivity(), ytoWebView)
    }

    open fun onLeftTitleClick() {
        // With web history and finishOnBackPressed false, this goes back one web page; every other
        // case falls through to the activity's back press. The titleAction callback still runs
        // afterwards, even if the activity is finishing.
        if (ytoWebView.canGoBack()) {
            if (ytoWebLauncher?.finishOnBackPressed == true) {
                requireActivity().onBackPressed()
            } else {
                ytoWebView.goBacks()
            }
        }else{
            requireActivity().onBackPressed()
        }
        titleAction?.onLeftTitleClick(this, requireActivity(), ytoWebView)
    }

    open fun onRightTitleClick() {
        titleAction?.onRightTitleClick(this, requireActivity(), ytoWebView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 goes to uploadMessage and 10002 to uploadMessageNewApi. Every result, including
        // these two, is then also passed to dispatchContainerResult.
        if (requestCode == 10001) {
            ytoWebView.getYtoWebChromeClient()?.uploadMessage(data, resultCode)
        } else if (requestCode == 10002) {
            //上传文件 回调
            ytoWebView.getYtoWebChromeClient()?.uploadMessageNewApi(data, resultCode)
        }
        ytoWebView.curZWebHelper.dispatchContainerResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the fragment's own teardown so the helper can release handlers tied to this
        // container.
        ytoWebView.curZWebHelper.dispatchContainerDestroy()
    }

    override fun updateStatusBarColor(color: String) {
        super.updateStatusBarColor(color)
        // Color.parseColor throws IllegalArgumentException on a malformed string. For example,
        // "#FF0000" gives a red title background, and ImmersionBar gets the same string for the
        // status bar with dark icons chosen automatically.
        ytoWebTitle.setTitleBackgroundColor(Color.parseColor(color))
        ImmersionBar.with(this)
            .statusBarColor(color)
            .autoStatusBarDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()
    }
}
