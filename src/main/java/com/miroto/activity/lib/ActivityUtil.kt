/*
 * Wraps the caller in a matching Target and returns a DefaultRequest built on it. Kotlin picks the
 * overload by the argument's static type. An AppCompatActivity typed only as Context therefore
 * gets ContextTarget, not ActivityCompatTarget.
 */
package com.miroto.activity.lib

import android.app.Activity
import android.app.Fragment
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

object ActivityUtil {

    fun with(activity: AppCompatActivity): DefaultRequest {
        return DefaultRequest(ActivityCompatTarget(activity))
    }

    fun with(activity: Activity): DefaultRequest {
        return DefaultRequest(ActivityTarget(activity))
    }

    fun with(context: Context): DefaultRequest {
        return DefaultRequest(ContextTarget(context))
    }

    fun with(fragment: Fragment): DefaultRequest {
        return DefaultRequest(FragmentTarget(fragment))
    }

    fun with(fragment: androidx.fragment.app.Fragment): DefaultRequest {
        return DefaultRequest(SupportFragmentTarget(fragment))
    }
}
