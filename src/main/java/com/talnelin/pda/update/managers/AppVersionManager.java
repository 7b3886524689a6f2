/*
 * Wraps a Retrofit service for the update server and offers two calls, a version check and an APK
 * download. Both run the network work on RxJava's io scheduler and deliver the outcome on the
 * Android main thread through the listener interfaces at the end. A lazily created singleton holds
 * the service, built from the URL given to setUrl or, at first construction, from AppUtils.
 * Downloads are streamed into a fixed directory on external storage, with progress reported per
 * chunk from the io thread. Failures reach callers only as a null result or onDownloadFail.
 */
package com.talnelin.pda.update.managers;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.talnelin.pda.update.models.AppVersion;
import com.talnelin.pda.update.models.CommonResponse;
import com.talnelin.pda.update.models.ManageRequest;
import com.talnelin.pda.update.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api管理类
 */

public class AppVersionManager {
    
    private static final String TAG = "AppVersionManager";
    /**
     * Static, so it is shared across instances; setUrl writes it through this.
     */
    private static String BASE_URL = "";
    /**
     * Computed once when the class loads and ends with a slash, so a file name can be appended
     * directly.
     */
    private static final String APK_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yto_yz/apk/";
    private static AppVersionManager instance = null;
    
    /**
     * Stays null when the instance is built with a null context, until setUrl receives a non-empty
     * URL.
     */
    private AppVersionService appVersionService = null;
    
    /**
     * 设置url
     * @param url
     */
    public void setUrl(String url){
        // A null or empty url leaves both the stored URL and the current service unchanged.
        if (!TextUtils.isEmpty(url)) {
            this.BASE_URL = url;
            // Rebuilding the service makes later checks and downloads use the new base URL.
            appVersionService = createRetrofit(url).create(AppVersionService.class);
        }
    }
    
    private AppVersionManager(Context context) {
        if (context != null){
    
            // Uses the URL from AppUtils only when none has been stored yet.
            if (TextUtils.isEmpty(BASE_URL)) {
                BASE_URL = AppUtils.getUpdateUrl(context);
            }
            
            Retrofit retrofit = createRetrofit(BASE_URL);
            appVersionService = retrofit.create(AppVersionService.class);
        }
    }
    
    /**
     * Retrofit's baseUrl rejects strings that are not valid HTTP URLs with an
     * IllegalArgumentException, and a base URL with path segments must end in a slash.
     */
    private Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OKHttpManager.getNewOkHttpClient())
                .build();
    }
    
    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AppVersionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppVersionManager(context);
        }
        return instance;
    }
    
    /**
     * The listener receives response.getData() on the main thread, or null on any network or parse
     * error, so callers cannot tell a failure from an empty answer. A null listener is tolerated.
     */
    public void checkAppVersion(ManageRequest requestBody, final OnCallListener listener) {
        appVersionService.checkVersion(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponse<AppVersion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
            
                    }
        
                    @Override
                    public void onNext(CommonResponse<AppVersion> response) {
                        if (listener != null) {
                            listener.onCall(response.getData());
                        }
                    }
        
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onCall(null);
                        }
                    }
        
                    @Override
                    public void onComplete() {
            
                    }
                });
    }
    
    public void downloadApk(final String filePath, final OnDownloadListener onDownloadListener) {
        appVersionService.downloadApkFile(filePath)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(ResponseBody responseBody) throws Exception {
                        return writeResponseBodyToDisk(URLUtil.guessFileName(filePath, null, null), responseBody, onDownloadListener);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
            
                    }
        
                    @Override
                    public void onNext(Object o) {
                        // The map step returns a boxed Boolean from writeResponseBodyToDisk, which
                        // this cast unboxes.
                        boolean isSuccess = (boolean) o;
                        if (isSuccess) {
                            // The path is rebuilt from APK_DIR and the same guessed name, so it
                            // matches the file that was written.
                            onDownloadListener.onDownloadSuccess(APK_DIR + URLUtil.guessFileName(filePath, null, null));
                            Log.d(TAG, "Download Success");
                        } else {
                            Log.d(TAG, "Download Fail");
                            onDownloadListener.onDownloadFail();
                        }
                    }
        
                    @Override
                    public void onError(Throwable e) {
                        // Network errors and exceptions thrown inside the map step, including
                        // those from a progress listener, end up here.
                        onDownloadListener.onDownloadFail();
                    }
        
                    @Override
                    public void onComplete() {
            
                    }
                });
    }
    
    /**
     * Returns true only when the whole body has been copied and flushed, and false on any
     * IOException. A file already present under the same name is deleted before writing.
     */
    private boolean writeResponseBodyToDisk(String filename, ResponseBody body, OnDownloadListener listener) {
        try {
            File apkDir = new File(APK_DIR);
            if (!apkDir.exists()){
                // If the directories cannot be created, opening the FileOutputStream throws, and
                // the method returns false.
                apkDir.mkdirs();
            }
            File futureStudioIconFile = new File(APK_DIR + filename);

            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete();
            }
    
            InputStream inputStream = null;
            OutputStream outputStream = null;
    
            try {
                // A 64 KiB buffer, so each progress callback covers at most 65536 new bytes.
                byte[] fileReader = new byte[1024 * 64];
                // OkHttp gives -1 when the length is unknown, and that value is passed on as the
                // total unchanged.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
    
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
    
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read != -1) {
                        outputStream.write(fileReader, 0, read);
                        fileSizeDownloaded += read;
                        Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                        Log.d(TAG, Thread.currentThread().getName()+Thread.currentThread().getId());
                        // Called on the io thread, so the listener has to switch to the main
                        // thread itself, as AppUpdatePresenter does through its Handler.
                        listener.onDownloadProgress(fileSizeDownloaded, fileSize);
                    } else {
                        break;
                    }
                }
    
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Closing happens in finally. A close that throws replaces the pending return
                // true, and the outer catch then yields false.
                if (inputStream != null) {
                    inputStream.close();
                }
    
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * object is an AppVersion, or null when the check failed or returned no data.
     */
    public interface OnCallListener {
        void onCall(Object object);
    }
    
    /**
     * Progress arrives on the io thread; success and failure arrive on the main thread.
     */
    public interface OnDownloadListener {
        void onDownloadProgress(long downloadSize, long totalSize);
        void onDownloadSuccess(String filePath);
        void onDownloadFail();
    }
}
