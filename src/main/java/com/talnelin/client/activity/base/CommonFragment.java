/*
 * Fragment counterpart of CommonActivity that adds H5 navigation and error and success toasts on
 * top of BasePresenterFragment.
 */
package com.talnelin.client.activity.base;

import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnelin.client.activity.h5.H5Utils;
import com.talnelin.log.YtoLog;
import com.talnelin.mvp.base.BasePresenterFragment;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.view.toast.Toasty;

public abstract class CommonFragment<T extends IPresenter> extends BasePresenterFragment<T>  {



    protected void toH5(String title) {
        H5Utils.toH5(this, title);
    }


    @Override
    public void showErrorMessage(String message) {
        // Same version split as the activity: from API 26 the toast is shown directly, below it a
        // WindowManager.BadTokenException is logged and swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getContext() returns null while the fragment is not attached, so these messages are
            // meant for an attached fragment.
            Toasty.error(getContext(), message, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.error(getContext(), message, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }

    }

    @Override
    public void showSuccessMessage(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toasty.success(getContext(), message, Toast.LENGTH_LONG, true).show();
        } else {
            try {
                Toasty.success(getContext(), message, Toast.LENGTH_LONG, true).show();
            } catch (WindowManager.BadTokenException e) {
                YtoLog.e("toast bad token exception");
            }
        }

    }


}
