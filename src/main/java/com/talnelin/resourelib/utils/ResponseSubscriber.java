/*
 * Base RxJava Flowable subscriber that can show a progress dialog while a request runs, and that
 * turns results and errors into onSuccess and onFail callbacks for subclasses. The context is held
 * weakly so a pending request does not keep its screen alive. The dialog is shown in onStart and
 * dismissed on onNext, onError or onComplete. When dismissing, the subscriber cancels itself if
 * the context is gone or its Activity is finishing, and a user cancel of the dialog reports an
 * error and disposes.
 */
package com.talnelin.resourelib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 订阅者
 * 判断加载器
 * 监听返回的数据和错误
 * 采用弱持有类对数据进行接收
 */
public abstract class ResponseSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * 用于持有Activity的引用
     */
    private WeakReference<Context> mReference;
    /**
     * 加载器
     */
    private ProgressDialog pd;
    /**
     * 是否显示加载圈
     */
    private boolean isShowProgress;

    /**
     * 构造器
     * @param mContext
     * @param isShowProgress
     */
    protected ResponseSubscriber(Context mContext, boolean isShowProgress) {

        mReference = new WeakReference<Context>(mContext);
        this.isShowProgress = isShowProgress;
        //判断是否开启加载器
        if (isShowProgress){
            // The dialog is built once here, so if the context is already gone pd stays null and
            // no dialog is ever shown.
            initProgressDialog();
        }
    }


    /**
     * 初始化加载器
     */
    private void initProgressDialog() {

        Context mContext = mReference.get();
        if (mContext != null){
            pd = new ProgressDialog(mContext);
            // Outside touches are ignored, but the back key can still cancel the dialog, which
            // runs the listener below.
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("加载数据中....");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // onError dismisses the dialog and passes the cancel message to onFail;
                    // dispose then stops any further emissions.
                    onError(new Throwable("取消请求"));
                    if (!isDisposed()){
                        dispose();
                    }
                }
            });
        }
    }

    /**
     * 显示加载圈
     */
    private void showProgressDialog(){
        if (!isShowProgress){
            return;
        }
        Context mContext = mReference.get();
        if (pd != null && mContext != null){
            pd.show();
        }
    }

    /**
     * 隐藏加载圈
     */
    private void dismissProgressDialog(){

        if (!isShowProgress){
            return;
        }

        //关闭对话框功能
        if (pd != null && pd.isShowing()){
            pd.dismiss();
        }

        Context mContext = mReference.get();
        if (mContext != null){

            // When progress is enabled the context must be an Activity, otherwise this cast throws
            // ClassCastException.
            if (((Activity) mContext).isFinishing()){
                // cancel() disposes the upstream, so later emissions for a closing screen are
                // dropped.
                cancel();
            }
        }else {
            cancel();
        }
    }


    /**
      * 开始执行网络请求的方法
      */
    @Override
    protected void onStart() {
        // super.onStart requests an unbounded number of items before the dialog is shown.
        super.onStart();
        showProgressDialog();
    }

    /**
     * 拿到返回Result数据
     * @param t
     */
    @Override
    public void onNext(T t) {

        // The dialog goes away before the first success callback, so in a multi-item stream later
        // items arrive without it.
        dismissProgressDialog();

        onSuccess(t);
    }

    /**
     * 请求发生错误的方法
     * @param e
     */
    @Override
    public void onError(Throwable e) {

        dismissProgressDialog();

        String mErrorTips = "";
        // Timeouts get fixed text, HTTP errors use the response status message, and anything else
        // uses getMessage(), which can be null.
        if (e instanceof SocketTimeoutException){
            mErrorTips = "服务器响应超时";
        }else if (e instanceof HttpException){
            mErrorTips = ((HttpException) e).message();
        }else {
            mErrorTips = e.getMessage();
        }
        onFail(mErrorTips);

    }

    /**
     * 操作完成
     */
    @Override
    public void onComplete() {
        // Completion only hides the dialog; subclasses learn of success solely through onSuccess.
        dismissProgressDialog();
    }

    /**
     * 请求成功的方法
     * @param result
     */
    public abstract void onSuccess(T result);

    public abstract void onFail(String error);


}
