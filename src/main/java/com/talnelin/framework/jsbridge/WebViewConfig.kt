package com.talnelin.framework.jsbridge

import android.app.Application

/**
 * Holds the application for the launcher's string-resource setters; the app sets it.
 */
class WebViewConfig private constructor() {

    lateinit var application: Application

    companion object {
        private val INSTANCE by lazy { WebViewConfig() }

        @JvmStatic
        fun getInstance(): WebViewConfig = INSTANCE
    }
}
