package com.talnelin.resourelib.module.bottomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar of BottomBarItem children: a tap selects a tab and tells the listener;
 * setCurrentItem only moves the selection.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener mListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(v -> {
                    int previous = mCurrentItem;
                    setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onItemSelected((BottomBarItem) v, previous, position);
                    }
                });
            }
        }
        setCurrentItem(mCurrentItem);
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == currentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
