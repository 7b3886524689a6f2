package com.talnelin.mvp.base;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Presenter side of a screen; it follows the screen's lifecycle as an observer.
 */
public interface IPresenter<V extends IView> extends DefaultLifecycleObserver {

    void attachView(V view);

    void detachView();
}
