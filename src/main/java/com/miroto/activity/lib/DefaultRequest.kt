package com.miroto.activity.lib

import android.content.Intent
import com.miroto.activity.lib.result.ActivityResultInfo
import io.reactivex.Observable

/**
 * Builds the intent for one activity and starts it from the target.
 */
class DefaultRequest(private val mTarget: Target) {

    companion object {
        const val REQUEST_CODE = 0x0D0D
    }

    private val mIntent = Intent()

    fun activity(clazz: Class<*>): DefaultRequest {
        mIntent.setClass(mTarget.getContext(), clazz)
        return this
    }

    fun withInt(key: String, value: Int): DefaultRequest {
        mIntent.putExtra(key, value)
        return this
    }

    fun withBoolean(key: String, value: Boolean): DefaultRequest {
        mIntent.putExtra(key, value)
        return this
    }

    /**
     * Starts the activity on subscribe; emits its result once.
     */
    fun startResult(): Observable<ActivityResultInfo> {
        return mTarget.startActivityForResult(mIntent, REQUEST_CODE)
    }
}
