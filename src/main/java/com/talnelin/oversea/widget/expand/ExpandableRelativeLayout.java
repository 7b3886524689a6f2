/*
 * RelativeLayout whose open and closed states are simply VISIBLE and GONE. There is no animation,
 * yet the listener still gets the full start and end callback sequence, all called synchronously
 * inside expand or collapse.
 */
package com.talnelin.oversea.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that opens (shows its content) and closes (takes no room), telling the
 * listener each time.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private ExpandableLayoutListener mListener;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mListener = listener;
    }

    /**
     * INVISIBLE also counts as closed, so toggle would open the layout.
     */
    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * The listener hears onPreOpen, onAnimationStart, then onOpened and onAnimationEnd after the
     * view is shown; calling this while already open repeats all four.
     */
    public void expand() {
        if (mListener != null) {
            mListener.onPreOpen();
            mListener.onAnimationStart();
        }
        setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onOpened();
            mListener.onAnimationEnd();
        }
    }

    /**
     * Same order as expand, ending with the view GONE so it takes no room.
     */
    public void collapse() {
        if (mListener != null) {
            mListener.onPreClose();
            mListener.onAnimationStart();
        }
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onClosed();
            mListener.onAnimationEnd();
        }
    }
}
