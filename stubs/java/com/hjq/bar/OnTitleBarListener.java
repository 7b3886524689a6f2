/*
 * Stand-in for the TitleBar library's com.hjq.bar.OnTitleBarListener, which the Maven registry
 * does not serve.
 */
package com.hjq.bar;

import android.view.View;

/** Clicks on the three parts of a TitleBar. */
public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
