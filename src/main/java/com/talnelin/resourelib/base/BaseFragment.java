package com.talnelin.resourelib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnelin.resourelib.module.fragmentation.SupportFragment;

/**
 * The fragment twin of BaseActivity: inflates getContentViewResId, then init, initData and
 * initListener in that order.
 */
public abstract class BaseFragment extends SupportFragment {
    protected Activity mCurrentAttachActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCurrentAttachActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getContentViewResId(), container, false);
        init(rootView);
        initData();
        initListener();
        return rootView;
    }

    protected abstract int getContentViewResId();

    protected abstract void init(View rootView);

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * bundle may be null; extras are copied only when it is present.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mCurrentAttachActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
