/*
 * Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener, which the Maven registry
 * does not serve.
 */
package com.lxj.xpopup.interfaces;

/** The cancel button of an asConfirm popup was tapped. */
public interface OnCancelListener {
    void onCancel();
}
