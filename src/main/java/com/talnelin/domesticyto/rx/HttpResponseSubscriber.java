/*
 * RxJava subscriber for calls that emit an already parsed body. Each item goes straight to
 * onSuccess. onError maps timeouts, HTTP errors and JSON errors to a code and message for onFail.
 * A 401 instead clears the stored login, opens the login screen and skips onFail. An optional
 * progress dialog is shown in onStart. Every dismissal also cancels the subscription when the
 * context is gone or its Activity is finishing.
 */
package com.talnelin.domesticyto.rx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.talnelin.domesticyto.R;
import com.talnelin.domesticyto.activity.LoginActivity;
import com.talnelin.domesticyto.bean.response.ErrorResponse;
import com.talnelin.domesticyto.view.CustomProgressDialog;
import com.talnelin.resourelib.utils.SpUtil;
import com.talnelin.resourelib.utils.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 封装对请求结果的回调
 */
public abstract class HttpResponseSubscriber<T> extends DisposableSubscriber<T> {

    private ProgressDialog pd;
    /**
     * A strong reference, used for the login redirect and for the finishing check when the dialog
     * is dismissed.
     */
    public Context context;

    /**
     * 弱引用存放Context
     */
    private WeakReference<Context> mReference;

    /**
     * 是否显示请求进度
     */
    private boolean isShowProgress;

    protected HttpResponseSubscriber(Context context, boolean isShowProgress) {
        this.context = context;
        // The weak copy is read only when the dialog is built and shown.
        mReference = new WeakReference<>(context);
        this.isShowProgress = isShowProgress;
        if (isShowProgress) {
            initProgressDialog();
        }
    }

    /**
     * 初始化请求进度
     */
    private void initProgressDialog() {
        Context context = mReference.get();
        if (context != null) {
            pd = new CustomProgressDialog(context, "" , R.drawable.frame);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载数据中....");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog goes through onError's fallback branch: code -1000,
                    // message "取消请求". The stream is then disposed.
                    onError(new Throwable("取消请求"));
                    if (!isDisposed()) {
                        dispose();
                    }
                }
            });
        }
    }

    /**
     * 显示请求进度
     */
    private void showProgressDialog() {
        // 若不需要显示请求进度,直接return
        if (!isShowProgress) {
            return;
        }
        Context context = mReference.get();
        if (pd != null && context != null) {
            pd.show();
        }
    }

    /**
     * 取消请求进度
     */
    private void dismissProgressDialog() {
        // 若不需要显示请求进度,直接return
        if (!isShowProgress) {
            return;
        }
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // This cancel check sits behind the early return above, so it runs only for subscribers
        // created with progress enabled. The context must then be an Activity.
        if (context == null) {
            cancel();
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onNext(T data) {
        // The dialog is dismissed before every item is delivered.
        dismissProgressDialog();
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // The code stays -1000 for throwables that match no branch, including dialog cancellation.
        int code = -1000;
        String msg;
        if (e instanceof SocketTimeoutException) {
            code = 500;
            msg = "服务器响应超时";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            code = httpException.code();
            // msg starts as the HTTP reason phrase. If there is an error body, it becomes "未知异常",
            // then the parsed message if parsing succeeds.
            msg = httpException.message();
            ResponseBody responseBody = httpException.response().errorBody();
            if (responseBody != null){
                msg = "未知异常";
                try {
                    Gson gson = new Gson();
                    ErrorResponse errorResponse = gson.fromJson((responseBody.string()), ErrorResponse.class);
                    msg = errorResponse.getMessage();
                }catch (Exception ex){
                }
            }

            if (code == 401){
                ToastUtils.showShort("登录失效，请重新登录");
                SpUtil.put("login",false);
                SpUtil.put("token", "");
                SpUtil.put("userInfo", "");
                if (context != null) {
                    if (!context.getClass().getName().contains("LoginActivity")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
                // The return means a 401 never reaches onFail; the subclass gets no callback for
                // it.
                return;
            }
        }else if(e instanceof MalformedJsonException || e instanceof JsonSyntaxException) {
            code = -10000;
            msg = "数据解析错误";
        }else {
            msg = e.getMessage();
        }
        // For example, a JsonSyntaxException arrives here as code -10000 with "数据解析错误".
        onFail(code, msg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * Called once for each emitted item, after the dialog is dismissed.
     */
    public abstract void onSuccess(T data);

    /**
     * Receives the HTTP status or mapped code and a readable message. It is not called for 401.
     */
    public abstract void onFail(int code, String msg);
}
