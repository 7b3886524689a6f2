/*
 * Serves a fixed set of SDK script files from a versioned on-disk cache and handles link
 * navigation for a YtoWebView. Request interception matches a listed file name followed by "?",
 * takes the version from the query, and returns the cached file when its hash matches the one
 * stored in MMKV under the full request URL. Otherwise it downloads the file, records the new hash
 * and serves it, or falls back to a bundled asset when the download fails. Navigation goes first
 * to an optional proxy, then to external-app schemes, and every other URL is loaded in the same
 * view. Core JS is injected again after each page finish and history update.
 */
package com.talnelin.framework.jsbridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.mmkv.MMKV
import com.talnelin.framework.jsbridge.core.handler.IWebViewClientProxy
import com.talnelin.framework.jsbridge.util.OkHttpDownload
import com.talnelin.framework.jsbridge.util.hash
import com.talnelin.framework.jsbridge.view.YtoWebView

import java.io.File
import java.io.FileInputStream

open class YtoWebViewClient(private val context: Context, private val ytoWebView: YtoWebView): WebViewClient() {

    /**
     * Only these names are intercepted, and only when the name is directly followed by "?"; the
     * first match in list order wins.
     */
    private val cacheFileList = arrayListOf("yto-test-sdk.js", "yto-pre-sdk.js", "yto-sdk.js", "yto-global-sdk.js", "yto-global-test-sdk.js")

    /**
     * Used both as the log tag and as the name of the cache subdirectory under context.cacheDir.
     */
    private val tag = "ytoJsBridge"

    /**
     * Consulted before any built-in URL handling, and a true result from it ends handling.
     */
    var webViewClientProxy: IWebViewClientProxy? = null

