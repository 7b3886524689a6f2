/*
 * Lets a platform Fragment act as a Target, starting plain activities itself and result-bearing
 * ones through ActivityOnResult on its host activity.
 */
package com.miroto.activity.lib

import android.app.Fragment
import android.content.Context
import android.content.Intent
import com.miroto.activity.lib.result.ActivityOnResult
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

@Suppress("DEPRECATION")
class FragmentTarget(private val mFragment: Fragment) : Target {

    override fun getContext(): Context {
        return mFragment.activity
    }

    override fun startActivity(intent: Intent) {
        mFragment.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent,
                                        requestCode: Int): Observable<ActivityResultInfo> {
        // The result reaches the helper on the host, not this fragment's onActivityResult; the
        // host must be a FragmentActivity or with() fails its cast.
        return ActivityOnResult
            .with(mFragment.activity)
            .startForResult(intent, requestCode)
    }
}
