/*
 * Connects WebView chrome events to the hosting YtoWebView and Activity. Page titles are
 * forwarded, load progress drives an optional NumberProgressBar, and full-screen custom views go
 * to a WebVideoUtil when one has been set. File picking starts from either the legacy
 * openFileChooser overloads or onShowFileChooser: each stores the WebView's callback in a field
 * and launches a picker with one of two request codes. The host Activity must pass its result to
 * uploadMessage or uploadMessageNewApi, matching that code, which answers the stored callback and
 * clears it.
 */
package com.talnelin.framework.jsbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.talnelin.framework.jsbridge.util.WebVideoUtil
import com.talnelin.framework.jsbridge.view.NumberProgressBar
import com.talnelin.framework.jsbridge.view.YtoWebView

open class YtoWebChromeClient(private val context: Context, val ytoWebView: YtoWebView) : WebChromeClient() {

    companion object {
        /**
         * These request codes let the host's onActivityResult choose uploadMessage for the legacy
         * code and uploadMessageNewApi for the new-API code.
         */
        const val FILE_CHOOSE_RESULT_CODE = 10001
        const val FILE_CHOOSE_NEW_API_RESULT_CODE = 10002
        /**
         * Progress value at or above which the bar is hidden.
         */
        private const val DEF = 95
    }
    private var webVideoUtil: WebVideoUtil? = null
    /**
     * Picker type used when the legacy launch throws ActivityNotFoundException, and in the new
     * path whenever the intent's type is null or lacks "image".
     */
    var acceptMimeType: String? = "*/*"
    fun setWebVideoUtil(activity: Activity) {
        webVideoUtil = WebVideoUtil(activity, ytoWebView)
    }

    /**
     * When false, onProgressChanged only hides a visible progressBar and never shows it.
     */
    var isUserProgressBar = false

    var progressBar: NumberProgressBar? = null

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        ytoWebView.onReceiveTitle(title)
        Log.e("bridge", "receive title $title")
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        if (isUserProgressBar) {
            progressBar?.let {
                // For example, 95 or 100 hides the bar, while 40 makes it visible and sets its
                // progress to 40.
                if(newProgress>= DEF){
                    it.visibility = View.GONE
                }else{
                    if (it.visibility == View.GONE){
                        it.visibility = View.VISIBLE
                    }
                    it.progress = newProgress
                }

            }
        }else{
            progressBar?.let {
                if (it.visibility == View.VISIBLE){
                    it.visibility = View.GONE
                }

            }

        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // The video ratio is set to 16:9 before delegating; with no WebVideoUtil, the default
        // WebChromeClient handling runs.
        webVideoUtil?.let {
            it.setVideoInfo(true, 16.0, 9.0)
            webVideoUtil?.onShowCustomView(view, callback)
        } ?: super.onShowCustomView(view, callback)
        Log.e("bridge", "onShowCustomView")

    }

    override fun onHideCustomView() {
        webVideoUtil?.onHideCustomView() ?: super.onHideCustomView()
        Log.e("bridge", "onHideCustomView")
    }


    // 文件上传的回调
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadMessageNewApi: ValueCallback<Array<Uri>>? = null
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
        openFileChooserImpl(uploadMsg)
    }

    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        openFileChooserImpl(uploadMsg)
    }

    override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        openFileChooserImpl(uploadMsg)
    }

    /**
     * Returning true tells WebView this client will answer filePathCallback, either through
     * uploadMessageNewApi or through the failure branch below.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        openFileChooserImplNewApi(filePathCallback, fileChooserParams)
        return true
    }

    private fun openFileChooserImpl(uploadMsg: ValueCallback<Uri>?) {
        // A new request replaces any callback still pending from an earlier one.
        this.mUploadMessage = uploadMsg
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setType("*/*")
        // With a non-Activity context, nothing is launched and the callback stays stored.
        if (context is Activity) {
            try {
                (context as Activity).startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSE_RESULT_CODE)
            } catch (e: ActivityNotFoundException) {
                intent.setType(acceptMimeType)
                (context as Activity).startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSE_RESULT_CODE)
            }
        }
    }

    private fun openFileChooserImplNewApi(uploadMsg: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?) {
        mUploadMessageNewApi = uploadMsg
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        var intentNew: Intent? = null
        // FileChooserParams.createIntent exists only from API 21. Otherwise a manual
        // ACTION_CHOOSER wraps the GET_CONTENT intent.
        if (Build.VERSION.SDK_INT >= 21) {
            if (fileChooserParams != null) {
                intentNew = fileChooserParams.createIntent()
            }
        }

        if (intentNew == null) {
            intentNew = Intent(Intent.ACTION_CHOOSER)
            intentNew.putExtra(Intent.EXTRA_INTENT, intent)
            intentNew.putExtra(Intent.EXTRA_TITLE, "选择文件")
        }

        if (context is Activity) {
            try {
                if (intentNew!!.type != null) {
                    if (!intentNew!!.type!!.contains("image")) {
                        intentNew!!.type = acceptMimeType
                    }
                } else {
                    intentNew!!.type = acceptMimeType
                }

                (context as Activity).startActivityForResult(intentNew, FILE_CHOOSE_NEW_API_RESULT_CODE)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                // The WebView callback is answered with null, so the page's request is still
                // settled when no picker app exists.
                mUploadMessageNewApi?.onReceiveValue(null)
                mUploadMessageNewApi = null
            }

        }
    }

    fun uploadMessage(data: Intent?, resultCode: Int) {
        // A result that arrives with no pending callback, such as a repeated delivery, is ignored.
        if (null == mUploadMessage) {
            return
        }
        var result: Uri? = null
        // A cancelled result, or one with no data, reports null to the page.
        if (data != null && resultCode == Activity.RESULT_OK) {
            result = data.data
        }
        mUploadMessage?.onReceiveValue(result)
        mUploadMessage = null
    }

    fun uploadMessageNewApi(intent: Intent?, resultCode: Int) {
        if (null == mUploadMessageNewApi) {
            return
        }
        var result: Uri? = null
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.data
        }
        // Multiple selection arrives in clipData. Its items take priority over data, and any items
        // without a uri are dropped, so three items give at most three Uris.
        val clip = if (intent != null && resultCode == Activity.RESULT_OK) intent.clipData else null
        if (clip != null && clip.itemCount > 0) {
            mUploadMessageNewApi?.onReceiveValue((0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }.toTypedArray())
        } else if (result != null) {
            mUploadMessageNewApi?.onReceiveValue(arrayOf(result))
        } else {
            // When nothing was picked, an empty array is delivered rather than null.
            mUploadMessageNewApi?.onReceiveValue(arrayOf())
        }
        // Clearing the field means each stored callback is invoked at most once here.
        mUploadMessageNewApi = null
    }
}
