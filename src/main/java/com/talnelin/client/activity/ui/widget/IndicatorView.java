/*
 * Draws mCount dots centered in a row. Either setter stores its value and calls invalidate, so the
 * view redraws with the new state.
 */
package com.talnelin.client.activity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the current page's dot is highlighted.
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = 4 * radius;
        // Centers the row. For example, density 2 gives radius 6 and gap 24; width 200 with 3 dots
        // gives start (200-48)/2 = 76, so the dots sit at 76, 100 and 124.
        float start = (getWidth() - (mCount - 1) * gap) / 2f;
        for (int i = 0; i < mCount; i++) {
            // An mCurrent outside 0..mCount-1 highlights no dot, and mCount 0 draws nothing.
            mPaint.setColor(i == mCurrent ? 0xFFFF5A00 : 0xFFCCCCCC);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
