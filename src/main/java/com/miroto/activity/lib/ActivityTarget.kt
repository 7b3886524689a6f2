/*
 * Adapts a plain platform Activity to Target, the same way as the AppCompatActivity adapter. The
 * activity is returned as the Context and starts intents directly. Result launches go through
 * ActivityOnResult bound to this activity.
 */
package com.miroto.activity.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.miroto.activity.lib.result.ActivityOnResult
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

class ActivityTarget(private val mActivity: Activity) : Target {

    override fun getContext(): Context {
        return mActivity
    }

    override fun startActivity(intent: Intent) {
        mActivity.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent,
                                        requestCode: Int): Observable<ActivityResultInfo> {
        return ActivityOnResult
                .with(mActivity)
                .startForResult(intent, requestCode)
    }
}
