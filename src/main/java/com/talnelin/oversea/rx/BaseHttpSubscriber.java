/*
 * Wraps a subscription to a server call whose payload is a BaseEntity, optionally showing a
 * progress dialog from onStart until the first item, an error or completion arrives. Each of
 * onNext, onError and onComplete dismisses the dialog first. Then onNext hands the entity to
 * onSuccess, while onError turns the exception into a message for onFail. A 401 HTTP response
 * instead clears the stored user fields and opens the login screen. The context is held weakly, so
 * the dialog and the login navigation are skipped once it has been collected.
 */
package com.talnelin.oversea.rx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talnelin.oversea.R;
import com.talnelin.oversea.ui.activity.OverseaLoginActivity;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.utils.Constant;
import com.talnelin.resourelib.utils.SpUtil;

import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseHttpSubscriber<T> extends DisposableSubscriber<BaseEntity<T>> {
    /**
     * 是否显示加载页面
     */
    private boolean isShowProgress;

    private ProgressDialog pd;

    /**
     * Held weakly so a pending request does not keep the screen alive; every use checks the result
     * of get() for null.
     */
    private WeakReference<Context> mReference;

    protected BaseHttpSubscriber(Context context, boolean isShowProgress) {
        mReference = new WeakReference<>(context);
        this.isShowProgress = isShowProgress;

        if (isShowProgress) {
            initProgressDialog();
        }
    }

    private void initProgressDialog() {
        Context context = mReference.get();
        if (null != context) {
            pd = new ProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage(context.getString(R.string.oversea_load_data));
            // Cancelling the dialog routes through onError, so the subscription is cancelled and
            // onFail receives the cancel message as its text.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // 取消的时候将请求取消掉
                    onError(new Throwable("cancel loading"));
                }
            });
        }
    }

    private void showProgressDialog() {
        if (!isShowProgress) {
            return;
        }

        Context context = mReference.get();

        if (null != pd && null != context) {
            // The context must be an Activity when progress is enabled; if that Activity is
            // finishing, the dialog is not shown and onComplete dismisses and cancels at once.
            Activity activity = (Activity) context;
            if (!pd.isShowing()) {
                if (!activity.isFinishing()) {
                    pd.show();
                } else {
                    onComplete();
                }
            }
        }
    }

    private void dismissProgressDialog() {
        if (!isShowProgress) {
            return;
        }

        if (null != pd && pd.isShowing()) {
            pd.dismiss();
        }

        // Cancellation happens here only when isShowProgress is true, because with the flag off
        // this method returns before reaching it.
        if (!isDisposed()) cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        dismissProgressDialog();
        onSuccess(tBaseEntity);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();

        String msg = null;
        if (e instanceof SocketTimeoutException) {
            msg = ((SocketTimeoutException) e).getMessage();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // 空token 或者 过期token
            if (httpException.code() == 401) {
                // With no live context, a 401 falls through and is reported to onFail with the
                // HTTP message, like any other status.
                Context context = mReference.get();
                if (null != context) {
                    SpUtil.remove(Constant.USER_ID);
                    SpUtil.remove(Constant.USER_HEAD_URL);
                    SpUtil.remove(Constant.USER_NAME);
                    SpUtil.remove(Constant.CUSTOMER_CODE);
                    // Returning here means onFail is not called for a 401 that led to the login
                    // screen.
                    context.startActivity(new Intent(context, OverseaLoginActivity.class));
                    return;
                }
            }

            msg = httpException.message();
        } else if (e instanceof UnknownHostException) {
            // An unreachable host is reported to onFail with its message.
            msg = ((UnknownHostException) e).getMessage();
        } else {
            msg = e.getMessage();
        }
        onFail(msg);
    }

    /**
     * 请求结束
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * 请求成功
     *
     * @param data
     */
    public abstract void onSuccess(BaseEntity<T> data);

    /**
     * 请求失败
     *
     * @param msg
     */
    public abstract void onFail(String msg);
}
