/*
 * Builds the download pipeline. It fills in the target directory and file name, using
 * DeviceInfoUtil defaults when either is blank. It then calls DownLoadService through HttpFactory
 * and converts the body with DownLoadTransformer. The work runs on the io scheduler and results
 * are delivered on the Android main thread. Nothing starts until the returned Flowable is
 * subscribed.
 */
package com.talnelin.resourelib.module.download;

import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.DeviceInfoUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

public class DownLoadUtil {

    /**
     * 使用默认地址下载
     */
    public static Flowable<Object> downLoadFile(final String url) {
        return downLoadFile(url, null, null);
    }

    public static Flowable<Object> downLoadFile(final String url, final String path, final String fileName) {
        final String mPath;
        final String mFileName;
        // Blank means null or whitespace only, so "  " gets the default directory. A non-blank
        // path is used as given, without trimming.
        if (null == path || path.trim().equals("")) {
            mPath = DeviceInfoUtil.getDefaultDownLoadPath();
        } else {
            mPath = path;
        }
        if (null == fileName || fileName.trim().equals("")) {
            // The default file name is derived from the url.
            mFileName = DeviceInfoUtil.getDefaultDownLoadFileName(url);
        } else {
            mFileName = fileName;
        }
        DownLoadTransformer mTransformer = new DownLoadTransformer(mPath, mFileName);
        // Wrapping the url in Flowable.just delays the service lookup and call until subscription,
        // so they run on the io thread chosen by subscribeOn.
        return Flowable.just(url)
                .flatMap(new Function<String, Publisher<ResponseBody>>() {

                    @Override
                    public Publisher<ResponseBody> apply(String url) throws Exception {
                        return HttpFactory.getInstance().provideService(DownLoadService.class).startDownLoad(url);
                    }
                }).compose(mTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
