/*
 * Base presenter that holds its view weakly and collects RxJava subscriptions so both are released
 * together. The view is set by the constructor or by attachView, read back through getView, and
 * cleared in detachView, which first disposes every collected subscription. onDestroy is the only
 * lifecycle callback with behaviour: it calls detachView, so a presenter observing a lifecycle
 * tears itself down with its owner.
 */
package com.talnelin.mvp.base;

import androidx.lifecycle.LifecycleOwner;

import com.talnelin.mvp.utils.Preconditions;
import com.talnelin.mvp.utils.SoundUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *  presenter基类
 *
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {

    protected BasePresenter<V> mPresenter;
    protected WeakReference<V> mView;
    /**
     * Static, so one single-thread executor is shared by every presenter instance, and tasks from
     * all of them run one at a time in submission order.
     */
    protected static ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    protected SoundUtils mSoundUtils = SoundUtils.getInstance();
    CompositeDisposable mDisposables;

    public BasePresenter() {
    }

    public BasePresenter(V rootView) {
        Preconditions.checkNotNull(rootView, "%s cannot be null", IView.class.getName());
        this.mView = new WeakReference<>(rootView);
    }

    @Override
    public void attachView(V rootView) {
        // Only the first attach takes effect; a later call with another view is ignored until
        // detachView has set mView back to null.
        if (this.mView == null) {
            this.mView = new WeakReference<>(rootView);
        }
    }

    @Override
    public void detachView() {
        dispose();
        if (this.mView != null) {
            this.mView.clear();
            this.mView = null;
        }
        // Dropping the cleared container means the next addSubscription builds a fresh one.
        this.mDisposables = null;
    }

    public V getView() {
        if (this.mView != null) {
            // Returns null before attaching and once the view has been garbage collected, so
            // callers must check.
            return this.mView.get();
        }
        return null;
    }

    public void dispose() {
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

    public void addSubscription(Disposable disposable) {
        if (disposable == null) return;
        if (mDisposables == null) mDisposables = new CompositeDisposable();
        mDisposables.add(disposable);
    }

    public CompositeDisposable getDisposables() {
        return mDisposables;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        detachView();
    }


    protected BasePresenter<V> getPresenter(){
        return this;
    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }
}
