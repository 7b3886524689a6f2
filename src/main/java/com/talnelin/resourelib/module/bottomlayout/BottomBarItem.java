package com.talnelin.resourelib.module.bottomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One tab of a BottomBarLayout (its icon and text as children); shown selected when its tab is the
 * current one.
 */
public class BottomBarItem extends LinearLayout {

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
