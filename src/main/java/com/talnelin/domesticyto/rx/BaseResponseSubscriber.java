/*
 * RxJava subscriber for calls that emit raw Retrofit Response objects. onNext sends status 200 to
 * onSuccess. Any other status has its error body read and parsed for a message, then goes to
 * onFail. A 401 also clears the stored login and opens the login screen. onError maps transport
 * and parse exceptions to a code and message before calling onFail. An optional progress dialog is
 * built in the constructor, shown in onStart, and dismissed in onError and onComplete.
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

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseResponseSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Null unless progress was requested and the context was still reachable at construction.
     */
    private ProgressDialog pd;
    /**
     * A strong reference read by onNext, separate from the weak reference that the dialog code
     * uses.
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

    protected BaseResponseSubscriber(Context context, boolean isShowProgress) {
        this.context = context;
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
            // The dialog is built here so it already exists when onStart shows it.
            pd = new CustomProgressDialog(context, "" , R.drawable.frame);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载数据中....");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog reports a failure through onError's fallback branch:
                    // code 1000, with "取消请求" as both messages. The stream is then disposed.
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
        // The isShowing check keeps a second call, from onError and then onComplete, from
        // dismissing the dialog again.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    protected void onStart() {
        // DisposableSubscriber's default onStart requests unbounded items. Without this call,
        // nothing is requested.
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onNext(T data) {
        /*
            页面销毁后不需要在处理正常和异常的回调
         */
        if (context == null) {
            // Cancelling drops the result, so neither onSuccess nor onFail runs.
            cancel();
            return;
        }
        // The context must be an Activity for this cast.
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        // T must be a retrofit2 Response. Any status other than exactly 200, for example 204, is
        // handled as a failure.
        if (((Response) data).code() != 200){
            // 错误体只能读取一次，先读出原始内容再解析
            String errorMsg = "";
            try {
                ResponseBody errorBody = ((Response) data).errorBody();
                if (errorBody != null) {
                    errorMsg = errorBody.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The message stays "未知异常" when the body is missing, is not valid JSON, or parses to
            // no object. The null dereference in that last case is caught as well.
            String msg = "未知异常";
            try {
                Gson gson = new Gson();
                ErrorResponse errorResponse = gson.fromJson(errorMsg, ErrorResponse.class);
                msg = errorResponse.getMessage();
            }catch (Exception e){
            }

            // onFail runs before the 401 handling, so the subclass sees the failure before the
            // login screen opens.
            onFail( ((Response) data).code(), msg,errorMsg);

            if (((Response) data).code() == 401){
                ToastUtils.showShort("登录失效，请重新登录");
                // Clears the stored login flag, token and user info, so the next start is logged
                // out.
                SpUtil.put("login",false);
                SpUtil.put("token", "");
                SpUtil.put("userInfo", "");
                if (context != null) {
                    // The class-name check stops a failed call on the login screen from opening
                    // that screen again.
                    if (!context.getClass().getName().contains("LoginActivity")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            }
        }else {
            // The progress dialog is not dismissed here; onComplete does that.
            onSuccess(data);
        }

    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        // The code stays 1000 for exceptions that match no branch. For example, a socket timeout
        // becomes 500, with "服务器响应超时" as both messages.
        int code = 1000;
        String errorMsg = null;
        String msg;
        if (e instanceof SocketTimeoutException) {
            code = 500;
            errorMsg = msg = "服务器响应超时";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            code = httpException.code();
            msg = httpException.message();
            // For an HTTP error, msg is the reason phrase and errorMsg is the raw error body text,
            // or null if there is no body.
            ResponseBody responseBody = httpException.response().errorBody();
            if (responseBody != null){
                try {
                    errorMsg =responseBody.string();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else if(e instanceof MalformedJsonException || e instanceof JsonSyntaxException) {
            // Parse errors leave errorMsg null.
            code = -10000;
            msg = "数据解析错误";
        }else {
            msg = e.getMessage();
            errorMsg = e.getMessage();
        }
        onFail(code, msg,errorMsg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * Called only for responses with status 200.
     */
    public abstract void onSuccess(T data);

    /**
     * Receives the status or mapped code, a readable message, and the raw error text, which may be
     * null.
     */
    public abstract void onFail(int code, String msg, String errorMsg);
}
