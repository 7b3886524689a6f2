/*
 * Stand-in for the Umeng SDK (com.umeng.update.UmengUpdateListener),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.update;

/** updateStatus 0 update, 1 no update, 2 no Wi-Fi, 3 time out. */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
