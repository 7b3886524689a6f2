package com.talnelin.mvp.commonsdk.http.client;

import java.io.PrintWriter;
import java.io.StringWriter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Turns a failed stream's error into the stream the subscriber sees (onErrorResumeNext).
 */
public abstract class ErrorResponseFunc<T> implements Function<Throwable, Observable<T>> {

    public String getTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
