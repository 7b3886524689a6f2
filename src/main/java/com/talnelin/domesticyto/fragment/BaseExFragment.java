/*
 * Base fragment that subclasses build on. It creates the Api service from HttpFactory in onCreate.
 * It also offers helpers that find views in the view field, route clicks to its own empty onClick,
 * and read the token, the login flag and a JSON-stored UserInfo from SpUtil. Subclasses must
 * assign view in onCreateView before calling getViewId or addListener.
 */
package com.talnelin.domesticyto.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.talnelin.domesticyto.api.Api;
import com.talnelin.domesticyto.base.BaseExActivity;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.module.fragmentation.SupportFragment;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import java.io.Serializable;

public class BaseExFragment extends SupportFragment implements View.OnClickListener, Serializable {

    protected Api api;
    protected View view;
    private String TAG = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is built when the fragment is created, so it is ready when the subclass's
        // onCreateView runs.
        api = HttpFactory.getInstance().provideService(Api.class);
    }

    /**
     * 根据Id查找控件
     *
     * @param id
     * @return
     */
    public <T extends View> T getViewId(int id) {
        // Precondition: view must already be assigned, or this throws a NullPointerException. The
        // result is cast to whatever view type the caller assigns it to.
        return view.findViewById(id);
    }

    protected void addListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    protected void addListener(int... ids) {
        // Unlike the View overload, this one does nothing while view is unset. Each id must exist
        // in view, because the result of findViewById is used directly.
        if (view == null) return;
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    protected void closeSoftInput() {
        // getContext() is cast to Activity, so this needs the fragment to be attached to an
        // activity. The keyboard is hidden only when some view in that activity has focus, because
        // the window token comes from that view.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && (((Activity) getContext()).getCurrentFocus() != null))
            imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void startActivity(Class c) {
        Intent intent = new Intent(getContext(), c);
        startActivity(intent);
    }

    public String getTAG() {
        return TAG;
    }

    public BaseExFragment setTAG(String TAG) {
        this.TAG = TAG;
        // Returning this lets the tag be set in the same expression that creates the fragment.
        return this;
    }

    protected String getUserToken() {
        // Returns an empty string, not null, when no token is stored.
        return (String) SpUtil.get("token", "");
    }

    protected UserInfo getUser() {
        String user = (String) SpUtil.get("userInfo", "");
        // Returns null when nothing is stored, so callers must check before use. Any other string
        // is parsed as JSON into UserInfo.
        if(TextUtils.isEmpty(user)) return null;
        return new Gson().fromJson(user, UserInfo.class);
    }

    protected BaseExActivity getBaseExActivity(){
        // The cast assumes the host is a BaseExActivity; any other host throws ClassCastException.
        return (BaseExActivity) getActivity();
    }

    protected void showToast(String s) {
        ToastUtils.showShort(s);
    }

    protected void showToast(int stringResId) {
        ToastUtils.showShort(stringResId);
    }

    protected boolean isLogin(){
        // Defaults to false when the flag was never stored.
        return (boolean)SpUtil.get("login", false);
    }
}
