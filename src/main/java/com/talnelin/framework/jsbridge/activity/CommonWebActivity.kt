/*
 * Shows a CommonWebFragment set up from a YtoWebLauncher passed as the "ytoWebLauncher" intent
 * extra, applying its status bar colour and orientation. When that extra is missing or has another
 * type, no fragment is added and the layout stays empty. Activity results are passed on to every
 * fragment, and the back press first walks the web history unless the launcher turns this off.
 */
package com.talnelin.framework.jsbridge.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.talnelin.framework.jsbridge.R
import com.talnelin.framework.jsbridge.YtoWebLauncher
import com.talnelin.framework.jsbridge.core.YtoJsBridge
import com.talnelin.framework.jsbridge.view.YtoWebView

open class CommonWebActivity : AppCompatActivity(R.layout.activity_common_web) {

    private var commonWebFragment: CommonWebFragment? = null

    /**
     * Null until the fragment exists and has created its web view.
     */
    val ytoWebView: YtoWebView? get() = commonWebFragment?.ytoWebView

    // 从外部打开 Webview 时需要设置
    private var ytoWebLauncher: YtoWebLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        YtoJsBridge.init(true)
        ytoWebLauncher = intent.getSerializableExtra("ytoWebLauncher")
            as? YtoWebLauncher?
        ytoWebLauncher?.let {
            ImmersionBar.with(this)
                .statusBarColor(it.titleBackgroundColor)
                .autoStatusBarDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init()

            // After recreation the fragment manager already holds the fragment, so it is reused by
            // tag rather than added a second time.
            commonWebFragment = supportFragmentManager
                .findFragmentByTag(FRAGMENT_TAG) as? CommonWebFragment?
            if (commonWebFragment == null) {
                commonWebFragment = CommonWebFragment.newInstance(it)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.setReorderingAllowed(true)
                fragmentTransaction.add(R.id.webContainer, commonWebFragment!!, FRAGMENT_TAG)
                fragmentTransaction.commit()
            }

            if (ytoWebLauncher!!.isNeedHorizontalActivity) {
                // The orientation is only written when it would change, which avoids a needless
                // re-request.
                if (this@CommonWebActivity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this@CommonWebActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                // Non-landscape launchers reset only a forced landscape, and leave any other
                // requested orientation as it is.
                if (this@CommonWebActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this@CommonWebActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each attached fragment receives the result, whatever request it came from.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // When system back is disabled, the press is ignored completely.
        if (ytoWebLauncher?.disableSystemBack == true) {
            return
        }
        // Goes back in web history only if there is history and finishOnBackPressed is not true;
        // otherwise the default back behavior runs.
        if (ytoWebView?.canGoBack() == true && ytoWebLauncher?.finishOnBackPressed != true) {
            ytoWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val FRAGMENT_TAG = "common_fragment_tag"
    }
}
