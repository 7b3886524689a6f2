/*
 * Stand-in for the Umeng SDK (com.umeng.update.UpdateResponse),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.update;

/** What an update check found; the stand-in never finds an update. */
public class UpdateResponse {
}
