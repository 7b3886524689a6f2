/*
 * Hosts a web search page inside a YtoWebView, with a native title row above it. initView
 * registers the JS handler classes, sets the chrome client, loads the search path under the web
 * base URL and sizes a top spacer to the status bar height. Titles the page reports go through
 * updateTitle to setTitle, which shows the back arrow only while the web view has history; the
 * arrow steps back one page. Activity results are forwarded to the web view's current helper.
 */
package com.talnelin.client.activity.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.talnelin.client.activity.R;
import com.talnelin.client.activity.base.CommonFragment;
import com.talnelin.client.activity.h5.JsHandler;
import com.talnelin.client.activity.h5.YtoClientWebViewClient;
import com.talnelin.client.activity.presenter.SearchFragmentPresenter;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.framework.jsbridge.core.cotainer.ICommonWebContainer;
import com.talnelin.framework.jsbridge.core.handler.YtoCommonJsHandler;
import com.talnelin.framework.jsbridge.view.YtoWebView;

/**
 * 搜索
 */

public class SearchFragment extends CommonFragment<SearchFragmentPresenter> implements ICommonWebContainer {

    @BindView(R.id.ytoWebView)
    YtoWebView mYtoWebView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v_top)
    View mVTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.cl_title)
    ConstraintLayout mClTitleLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mYtoWebView.registerJsHandler(this, JsHandler.class, YtoCommonJsHandler.class);
        mYtoWebView.setWebChromeClient(new YtoClientWebViewClient(this, mYtoWebView));
        mYtoWebView.loadUrl(YtoAppUtils.getWebBaseUrl(getContext()) + "/pages/search/index");
        // The spacer takes the system status bar height so that the title row sits below the
        // status bar.
        mVTop.getLayoutParams().height = getStatusBarHeight();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no history the tap does nothing; in that state setTitle has hidden the
                // arrow.
                if (mYtoWebView.canGoBack()) {
                    mYtoWebView.goBack();
                }
            }
        });
    }


    public void setTitle(String title) {
        // The null check skips calls made while the title view is not bound.
        if (null != mTvTitle) {
            mTvTitle.setText(title);
            if (mYtoWebView.canGoBack()) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A page's setTitle call shows in the title row too.
     */
    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    /**
     * Lets the host screen pass a result in directly; it forwards the same way onActivityResult
     * does.
     */
    public void dispatchContainerResult(int requestCode, int resultCode, Intent data) {
        mYtoWebView.getCurZWebHelper().dispatchContainerResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mYtoWebView.getCurZWebHelper().dispatchContainerResult(requestCode, resultCode, data);
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // returns its size in pixels.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        //根据资源ID获取响应的尺寸值
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
}
