/*
 * Starts activities for a result from a headless fragment kept on the host activity and turns each
 * result into an Observable. with() finds or adds the one fragment under TAG, and startForResult
 * files a subject by request code on subscribe and launches. onActivityResult then hands the
 * result to that subject.
 */
package com.miroto.activity.lib.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A headless fragment in the activity (a FragmentActivity) that starts intents for result and
 * hands each result to the Observable of its request.
 */
class ActivityOnResult : Fragment() {

    companion object {
        private const val TAG = "com.miroto.activity.lib.result.ActivityOnResult"

        @JvmStatic
        fun with(activity: Activity): ActivityOnResult {
            val fragmentManager = (activity as FragmentActivity).supportFragmentManager
            var fragment = fragmentManager.findFragmentByTag(TAG) as ActivityOnResult?
            if (fragment == null) {
                fragment = ActivityOnResult()
                // commitNow attaches the fragment synchronously, so the next with() finds it by
                // tag and it can start activities right away.
                fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
            }
            return fragment
        }
    }

    private val mSubjects = SparseArray<PublishSubject<ActivityResultInfo>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance, and so mSubjects, across recreation of the activity,
        // so pending requests still get their result.
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    /**
     * Starts the intent when subscribed; emits ActivityResultInfo(requestCode, resultCode, data)
     * once, then completes.
     */
    fun startForResult(intent: Intent, requestCode: Int): Observable<ActivityResultInfo> {
        val subject = PublishSubject.create<ActivityResultInfo>()
        // Nothing launches until someone subscribes, and each subscription launches the intent
        // again.
        return subject.doOnSubscribe {
            // A second pending request with the same code replaces the first subject, which then
            // never emits.
            mSubjects.put(requestCode, subject)
            @Suppress("DEPRECATION")
            startActivityForResult(intent, requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val subject = mSubjects.get(requestCode) ?: return
        // Removed before emitting, so a later request can reuse the code and a second result for
        // it is dropped.
        mSubjects.remove(requestCode)
        subject.onNext(ActivityResultInfo(requestCode, resultCode, data))
        subject.onComplete()
    }
}
