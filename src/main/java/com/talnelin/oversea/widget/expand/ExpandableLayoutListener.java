package com.talnelin.oversea.widget.expand;

/**
 * What an ExpandableRelativeLayout tells while it opens or closes.
 */
public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