    /**
     * Injects core JS after every completed page load.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        ytoWebView.curZWebHelper.injectCoreJs()
    }

    /**
     * Injects again on history updates, so in-page navigations that may not refire onPageFinished
     * still get the core JS.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        ytoWebView.curZWebHelper.injectCoreJs()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)

        //增加代理回调，已完成对网页链接接管
        webViewClientProxy?.let {
            if (it.shouldOverrideUrlLoading(view, url)) {
                return true
            }
        }

        // 如果返回false ，这处理逻辑是由系统决定的。
        return if (handleLinked(url)) { // handleLinked(url）方法为自定义的url跳转逻辑
            true
        } else if ("${uri.scheme}:" == SCHEME_DCEP) {
            try {
                // A missing handler app is only logged, and the URL is still reported as handled.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            true
        } else {
            // Every remaining URL is loaded into this same view, so this method always returns
            // true and never leaves navigation to the WebView.
            view.loadUrl(url)
            true
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Newer API path delegating to the string overload so both share one logic.
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    /**
     * @param url 重定向的url
     * @return 拦截url成功与否,如果均没有匹配上则让H5处理(即return false)
     * @description 对重定向的url进行拦截，进而跳转app中的页面
     */
    private fun handleLinked(url: String?): Boolean {
        // A null url fails every check and returns false; "geo" is matched only with the "0,0?q="
        // prefix.
        if (url?.startsWith("tel:") == true || url?.startsWith("sms:") == true
            || url?.startsWith("mailto:") == true || url?.startsWith("geo:0,0?q=") == true
            || url?.startsWith("kwai:") == true) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

            return true
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(view: WebView, requestUrl: String): WebResourceResponse? {
        // Example: a URL ending "a/b/yto-sdk.js?1.2" matches "yto-sdk.js".
        val matchUrl = cacheFileList.firstOrNull { requestUrl.contains("$it?") }
        return matchUrl?.let { fileName ->
            Log.e(tag, "intercept $requestUrl")
            val lastMatchIndex = requestUrl.lastIndexOf(fileName)
            // A file name found at index 0 does not count, and the request falls through to the
            // default handling.
            if (lastMatchIndex > 0) {
                // The version is everything after the file name and its "?", e.g. "1.2" in the
                // example above.
                val version = requestUrl.substring(lastMatchIndex + fileName.length + 1)
                Log.e(tag, "remote version : $version")

                val localCacheFile = resolveCacheFile(version, fileName)
                    ?: return@let super.shouldInterceptRequest(view, requestUrl)
                Log.e(tag, "local cache file exist : ${localCacheFile.exists()}")
                if (localCacheFile.exists()) {
                    val md5 = localCacheFile.hash()

                    // The cached file is served only when its current hash equals the hash stored
                    // for this exact request URL; a different version or query gives a different
                    // key.
                    if (md5 == MMKV.defaultMMKV()?.getString(requestUrl, "")) {
                        Log.e(tag, "load cache file, no need download")
                        WebResourceResponse("application/javascript", "UTF-8", FileInputStream(localCacheFile))
                    } else {
                        Log.e(tag, "hash error， need download")
                        // The stale file is deleted before downloading again to the same path.
                        localCacheFile.delete()
                        downloadFile(version, requestUrl, localCacheFile)
                    }
                } else {
                    downloadFile(version, requestUrl, localCacheFile)
                }
            } else {
                super.shouldInterceptRequest(view, requestUrl)
            }
        } ?: super.shouldInterceptRequest(view, requestUrl)
    }

    /**
     * Same cache flow as the string overload, keyed on the request's full URL string.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val requestUrl = request.url.toString()
        val matchUrl = cacheFileList.firstOrNull { requestUrl.contains("$it?") }
        return matchUrl?.let { fileName ->
            Log.e(tag, "intercept $requestUrl")
            val lastMatchIndex = requestUrl.lastIndexOf(fileName)
            if (lastMatchIndex > 0) {
                val version = requestUrl.substring(lastMatchIndex + fileName.length + 1)
                Log.e(tag, "remote version : $version")

                val localCacheFile = resolveCacheFile(version, fileName)
                    ?: return@let super.shouldInterceptRequest(view, request)
                Log.e(tag, "local cache file exist : ${localCacheFile.exists()}")
                if (localCacheFile.exists()) {
                    val md5 = localCacheFile.hash()

                    if (md5 == MMKV.defaultMMKV()?.getString(requestUrl, "")) {
                        Log.e(tag, "load cache file, no need download")
                        WebResourceResponse("application/javascript", "UTF-8", FileInputStream(localCacheFile))
                    } else {
                        Log.e(tag, "hash error， need download")
                        localCacheFile.delete()
                        downloadFile(version, requestUrl, localCacheFile)
                    }
                } else {
                    downloadFile(version, requestUrl, localCacheFile)
                }
            } else {
                super.shouldInterceptRequest(view, request)
            }
        } ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Builds cacheDir/ytoJsBridge/<version>/<fileName> and returns it only if its canonical path
     * is still under the base directory; a version containing "../" that climbs out yields null.
     */
    private fun resolveCacheFile(version: String, fileName: String): File? {
        val baseDir = File(context.cacheDir, tag).canonicalFile
        val file = File("${context.cacheDir.absolutePath}/$tag/$version/$fileName")
        return if (file.canonicalPath.startsWith(baseDir.path + File.separator)) file else null
    }

    /**
     * Runs synchronously inside request interception, so the WebView waits for the download before
     * getting a response.
     */
    private fun downloadFile(version: String, requestUrl: String, localCacheFile: File): WebResourceResponse {
        val downloadUrl = getDownloadUrl(version, requestUrl)
        Log.e(tag, "start download $downloadUrl")
        return try {
            OkHttpDownload.downloadFile(downloadUrl, localCacheFile)
            Log.e(tag, "download ${localCacheFile.name} success")
            // The hash is stored only after a successful download, so a failed one leaves no entry
            // and the next request downloads again.
            MMKV.defaultMMKV()?.putString(requestUrl, localCacheFile.hash())
            WebResourceResponse("application/javascript", "UTF-8", FileInputStream(localCacheFile))
        } catch (e: Exception) {
            Log.e(tag, "download ${localCacheFile.name} fail")
            // On any download failure the bundled asset is served instead of the remote file.
            WebResourceResponse("application/javascript", "UTF-8", context.assets.open("jsapi/zfjs-sdk.js"))
        }
    }

    private fun getDownloadUrl(version: String, requestUrl: String): String {
        // Drops the query and puts the version before the file name: "a/b/yto-sdk.js?1.2" becomes
        // "a/b/1.2/yto-sdk.js".
        val url = requestUrl.substring(0, requestUrl.lastIndexOf("?"))
        val pos = url.lastIndexOf("/")
        return "${url.substring(0, pos)}/$version${url.substring(pos, url.length)}"
    }

    companion object {
        const val SCHEME_SMS = "sms:"
        const val SCHEME_KWAI = "kwai:"
        /**
         * Includes the trailing colon, which is why the navigation check appends ":" to the parsed
         * scheme.
         */
        const val SCHEME_DCEP = "dcep:"
    }
}
