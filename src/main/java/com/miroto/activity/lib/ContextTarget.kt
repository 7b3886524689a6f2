/*
 * Target for any Context. Plain launches go straight to the context. Results can only be delivered
 * when the context is an Activity at runtime.
 */
package com.miroto.activity.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.miroto.activity.lib.result.ActivityOnResult
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

class ContextTarget(private val context: Context) : Target {

    override fun getContext(): Context {
        return context
    }

    override fun startActivity(intent: Intent) {
        context.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent,
                                        requestCode: Int): Observable<ActivityResultInfo> {
        return if (context is Activity) {
                ActivityOnResult
                        .with(context)
                        .startForResult(intent, requestCode)
        } else {
            // A context that is not an Activity cannot receive results, so the caller gets a
            // stream that completes without emitting.
            Observable.empty()
        }
    }
}
