package com.talnelin.client.activity.app

import android.app.Activity

/**
 * The activities alive now, in the order they were created (filled by AppActivityLifecycle).
 */
object ActivityStackManager {
    private val activities = mutableListOf<Activity>()

    fun addActivityToStack(activity: Activity) {
        activities.add(activity)
    }

    fun popActivityToStack(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivity() {
        activities.toList().forEach { it.finish() }
    }

    /**
     * Finishes every activity that is not of the given class.
     */
    fun finishAllActivityExClass(cls: Class<*>) {
        activities.filter { it.javaClass != cls }.forEach { it.finish() }
    }
}
