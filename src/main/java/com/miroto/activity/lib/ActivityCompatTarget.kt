/*
 * Adapts an AppCompatActivity to Target. The activity is the Context and launches plain intents
 * itself. Launches that expect a result go to ActivityOnResult bound to the same activity, which
 * returns the outcome as an Observable of ActivityResultInfo.
 */
package com.miroto.activity.lib

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.miroto.activity.lib.result.ActivityOnResult
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

class ActivityCompatTarget(private val mActivity: AppCompatActivity) : Target {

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
