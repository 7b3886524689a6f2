/*
 * Collects settings for a web page screen through chained setters: the URL, title bar text, sizes,
 * colors, icons, progress bar, back handling, orientation and handler classes. It then puts itself
 * into an Intent extra and starts CommonWebActivity or CommonPayWebActivity. Instance fields copy
 * the mutable companion defaults when the launcher is constructed, so changing a default only
 * affects launchers created afterward. Handlers are held as Class objects, which are Serializable.
 * Setters that take a string resource id resolve it at once through WebViewConfig's application,
 * so that config must be ready before they run.
 */
package com.talnelin.framework.jsbridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talnelin.framework.jsbridge.activity.CommonPayWebActivity
import com.talnelin.framework.jsbridge.activity.CommonWebActivity
import com.talnelin.framework.jsbridge.core.handler.IBridgeActionHandler
import com.talnelin.framework.jsbridge.core.handler.ITitleActionHandler
import com.talnelin.framework.jsbridge.core.handler.IWebViewClientProxy
import com.talnelin.framework.jsbridge.core.handler.IWebViewConfigProxy
import com.talnelin.framework.jsbridge.core.handler.IZJsApiHandler
import com.talnelin.framework.jsbridge.util.dp2px
import java.io.Serializable
import java.util.ArrayList

class YtoWebLauncher : Serializable {
    companion object {
        /**
         * Intent extra key under which both start and startPay store this launcher.
         */
        const val name = "ytoWebLauncher"
        /**标题*/
        var defaultTitle = ""
        /**标题字体大小*/
        var defaultTitleTextSize = 20.dp2px()
        /**标题字体颜色*/
        var defaultTitleTextColor = R.color.webview_title_text
        /**左侧按钮文字*/
        var defaultLeftText = ""
        /**左侧按钮文字字体大小*/
        var defaultLeftTextSize = 18.dp2px()
        /**左侧按钮文字字体颜色*/
        var defaultLeftTextColor = R.color.webview_title_text
        /**右侧按钮文字*/
        var defaultRightText = ""
        /**右侧按钮文字字体大小*/
        var defaultRightTextSize = 18.dp2px()
        /**右侧按钮文字字体颜色*/
        var defaultRightTextColor = R.color.webview_title_text
        /**进度条颜色*/
        var defaultProgressBarColor = R.color.webview_colorPrimaryDark
        /**是否需要进度条*/
        var defaultUseProgressBar = false
        /**标题背景颜色*/
        var defaultTitleBackgroundColor = R.color.webview_colorPrimaryDark
        /**左侧按钮icon*/
        var defaultLeftIcon: Int = R.drawable.webview_ic_title_back
        /**右侧按钮icon*/
        var defaultRightIcon: Int? = null
    }

    /**
     * Public setter with an empty default; start and startPay send it as is without checking it.
     */
    var url = ""
    /**标题*/
    var title = defaultTitle
        private set
    /**标题字体大小*/
    var titleTextSize = defaultTitleTextSize
        private set
    /**标题字体颜色*/
    var titleTextColor = defaultTitleTextColor
        private set
    /**左侧按钮文字*/
    var leftText = defaultLeftText
        private set
    var leftTextSize = defaultLeftTextSize
        private set
    var leftTextColor = defaultLeftTextColor
        private set
    /**右侧按钮文字*/
    var rightText = defaultRightText
        private set
    var rightTextSize = defaultRightTextSize
        private set
    var rightTextColor = defaultRightTextColor
        private set
    /**进度条颜色*/
    var progressBarColor = defaultProgressBarColor
        private set
    /**是否需要进度条*/
    var isUseProgressBar = defaultUseProgressBar
        private set
    /**标题背景颜色*/
    var titleBackgroundColor = defaultTitleBackgroundColor
        private set
    /**左侧按钮icon*/
    var leftIcon = defaultLeftIcon
        private set
    /**右侧按钮icon*/
    var rightIcon = defaultRightIcon
        private set
    /** 是否显示原生标题 */
    var showNativeTitleBar = true
        private set
    /**是否需要横屏*/
    var isNeedHorizontalActivity=false
        private set
    /**JS处理器*/
    val jsHandlerList = ArrayList<Class<out IZJsApiHandler>>()
    var jsActionHandler: Class<out IBridgeActionHandler>? = null
        private set
    var titleActionHandler: Class<out ITitleActionHandler>? = null
        private set
    var webViewClientProxy: Class<out IWebViewClientProxy>? = null
        private set
    var webViewConfigProxy: Class<out IWebViewConfigProxy>? = null
        private set

    var acceptMimeType = "*/*"
    /**是否禁用系统返回*/
    var disableSystemBack = false
        private set
    /**是否在返回时，关闭Activity*/
    var finishOnBackPressed = false
        private set

    /**添加JS处理器*/
    fun addJsHandler(vararg jsHandler: Class<out IZJsApiHandler>): YtoWebLauncher {
        // Classes are appended in argument order with no duplicate check, so adding the same class
        // twice lists it twice. An empty vararg leaves the list unchanged.
        jsHandler.forEach {
            jsHandlerList.add(it)
        }
        return this
    }

