/*
 * Receives a download stream and reports each item to subclass hooks: Integer items go to
 * _onProgress and String items go to _onNext. Failures are turned into an int code and a message.
 * Items are pulled one at a time: onSubscribe calls _onStart and requests one item, and each
 * onNext requests the next.
 */
package com.talnelin.resourelib.module.download;

import android.content.Context;

import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public abstract class DownLoadSubscriber implements Subscriber<Object> {
    protected Context mContext;
    protected Subscription mSubscription;

    public DownLoadSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Subscription s) {
        mSubscription = s;
        _onStart();
        mSubscription.request(1);
    }

    @Override
    public void onNext(Object o) {
        // An item that is neither Integer nor String is ignored, but it still triggers the next
        // request.
        if (o instanceof Integer) {
            _onProgress((Integer) o);
        }
        if (o instanceof String) {
            _onNext((String) o);
        }
        mSubscription.request(1);
    }

    @Override
    public void onError(Throwable t) {
        // Timeouts become code -200. Retrofit HTTP errors keep their status code. Any other
        // failure becomes -201.
        t.printStackTrace();
        if (t instanceof SocketTimeoutException) {
            _onError(-200, ((SocketTimeoutException) t).toString());
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            _onError(httpException.code(), httpException.toString());
        } else {
            _onError(-201, t.toString());
        }
    }

    @Override
    public void onComplete() {

    }


    protected abstract void _onStart();

    protected abstract void _onNext(String path);

    protected abstract void _onError(int code, String msg);

    protected abstract void _onProgress(Integer percent);
}
