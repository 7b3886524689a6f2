/*
 * Builds the title bar in code rather than from a layout: a square image button pinned to the
 * start edge and a single-line title centred in the frame. The constructor creates both child
 * views once, and each setter only changes one of them, so callers set the icon, click handling,
 * visibility, colours and text after construction.
 */
package com.talnelin.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a back button on the left and the title in the middle.
 */
public class TitleBar extends FrameLayout {
    private final ImageView mLeftView;
    private final TextView mTitleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels; at density 2.0 this gives 96 px, used for the button's width
        // and height and for the bar's minimum height.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        addView(mLeftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setSingleLine();
        // The title has CENTER gravity in the frame rather than being placed after the button, so
        // it stays centred in the whole bar whether or not the button shows.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setMinimumHeight(height);
    }

    public void setLeftImageResource(int resId) {
        mLeftView.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the frame.
        mLeftView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * White background, dark title.
     */
    public void setWhiteMode() {
        setBackgroundColor(Color.WHITE);
        mTitleView.setTextColor(0xFF333333);
    }

    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
