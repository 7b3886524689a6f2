/*
 * Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener, which the Maven registry
 * does not serve.
 */
package com.lxj.xpopup.interfaces;

/** The confirm button of an asConfirm popup was tapped. */
public interface OnConfirmListener {
    void onConfirm();
}
