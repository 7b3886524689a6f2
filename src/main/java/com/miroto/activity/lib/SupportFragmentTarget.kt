/*
 * Lets an androidx Fragment act as a Target, starting plain activities itself and result-bearing
 * ones through ActivityOnResult on its host activity.
 */
package com.miroto.activity.lib

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.miroto.activity.lib.result.ActivityOnResult
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

class SupportFragmentTarget(private val mFragment: Fragment) : Target {

    override fun getContext(): Context {
        // requireContext throws IllegalStateException when the fragment is not attached, instead
        // of returning null.
        return mFragment.requireContext()
    }

    override fun startActivity(intent: Intent) {
        mFragment.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent,
                                        requestCode: Int): Observable<ActivityResultInfo> {
        // The host must also be a FragmentActivity, as ActivityOnResult.with casts it.
        return ActivityOnResult
            .with(mFragment.requireActivity())
            .startForResult(intent, requestCode)
    }
}
