/*
 * Adds pull-down refreshing to a view. A hidden text header sits above the refreshable view, which
 * a subclass creates and which takes the remaining height. onInterceptTouchEvent decides when a
 * downward drag at the top becomes a pull. onTouchEvent then updates the header text and, on a
 * release past the threshold, enters the refreshing state and calls the listener. The refreshing
 * flag blocks new pulls until onRefreshComplete hides the header again.
 */
package com.talnelin.domesticyto.view.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view (the refreshable view, which takes the children given in XML) under a header: pulling it
 * down from its top and letting go starts a refresh, which the listener does and
 * onRefreshComplete ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Threshold in dp that pullDistance turns into pixels. At density 3.0 it is 192 px to trigger
     * a refresh, and a pull is taken over after a quarter of that, 48 px.
     */
    private static final float PULL_TO_REFRESH_DP = 64;
    private final TextView mHeader;
    private final T mRefreshableView;
    private OnRefreshListener<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // Padding in raw pixels, not dp, so the header's height varies with screen density.
        mHeader.setPadding(0, 24, 0, 24);
        mHeader.setVisibility(GONE);
        // super.addView bypasses the override below, which would try to put the header into a
        // refreshable view that does not exist yet.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from the constructor, so a subclass's createRefreshableView runs before that
        // subclass's own fields are initialised and must not rely on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 makes it fill whatever space the header leaves.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its top, so that a pull down means refresh.
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Sends children added later, including those inflated from XML, into the refreshable view;
     * that view must therefore be a ViewGroup, or the cast fails.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /**
     * Shows the refreshing state (the caller starts the work).
     */
    public void setRefreshing() {
        // Does not call the listener itself; onTouchEvent calls it right after this when the user
        // releases a pull.
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Must be called when the work ends; until then mRefreshing stays true and new pulls are
     * ignored.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Each gesture starts afresh: the down position is the origin for every later distance.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && isReadyForPull()
                && event.getY() - mDownY > pullDistance() / 4) {
            // Needs no refresh in progress, the view at its top and a downward move beyond a
            // quarter of the threshold; returning true then takes the rest of the gesture from the
            // child.
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that were not taken over as a pull get normal LinearLayout handling.
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        // Measured from the down point, so it includes the distance already moved before the pull
        // was taken over.
        float pulled = event.getY() - mDownY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mHeader.setVisibility(VISIBLE);
            // The text switches at the full threshold, showing whether letting go now will
            // refresh.
            mHeader.setText(pulled > pullDistance() ? "松开刷新" : "下拉刷新");
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            // Refreshes only on a real release past the threshold; a cancel, or a release short of
            // it, just hides the header.
            if (pulled > pullDistance() && event.getAction() == MotionEvent.ACTION_UP) {
                setRefreshing();
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
            } else {
                mHeader.setVisibility(GONE);
            }
        }
        return true;
    }

    private float pullDistance() {
        // Recomputed on every call from the current density, so no value is cached.
        return PULL_TO_REFRESH_DP * getResources().getDisplayMetrics().density;
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
