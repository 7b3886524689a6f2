/*
 * Horizontal row of equal-width TextView tabs, built from string resources or a list, with a bar
 * painted under the selected tab after the children draw. mSelected holds the current index.
 * select recolours every tab and asks for a redraw, and each tab's click handler selects its own
 * position and then tells the listener. Loading new titles replaces all tabs and resets the
 * selection to 0 without calling the listener.
 */
package com.talnelin.oversea.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnelin.oversea.R;

import java.util.List;

/**
 * A row of tab titles with a line under the chosen one. Tapping a tab chooses it and tells the
 * listener; the first tab starts chosen without a call.
 */
public class RVPIndicator extends LinearLayout {

    public interface OnIndicatorSelected {
        void setOnIndicatorSelected(int position, String title);
    }

    private final Paint mLinePaint = new Paint();
    private final int mLineHeight;
    private int mSelected;
    private OnIndicatorSelected mListener;

    public RVPIndicator(Context context) {
        this(context, null);
    }

    public RVPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.overseas_indicator_line));
        // The underline is 3dp in pixels; the padding above and below each tab is four times that.
        mLineHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setTitle(int... titleIds) {
        removeAllViews();
        for (int id : titleIds) {
            addTab(getContext().getString(id));
        }
        // On an empty list this still sets index 0; the check in dispatchDraw keeps it from
        // drawing.
        select(0);
    }

    public void setTitleList(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            addTab(title);
        }
        select(0);
    }

    public void setOnIndicatorSelected(OnIndicatorSelected listener) {
        mListener = listener;
    }

    private void addTab(String title) {
        // Tabs are always appended, so the child count before adding is this tab's index, and the
        // click handler captures it.
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setPadding(0, mLineHeight * 4, 0, mLineHeight * 4);
        tab.setOnClickListener(v -> {
            select(position);
            if (mListener != null) {
                mListener.setOnIndicatorSelected(position, title);
            }
        });
        // Width 0 with weight 1 shares the row evenly among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Does not call the listener; only taps do.
     */
    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.overseas_indicator_line : R.color.overseas_abc_tab_text_normal));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Guards against an empty row: with no tabs, index 0 is not below 0, so nothing is drawn.
        if (mSelected < getChildCount()) {
            TextView tab = (TextView) getChildAt(mSelected);
            // The bar runs from the tab's left edge to its right edge along the bottom of the row.
            canvas.drawRect(tab.getLeft(), getHeight() - mLineHeight, tab.getRight(), getHeight(), mLinePaint);
        }
    }
}
