/*
 * Base subscriber for Retrofit/RxJava requests. When asked, the constructor builds a cancelable
 * ProgressDialog; onStart shows it, and onNext, onError and onComplete dismiss it. Values go to
 * the subclass's onSuccess. Errors, including the user cancelling the dialog, become a numeric
 * code and a message for onFail. The context is held weakly, and when the dialog is used it must
 * be an Activity, because showing the dialog casts it.
 */
package com.talnelin.oversea.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * description: RxJava2.X 进行 Http请求基类 带加载提示框
 */
public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Held weakly so a pending request does not keep the screen's context alive. Once the context
     * is collected, no dialog is created or shown.
     */
    private WeakReference<Context> mReference;
    private boolean isShowProgress = true;
    private ProgressDialog pd;

    /**
     * 创建一个 BaseSubscriber
     * @param  context   上下文
     * @param isShowProgress  是否显示加载提示框
     */
    protected BaseSubscriber(Context context, boolean isShowProgress) {
        super();
        mReference = new WeakReference<>(context);
        this.isShowProgress =isShowProgress;
        if(isShowProgress){
            //若显示进度条，则进行进度条初始化
            initProgressDialog();
        }
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        Context context = mReference.get();
        if (context != null) {
            pd = new ProgressDialog(context);
            // Only outside taps are blocked; the back key still cancels the dialog and triggers
            // the listener below.
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载数据中....");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                // Cancelling is reported as an error, so onFail receives code 1000 with the
                // message "取消请求".
                @Override
                public void onCancel(DialogInterface dialog) {
                    //取消回调
                    onError(new Throwable("取消请求"));
                }
            });
        }
    }

    /**
     * 显示加载进度
     */
    private void showProgressDialog() {
        if (!isShowProgress) {
            return;
        }
        Context context = mReference.get();
        if (pd != null && context != null) {
            if (pd.isShowing()) {
                return;
            }
            // If the Activity is finishing, the dialog is not shown and onComplete runs instead,
            // which tears the request down.
            if (!((Activity) context).isFinishing()) {
                pd.show();
            } else {
                onComplete();
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始加载进度条
        showProgressDialog();
    }

    /**
     * 取消加载进度
     */
    private void dismissProgressDialog() {
        if (!isShowProgress) {
            return;
        }
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
        // Cancels upstream after the first delivery, so a multi-item stream stops after its first
        // onNext. With isShowProgress false, the early return above skips this step.
        if (!isDisposed()) {
            cancel();
        }
    }

    @Override
    public void onNext(T t) {
        //加载成功 取消加载进度
        dismissProgressDialog();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        //加载错误取消加载进度
        dismissProgressDialog();
        // Defaults: code 1000 and the throwable's own message, which may be null.
        int errorCode = 1000;
        String errorMsg = e.getMessage();
        if (e instanceof SocketTimeoutException) {
            // Timeouts map to 500 with a fixed message.
            errorCode = 500;
            errorMsg = "服务器响应超时";
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // For HTTP errors the status code is used. The message is the status text unless an
            // error body exists; for example, a 404 with body text yields (404, that text). If
            // reading the body fails, the status text stays.
            errorCode = exception.code();
            errorMsg = exception.message();
            ResponseBody body = exception.response().errorBody();
            if (body != null) {
                try {
                    errorMsg = body.string();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        onFail(errorCode, errorMsg);

    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * Called from onNext after the dialog has been dismissed.
     */
    public abstract void onSuccess(T t);

    /**
     * Receives the code and message built in onError.
     */
    public abstract void onFail(int errorCode, String errorMsg);

}
