/*
 * Shared base for fragments. It gets a YTGApi service and, once the view exists, binds optional
 * title bar and status bar views to ImmersionBar. It re-inits the immersive bar each time the
 * fragment becomes visible and destroys it in onDestroy.
 */
package com.talnelin.oversea.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.talnelin.oversea.R;
import com.talnelin.oversea.api.YTGApi;
import com.talnelin.resourelib.base.BaseFragment;
import com.talnelin.resourelib.http.HttpFactory;

public abstract class BaseFragmentEx extends BaseFragment  {

    protected YTGApi mApiService = HttpFactory.getInstance().provideService(YTGApi.class);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses return view ids from setTitleBar and setStatusBarView; the default 0 is
        // passed to findViewById like any other id.
        View titleBar = view.findViewById(setTitleBar());
        ImmersionBar.setTitleBar(mCurrentAttachActivity,titleBar);
        View statusBarView = view.findViewById(setStatusBarView());
        ImmersionBar.setStatusBarView(mCurrentAttachActivity,statusBarView);

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // isImmersionBarEnabled always returns true, so every visible event re-runs
        // initImmersionBar.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    protected int setTitleBar() {
        return 0;
    }

    protected int setStatusBarView() {
        return 0;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
        //必须调用方可沉浸式
    }

    /**
     * Clears the list first so the empty view shows, and uses mCurrentAttachActivity as the
     * inflater context.
     */
    public void setEmptyView(String emptyText, BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.setNewData(null);
        View emptyView = LayoutInflater.from(mCurrentAttachActivity).inflate(R.layout.oversea_view_empty, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.tv_empty_status);
        textView.setText(emptyText);
        adapter.setEmptyView(emptyView);
    }

    private boolean isImmersionBarEnabled() {
        return true;
    }

}
