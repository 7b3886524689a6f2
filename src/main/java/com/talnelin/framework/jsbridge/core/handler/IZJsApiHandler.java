package com.talnelin.framework.jsbridge.core.handler;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talnelin.framework.jsbridge.core.bridge.ZJsCallBacker;
import com.talnelin.framework.jsbridge.core.cotainer.ZWebHelper;

/**
 * A handler of page calls. ZWebHelper makes it by its no-argument constructor and attaches it to
 * the container it was registered for (a fragment, or an activity when fragment is null).
 */
public interface IZJsApiHandler {

    void onAttach(ZWebHelper webHelper, Fragment fragment, FragmentActivity activity);

    /**
     * @param api    the api name the page called
     * @param params the page's parameters, a JSON object string
     * @return true when the call is handled; false passes it to the next handler
     */
    boolean handleApi(String api, String params, ZJsCallBacker callBacker);

    boolean onContainerResult(int requestCode, int resultCode, Intent data);

    void onContainerDestroy();
}
