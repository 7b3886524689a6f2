/*
 * Stand-in for the Umeng SDK (com.umeng.fb.FeedbackAgent),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }
}
