/*
 * Serves as a base for page-call handlers and leaves handleApi to subclasses. onAttach stores the
 * helper and the fragment or activity the handler was registered for. Every getter picks the
 * fragment when there is one and falls back to the activity, and all of them return null before
 * onAttach runs.
 */
package com.talnelin.framework.jsbridge.core.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnelin.framework.jsbridge.core.cotainer.ICommonWebContainer;
import com.talnelin.framework.jsbridge.core.cotainer.ZWebHelper;

public abstract class ZBaseJsApiHandler implements IZJsApiHandler {

    private ZWebHelper mWebHelper;
    private Fragment mFragment;
    private FragmentActivity mActivity;

    /**
     * ZWebHelper builds handlers with Class.newInstance, so subclasses need a public no-argument
     * constructor.
     */
    public ZBaseJsApiHandler() {
    }

    @Override
    public void onAttach(ZWebHelper webHelper, Fragment fragment, FragmentActivity activity) {
        mWebHelper = webHelper;
        mFragment = fragment;
        mActivity = activity;
    }

    @Override
    public boolean onContainerResult(int requestCode, int resultCode, Intent data) {
        // By default a result is ignored and false is returned.
        return false;
    }

    @Override
    public void onContainerDestroy() {
    }

    public Context getContext() {
        // Through a fragment, this is null while the fragment is not attached to an activity.
        return mFragment != null ? mFragment.getContext() : mActivity;
    }

    public Activity getActivity() {
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    /**
     * Null when the handler was registered for an activity.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * The container when it implements ICommonWebContainer, else null.
     */
    public ICommonWebContainer getContainerOp() {
        Object container = mFragment != null ? mFragment : mActivity;
        return container instanceof ICommonWebContainer ? (ICommonWebContainer) container : null;
    }

    /**
     * Null until an action handler is registered on the web view.
     */
    public IBridgeActionHandler getBridgeActionHandler() {
        return mWebHelper != null ? mWebHelper.getBridgeActionHandler() : null;
    }
}
