/*
 * Stand-in for XPopup's com.lxj.xpopup.core.AttachPopupView, which the Maven registry does not
 * serve: a popup whose content sits just below the builder's atView (at the top left without one).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        View atView = popupInfo.atView;
        if (atView != null) {
            // The popup covers the decor view, so window coordinates are its own.
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + atView.getHeight();
        }
        return params;
    }
}
