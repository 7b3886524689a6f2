/*
 * Stand-in for Android-PickerView's com.contrarywind.view.WheelView, which the Maven registry does
 * not serve. Written from the app's calls: a vertical list (a ListView inside) of the adapter's items with the current
 * one highlighted in the middle; a tap on an item, or the item left in the middle after a scroll,
 * becomes current and is reported to the OnItemSelectedListener. setCurrentItem reports nothing.
 * No cyclic scrolling.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends FrameLayout {
    private final ListView mList;
    private final int mRowHeight;
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private OnItemSelectedListener mListener;
    private boolean mUserScrolled;

    private final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setGravity(Gravity.CENTER);
                row.setSingleLine();
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
            }
            Object item = getItem(position);
            row.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : item == null ? "" : item.toString());
            boolean current = position == getCurrentItem();
            row.setTextColor(current ? Color.parseColor("#2A2A2A") : Color.parseColor("#A8A8A8"));
            row.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, current ? 17 : 15);
            return row;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mList = new ListView(context);
        mList.setDivider(null);
        mList.setVerticalScrollBarEnabled(false);
        mList.setClipToPadding(false);
        mList.setAdapter(mRows);
        mList.setOnItemClickListener((parent, view, position, id) -> select(position));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    mUserScrolled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mUserScrolled) {
                    mUserScrolled = false;
                    int position = mList.pointToPosition(getWidth() / 2, getHeight() / 2);
                    if (position != ListView.INVALID_POSITION) {
                        select(position);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding of half the height lets the first and last items reach the middle.
        int padding = Math.max(0, (h - mRowHeight) / 2);
        mList.setPadding(0, padding, 0, padding);
        post(() -> mList.setSelection(getCurrentItem()));
    }

    private void select(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onItemSelected(position);
        }
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mRows.notifyDataSetChanged();
        mList.setSelection(getCurrentItem());
    }

    /** The current index, kept within the adapter's items. */
    public int getCurrentItem() {
        int count = mRows.getCount();
        return count == 0 ? 0 : Math.max(0, Math.min(mCurrentItem, count - 1));
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        mRows.notifyDataSetChanged();
        mList.setSelection(getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * The argument is ignored here, so the wheel never wraps around; in Android-PickerView,
     * setCyclic(true) lets scrolling continue from the last item back to the first.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setIsOptions(boolean options) {
    }
}
