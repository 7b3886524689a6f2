/*
 * Tracks activities for the whole app: creation pushes each activity onto ActivityStackManager and
 * destruction pops it, while start and stop move a counter up and down.
 */
package com.talnelin.client.activity.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop; zero means no activity is currently
     * started.
     */
    private int activityStartCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        ActivityStackManager.INSTANCE.addActivityToStack(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Paired with the push in onActivityCreated, so the stack keeps only activities that have
        // not been destroyed.
        ActivityStackManager.INSTANCE.popActivityToStack(activity);

    }
}
