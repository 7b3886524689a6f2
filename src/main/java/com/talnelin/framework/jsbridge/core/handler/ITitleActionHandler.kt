/*
 * Declares callbacks for clicks on the title and on its left and right sides, each given the
 * fragment, activity and web view; all default to doing nothing.
 */
package com.talnelin.framework.jsbridge.core.handler

import android.app.Activity
import androidx.fragment.app.Fragment
import com.talnelin.framework.jsbridge.view.YtoWebView

interface ITitleActionHandler {

    fun onTitleClick(fragment: Fragment, activity: Activity, ytoWebView: YtoWebView) {}

    fun onLeftTitleClick(fragment: Fragment, activity: Activity, ytoWebView: YtoWebView) {}

    fun onRightTitleClick(fragment: Fragment, activity: Activity, ytoWebView: YtoWebView) {}
}