    fun setJsActionHandler(actionHandler: Class<out IBridgeActionHandler>): YtoWebLauncher {
        this.jsActionHandler = actionHandler
        return this
    }

    fun setTitleActionHandler(actionHandler: Class<out ITitleActionHandler>): YtoWebLauncher {
        this.titleActionHandler = actionHandler
        return this
    }

    fun setWebViewClientProxy(webViewClientProxy: Class<out IWebViewClientProxy>): YtoWebLauncher {
        this.webViewClientProxy = webViewClientProxy
        return this
    }

    fun setWebViewConfigProxy(webViewConfigProxy: Class<out IWebViewConfigProxy>): YtoWebLauncher {
        this.webViewConfigProxy = webViewConfigProxy
        return this
    }

    fun url(url: String): YtoWebLauncher {
        this.url = url
        return this
    }

    fun titleBackgroundColor(titleBackgroundColor: Int): YtoWebLauncher {
        this.titleBackgroundColor = titleBackgroundColor
        return this
    }

    fun title(res:Int): YtoWebLauncher {
        // The string is resolved immediately from the application held by WebViewConfig. An
        // unknown id makes getString throw Resources.NotFoundException.
        this.title = WebViewConfig.getInstance().application.getString(res)
        return this
    }

    /**标题*/
    fun title(text: String): YtoWebLauncher {
        this.title = text
        return this
    }
    /**标题字体大小*/
    fun titleTextSize(textSize: Int): YtoWebLauncher {
        // The argument goes through dp2px before it is stored, so pass the same kind of value as
        // the defaults before their dp2px conversion.
        this.titleTextSize = textSize.dp2px()
        return this
    }
    /**标题字体颜色*/
    fun titleTextColor(titleTextColor: Int): YtoWebLauncher {
        // The defaults are R.color resource ids; this stores whatever Int is given, without
        // conversion.
        this.titleTextColor = titleTextColor
        return this
    }

    fun leftText(res:Int): YtoWebLauncher {
        this.leftText = WebViewConfig.getInstance().application.getString(res)
        return this
    }

    /**左侧按钮文字*/
    fun leftText(text: String): YtoWebLauncher {
        this.leftText = text
        return this
    }

    fun leftTextSize(textSize: Int): YtoWebLauncher {
        this.leftTextSize = textSize.dp2px()
        return this
    }

    fun leftTextColor(leftTextColor: Int): YtoWebLauncher {
        this.leftTextColor = leftTextColor
        return this
    }

    fun rightText(res:Int): YtoWebLauncher {
        this.rightText = WebViewConfig.getInstance().application.getString(res)
        return this
    }

    /**右侧按钮文字*/
    fun rightText(text: String): YtoWebLauncher {
        this.rightText = text
        return this
    }

    fun rightTextSize(textSize: Int): YtoWebLauncher {
        this.rightTextSize = textSize.dp2px()
        return this
    }

    fun rightTextColor(rightTextColor: Int): YtoWebLauncher {
        this.rightTextColor = rightTextColor
        return this
    }

    fun leftIcon(res: Int): YtoWebLauncher {
        this.leftIcon = res
        return this
    }

    /**
     * rightIcon starts as null by default; this setter only assigns a non-null id, so a null icon
     * cannot be restored through the setter API.
     */
    fun rightIcon(res: Int): YtoWebLauncher {
        this.rightIcon = res
        return this
    }

    fun showNativeTitleBar(showTitleBar: Boolean): YtoWebLauncher {
        this.showNativeTitleBar = showTitleBar
        return this
    }

    fun progressBarColor(progressBarColor: Int): YtoWebLauncher {
        this.progressBarColor = progressBarColor
        return this
    }

    fun acceptMimeType(mimeType: String): YtoWebLauncher {
        this.acceptMimeType = mimeType
        return this
    }

    fun useProgressBar(isUseProgressBar: Boolean): YtoWebLauncher {
        this.isUseProgressBar = isUseProgressBar
        return this
    }

    fun disableSystemBack(isDisable: Boolean): YtoWebLauncher {
        this.disableSystemBack = isDisable
        return this
    }

    fun finishOnBackPressed(isFinish: Boolean): YtoWebLauncher {
        this.finishOnBackPressed = isFinish
        return this
    }

    fun isNeedHorizontal(isNeedHorizontalActivity: Boolean): YtoWebLauncher {
        this.isNeedHorizontalActivity = isNeedHorizontalActivity
        return this
    }

    fun start(context: Context, func: YtoWebLauncher.() -> Unit): YtoWebLauncher {
        // func runs with this launcher as its receiver, so setters called inside it take effect
        // before start builds the Intent. The same launcher is returned.
        func()
        start(context)
        return this
    }

    fun start(context: Context) {
        val intent = Intent(context, CommonWebActivity::class.java)
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The whole launcher goes in as a Serializable extra, so every field it holds must stay
        // Serializable.
        intent.putExtra(name, this)
        context.startActivity(intent)
    }

    fun startPay(context: Context) {
        // Same steps as start, but targeting CommonPayWebActivity; there is no variant that takes
        // a configuration lambda.
        val intent = Intent(context, CommonPayWebActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra(name, this)
        context.startActivity(intent)
    }
}
