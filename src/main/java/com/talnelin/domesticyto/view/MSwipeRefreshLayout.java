/*
 * Keeps the pull-to-refresh layout from taking horizontal drags, so a horizontally scrolling child
 * such as a pager receives them. Once a move goes further sideways than both the touch slop and
 * its own vertical distance, the rest of that gesture is left to the child until up or cancel.
 */
package com.talnelin.domesticyto.view;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startX, startY;
    private boolean mIsVpDragger;// 是否正在横向拖动（如viewpager）

    /**
     * These two constructors take the slop directly; the XML constructor reads the system's scaled
     * slop.
     */
    public MSwipeRefreshLayout(Context context, int mTouchSlop) {
        super(context);
        this.mTouchSlop = mTouchSlop;
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs, int mTouchSlop) {
        super(context, attrs);
        this.mTouchSlop = mTouchSlop;
    }

    public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger){
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example: down at (100,100), then a move to (130,110) with a slop of 16 gives dx
                // 30, which exceeds both 16 and dy 10, so the drag counts as horizontal.
                if (distanceX > mTouchSlop && distanceX > distanceY){
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
