/*
 * Replaces each response body from upstream with a Flowable built around DownLoadOnSubscribe. That
 * Flowable is given the body plus the directory and file name fixed at construction. The
 * Flowable's items are merged into the output stream.
 */
package com.talnelin.resourelib.module.download;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

public class DownLoadTransformer implements FlowableTransformer<ResponseBody, Object> {
    private String mPath;
    private String mFileName;

    public DownLoadTransformer(String path, String fileName) {
        this.mPath = path;
        this.mFileName = fileName;
    }

    @Override
    public Publisher<Object> apply(Flowable<ResponseBody> upstream) {
        return upstream.flatMap(new Function<ResponseBody, Publisher<Object>>() {
            @Override
            public Publisher<Object> apply(ResponseBody responseBody) throws Exception {
                // BUFFER holds the emitted items until the subscriber asks for them. A
                // one-at-a-time consumer such as DownLoadSubscriber therefore loses nothing.
                return Flowable.create(
                        new DownLoadOnSubscribe(responseBody, mPath, mFileName), BackpressureStrategy.BUFFER);
            }
        });
    }
}
