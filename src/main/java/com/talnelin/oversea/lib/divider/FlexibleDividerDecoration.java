/*
 * RecyclerView item decoration that reserves space under qualifying items and paints a solid band
 * there. getItemOffsets and onDraw both use hasDivider, so the space reserved and the band drawn
 * always agree. A subclass's Builder collects the settings, and the constructor copies them once
 * into final fields.
 */
package com.talnelin.oversea.lib.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider below each item of a list: a band of one colour and a given height, kept clear of the
 * margins; hidden where the VisibilityProvider says so, and under the last item unless
 * showLastDivider was asked for.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Lets callers hide the divider under chosen adapter positions; returning true means no space
     * and no band.
     */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    /**
     * Divider height in pixels; 2 unless the builder set another.
     */
    protected final int mSize;
    protected final int mMarginLeft;
    protected final int mMarginRight;
    protected final VisibilityProvider mVisibilityProvider;
    protected final boolean mShowLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
        mVisibilityProvider = builder.mVisibilityProvider;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /**
     * Answers for one adapter position. A view with no position yet gets no divider, nor does the
     * last item unless mShowLastDivider is set. Otherwise the provider decides, and with no
     * provider the divider shows.
     */
    private boolean hasDivider(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the count is 0, so count - 1 is -1 and every position is treated as the
        // last.
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With 5 items, position 4 is at least 4 and gets no divider unless mShowLastDivider is
        // set.
        if (!mShowLastDivider && position >= count - 1) {
            return false;
        }
        return mVisibilityProvider == null || !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so a divider pushes the next item down by mSize.
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view), parent) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so only visible items get a band.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child), parent)) {
                // Adds the child's translation so the band follows items while they animate.
                int top = child.getBottom() + (int) child.getTranslationY();
                // The band spans the list's width inside its padding, less the two margins.
                c.drawRect(parent.getPaddingLeft() + mMarginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - mMarginRight, top + mSize, mPaint);
            }
        }
    }

    /**
     * Self-typed generic, so chained setters return the subclass builder and its build method
     * stays reachable.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        private int mColor;
        private int mSize = 2;
        private int mMarginLeft;
        private int mMarginRight;
        private VisibilityProvider mVisibilityProvider;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T margin(int leftMargin, int rightMargin) {
            mMarginLeft = leftMargin;
            mMarginRight = rightMargin;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        /**
         * A one-way switch; the same builder cannot turn it off again.
         */
        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
