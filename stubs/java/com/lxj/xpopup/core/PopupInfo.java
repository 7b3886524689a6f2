/*
 * Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo, which the Maven registry does not serve:
 * the options an XPopup.Builder hands to the popup it shows.
 */
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    /** The view an AttachPopupView is placed below. */
    public View atView;
}
