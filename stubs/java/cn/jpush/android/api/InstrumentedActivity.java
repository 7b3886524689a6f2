/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.InstrumentedActivity), which the Maven registry does not serve.
 * Plain stand-in for a push service: it only lets the code run; no pushes arrive.
 */
package cn.jpush.android.api;

import android.app.Activity;

/** A plain Activity. */
public class InstrumentedActivity extends Activity {
}
