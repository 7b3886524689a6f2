/*
 * Base RxJava observer that ties a request to a view's loading dialog and scan lock, and to a
 * presenter's subscription list. onSubscribe locks scanning, optionally shows a progress dialog,
 * and registers the Disposable with the presenter so detachView can cancel it; onNext, onComplete
 * and onError each unlock scanning and hide the dialog. onError is final: it logs the throwable,
 * converts anything that is not already a ResponseThrowable through
 * ExceptionHandle.handleException, and passes the result to the abstract onError overload that
 * subclasses implement.
 */
package com.talnelin.mvp.commonsdk.http.client;

import android.text.TextUtils;

import com.talnelin.log.YtoLog;
import com.talnelin.mvp.base.BasePresenter;
import com.talnelin.mvp.base.IView;
import com.talnelin.mvp.ex.OperationException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseObserver<T> implements Observer<T> {

    protected IView baseView;
    protected BasePresenter mPresenter;
    //是否显示loading
    private boolean haveLoading = false;
    private Disposable disposable;
    protected String tipMessage;
    protected int tipId = 0;

    public BaseObserver(){}

    /**
     * The only constructor that sets tipMessage; it leaves tipId at 0, so the message is used
     * rather than a resource.
     */
    public <P extends BasePresenter> BaseObserver(P presenter, IView baseView, boolean haveLoading, String tipMessage) {
        this.baseView = baseView;
        this.haveLoading = haveLoading;
        this.mPresenter = presenter;
        this.tipMessage = tipMessage;
    }

    public BaseObserver(IView baseView) {
        this(baseView, false);
    }

    public BaseObserver(IView baseView, boolean haveLoading) {
        this(null, baseView, haveLoading, 0);
    }

    public BaseObserver(IView baseView, int tipId) {
        this(null, baseView, true, tipId);
    }

    /**
     * Takes the view from the presenter, so the presenter must be non-null; if its view is already
     * detached, baseView is null and no dialog or scan handling happens, though the subscription
     * is still registered.
     */
    public <P extends BasePresenter> BaseObserver(P presenter) {
        this(presenter, presenter.getView(), true, 0);
    }

    public <P extends BasePresenter> BaseObserver(P presenter, IView baseView) {
        this(presenter, baseView, true, 0);
    }

    public <P extends BasePresenter> BaseObserver(P presenter, IView baseView, int tipId) {
        this(presenter, baseView, true, tipId);
    }

    public <P extends BasePresenter> BaseObserver(P presenter, IView baseView, boolean haveLoading) {
        this(presenter, baseView, haveLoading, 0);
    }

    public <P extends BasePresenter> BaseObserver(P presenter, boolean haveLoading) {
        this(presenter, presenter.getView(), haveLoading, 0);
    }

    public <P extends BasePresenter> BaseObserver(P presenter, IView baseView, boolean haveLoading, int tipId) {
        this.baseView = baseView;
        this.haveLoading = haveLoading;
        this.mPresenter = presenter;
        this.tipId = tipId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (baseView != null) {
            baseView.setCanScan(false);
            disposable = d;
            if (haveLoading) {
                // A positive resource id wins over tipMessage, e.g. BaseObserver(view, 5) shows
                // the dialog with resource 5; with neither set, the default dialog is shown.
                if (tipId >0){
                    baseView.showProgressDialog(tipId);
                } else {
                    if (!TextUtils.isEmpty(tipMessage)) {
                        baseView.showProgressDialog(tipMessage);
                    } else {
                        baseView.showProgressDialog();
                    }
                }
            }
        }
        if (mPresenter != null) {
            mPresenter.addSubscription(d);
        }
    }

    @Override
    public void onNext(T t) {
        if (baseView != null) {
            baseView.setCanScan(true);
            // Hidden on the first item; for a stream with several items, later calls hide again
            // and onComplete hides once more.
            if (haveLoading) {
                baseView.hideProgressDialog();
            }
        }
    }

    @Override
    public void onComplete() {
        if (baseView != null) {
            baseView.setCanScan(true);
            if (haveLoading) {
                baseView.hideProgressDialog();
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (baseView != null) {
            baseView.setCanScan(true);
            if (haveLoading) {
                baseView.hideProgressDialog();
            }
        }
        e.printStackTrace();
        if (e instanceof ExceptionHandle.ResponseThrowable) {
            onError((ExceptionHandle.ResponseThrowable) e);
        } else {
            if (e instanceof OperationException){
                // OperationException is logged by its message only, other throwables with the full
                // stack trace from getTrace.
                YtoLog.e(((OperationException) e).getMessage());
            } else {
                YtoLog.e(getTrace(e));
            }
            onError(ExceptionHandle.handleException(e));
        }
    }

    public abstract void onError(ExceptionHandle.ResponseThrowable e);

    public String getTrace(final Throwable t) {
        final StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.getBuffer().toString();
    }
}
