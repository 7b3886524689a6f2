/*
 * Wraps a ListView that has a "更多" footer. A click on the footer, or, when auto-fetch is enabled,
 * scrolling near the end, calls fetchMore, which asks the listener for the next page. The host
 * must call notifyDidLoad once the first page is shown and notifyDidMore after every page, because
 * mLoading blocks further fetches until then.
 */
package com.talnelin.client.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnelin.client.activity.R;

/**
 * 分页列表: 列表底部的"更多"加载下一页; 打开自动加载时, 列表滚到底部即加载下一页
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private ListView mListView;
	private TextView mFooter;
	private OnPullDownListener mListener;
	private boolean mLoaded;
	/**
	 * True from the start, so nothing fetches before notifyDidLoad.
	 */
	private boolean mLoading = true;
	private boolean mAutoFetchMore;
	private int mFetchIndex = 1;
	/** 上次加载更多时的条数: 没有新数据时不再自动加载 */
	private int mLastMoreCount = -1;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mListView = new ListView(context);
		mFooter = (TextView) LayoutInflater.from(context).inflate(R.layout.pull_down_footer, mListView, false);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		// Added as not selectable, so clicks reach fetchMore only through the footer's own
		// listener.
		mListView.addFooterView(mFooter, null, false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int items = totalItemCount - mListView.getFooterViewsCount();
				// Fetches once the last visible position comes within mFetchIndex rows of the end,
				// counting the footer. For example, 20 items plus the footer give 21 rows: index 1
				// fires when the footer shows, and index 3 fires when the 19th row shows. items >
				// 0 skips an empty list.
				if (mAutoFetchMore && items > 0 && items != mLastMoreCount
						&& firstVisibleItem + visibleItemCount >= totalItemCount - mFetchIndex + 1) {
					fetchMore();
				}
			}
		});
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * @param enable 是否自动加载更多
	 * @param index  距列表末尾几条时开始加载
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mFetchIndex = index;
	}

	/** 第一页加载完成 */
	public void notifyDidLoad() {
		mLoaded = true;
		mLoading = false;
		mFooter.setText("更多");
	}

	/** 下一页加载完成 (没有数据时也调用) */
	public void notifyDidMore() {
		mLoading = false;
		mFooter.setText("更多");
	}

	private void fetchMore() {
		if (!mLoaded || mLoading || mListener == null) {
			return;
		}
		mLoading = true;
		// Counts rows without the footer, so if a page adds nothing the count stays the same and
		// auto-fetch stops; the footer still works.
		mLastMoreCount = mListView.getCount() - mListView.getFooterViewsCount();
		mFooter.setText("加载中...");
		mListener.onMore();
	}
}
