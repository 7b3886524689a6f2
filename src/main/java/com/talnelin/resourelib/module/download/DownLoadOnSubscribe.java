package com.talnelin.resourelib.module.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to path/fileName, emitting the percent done (Integer) as it goes and
 * the file's path (String) at the end.
 */
public class DownLoadOnSubscribe implements FlowableOnSubscribe<Object> {
    private final ResponseBody mResponseBody;
    private final String mPath;
    private final String mFileName;

    public DownLoadOnSubscribe(ResponseBody responseBody, String path, String fileName) {
        mResponseBody = responseBody;
        mPath = path;
        mFileName = fileName;
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter) throws Exception {
        File dir = new File(mPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mFileName);
        long total = mResponseBody.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = mResponseBody.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        emitter.onNext(percent);
                    }
                }
            }
        }
        emitter.onNext(file.getAbsolutePath());
        emitter.onComplete();
    }
}
