/*
 * Composes the response pipeline. Each item passes through YtoDataHandleFuc. Any error, from
 * upstream or from that map, is replaced by the converted error that YtoErrorResponseFunc emits,
 * so subscribers receive the mapped exception instead of the raw one.
 */
package com.talnelin.client.activity.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class YtoDataTransformer<Data> implements ObservableTransformer<Data, Data> {

    private String nullDataMsg;

    public YtoDataTransformer() {
    }

    public YtoDataTransformer(String nullDataMsg) {
        this.nullDataMsg = nullDataMsg;
    }

    @Override
    public ObservableSource<Data> apply(Observable<Data> upstream) {
        return upstream.map(new YtoDataHandleFuc<>(nullDataMsg))
                .onErrorResumeNext(new YtoErrorResponseFunc<>());
    }
}
