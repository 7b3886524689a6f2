/*
 * Error fallback for response streams. It logs only the message of an OperationException, and logs
 * getTrace output for any other throwable. It then re-emits the error as converted by
 * YtoExceptionHandle.handleException.
 */
package com.talnelin.client.activity.http;

import com.talnelin.log.YtoLog;
import com.talnelin.mvp.commonsdk.http.client.ErrorResponseFunc;
import com.talnelin.mvp.ex.OperationException;

import io.reactivex.Observable;

public class YtoErrorResponseFunc<T> extends ErrorResponseFunc<T> {


    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        if (throwable instanceof OperationException) {
            YtoLog.e(((OperationException) throwable).getMessage());
        } else {
            YtoLog.e(getTrace(throwable));
        }
        return Observable.error(YtoExceptionHandle.handleException(throwable));
    }
}
