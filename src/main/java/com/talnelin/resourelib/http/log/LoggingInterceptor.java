package com.talnelin.resourelib.http.log;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response (Level.BASIC: method, address, status and time) to the
 * Android log under the request and response tags, on the given executor; nothing when not
 * loggable.
 */
public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        final String requestLine = "--> " + request.method() + " " + request.url();
        print(builder.requestTag, requestLine);
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1000000;
        print(builder.responseTag, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }

    private void print(final String tag, final String message) {
        Runnable line = () -> Log.println(builder.priority, tag, message);
        if (builder.executor != null) {
            builder.executor.execute(line);
        } else {
            line.run();
        }
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private Executor executor;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * Logcat of Android Studio 3 folds repeated lines; each line here is printed whole, so
         * there is nothing to work around.
         */
        public Builder enableAndroidStudio_v3_LogsHack(boolean enable) {
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
