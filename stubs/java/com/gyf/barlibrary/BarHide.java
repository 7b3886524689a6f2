/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.BarHide), which the Maven registry does not
 * serve.
 */
package com.gyf.barlibrary;

/** Which system bar ImmersionBar.hideBar hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR
}
