/*
 * Footer view for SwipeRecyclerView's load-more feature. The library calls onLoading,
 * onLoadFinish, onWaitToLoadMore or onLoadError, and each call shows or hides the progress bar and
 * sets the message text. Two fields hold shared state. haveMore is set by onLoadFinish.
 * mLoadMoreListener is set by onWaitToLoadMore or setRetryMoreListener. A tap on the footer reads
 * both and, when more data is allowed and a listener exists, switches to the loading state and
 * asks the listener for the next page.
 */
package com.talnelin.view.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.talnelin.view.R;

public class YTOLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView,
                                                     View.OnClickListener {

    /**
     * Starts true, so taps work before the first onLoadFinish arrives.
     */
    boolean      haveMore = true;

    private ProgressBar mProgressBar;

    private TextView    mTvMessage;

    public YTOLoadMoreView(Context context) {
        this(context, null);
    }

    public YTOLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 子控件水平，垂直居中。
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                   ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        // 让自己默认隐藏。
        setVisibility(GONE);

        // 自己最小的高度。
        setMinimumHeight((int)(60 * getResources().getDisplayMetrics().density + 0.5));

        // Inflates the layout as children of this LinearLayout. This must come before the
        // findViewById calls below.
        inflate(getContext(), R.layout.x_recycler_view_load_more, this);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        mTvMessage = (TextView)findViewById(R.id.tv_load_more_message);

        setOnClickListener(this);
    }


    /**
     * 显示正在加载状态
     */
    @Override
    public void onLoading() {
        setVisibility(VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText("正在加载更多数据，请稍后");

    }

    @Override
    public void onLoadFinish(boolean empty, boolean hasMore) {
        // Saved so that onClick can ignore taps once the end of the data is reached.
        haveMore = hasMore;
        if (!hasMore) {
            setVisibility(VISIBLE);

            if (empty) {
                mProgressBar.setVisibility(View.GONE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText("暂时没有数据");
            } else {
                mProgressBar.setVisibility(View.GONE);
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText("------没有数据了------");
            }
        } else {
            // INVISIBLE instead of GONE keeps the footer's height reserved while more pages
            // remain.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // Stored so that a tap on the footer can trigger the next load.
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);

        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText("点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);

        mProgressBar.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the default error text.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage)? "加载出错啦，请稍后重试" : errorMessage);
    }

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    @Override
    public void onClick(View v) {
        if(!haveMore) return;
        if (mLoadMoreListener != null) {
            // Shows the loading state before the listener starts the request.
            onLoading();
            mLoadMoreListener.onLoadMore();
        }
    }

    // 设置点击重试监听。
    public void setRetryMoreListener(SwipeRecyclerView.LoadMoreListener retryMoreListener) {
        // Writes the same field as onWaitToLoadMore, so whichever is called last decides what a
        // tap triggers.
        this.mLoadMoreListener = retryMoreListener;
    }
}
