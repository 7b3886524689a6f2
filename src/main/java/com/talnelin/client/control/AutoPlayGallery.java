/*
 * Gallery that advances one item every 3 seconds while it is attached to a window.
 */
package com.talnelin.client.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 自动轮播的图片画廊: 每隔几秒切到下一张，到最后一张后回到第一张
 */
public class AutoPlayGallery extends Gallery {

	private static final long INTERVAL = 3000;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = getCount();
			if (count > 1) {
				// Wraps by modulo, so with 4 items position 3 goes to 0. With fewer than two items
				// the move is skipped, but the timer keeps running.
				setSelection((getSelectedItemPosition() + 1) % count, true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public AutoPlayGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(next, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this removal, the runnable would keep reposting itself after detach.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
