package com.miroto.activity.lib

import android.content.Context
import android.content.Intent
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

/**
 * Whatever starts the activity: an activity, a fragment or a plain context.
 */
interface Target {

    fun getContext(): Context

    fun startActivity(intent: Intent)

    fun startActivityForResult(intent: Intent, requestCode: Int): Observable<ActivityResultInfo>
}
