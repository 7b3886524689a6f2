package com.talnelin.resourelib.http;

/**
 * Gives the Retrofit services of the app's server. The address and the logging switch can be
 * changed at any time: the client is built again for the next service asked for.
 */
public class HttpFactory {
    private static final HttpFactory INSTANCE = new HttpFactory();
    private String mUrl;
    private boolean mDebug;
    private HttpClient mClient;

    private HttpFactory() {
    }

    public static HttpFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void setUrl(String url) {
        if (!url.equals(mUrl)) {
            mUrl = url;
            mClient = null;
        }
    }

    public synchronized void setDebug(boolean debug) {
        if (debug != mDebug) {
            mDebug = debug;
            mClient = null;
        }
    }

    public synchronized <T> T provideService(Class<T> service) {
        if (mClient == null) {
            mClient = new HttpClient(mUrl, mDebug);
        }
        return mClient.createService(service);
    }
}
