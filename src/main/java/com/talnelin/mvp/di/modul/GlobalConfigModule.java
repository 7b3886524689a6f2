/*
 * A read-only view over the builder that BaseApplication passes to every ConfigModule. The getters
 * read the builder's fields directly, and build is the only way to get an instance.
 */
package com.talnelin.mvp.di.modul;

import com.talnelin.mvp.commonsdk.core.GlobalHttpHandler;
import com.talnelin.mvp.http.log.RequestInterceptor;

/**
 * The options a ConfigModule gives the framework (see BaseApplication). Each option holds one
 * value: a later call replaces an earlier one.
 */
public class GlobalConfigModule {
    /**
     * The builder itself is kept, not a copy, so a setter called on it after build still changes
     * what these getters return.
     */
    private final Builder options;

    private GlobalConfigModule(Builder builder) {
        options = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return options.baseUrl;
    }

    public GlobalHttpHandler getGlobalHttpHandler() {
        return options.globalHttpHandler;
    }

    public RequestInterceptor.Level getPrintHttpLogLevel() {
        return options.printHttpLogLevel;
    }

    public ClientModule.OkhttpConfiguration getOkhttpConfiguration() {
        return options.okhttpConfiguration;
    }

    public ClientModule.RetrofitConfiguration getRetrofitConfiguration() {
        return options.retrofitConfiguration;
    }

    public static final class Builder {
        private String baseUrl;
        private GlobalHttpHandler globalHttpHandler;
        /**
         * The log level defaults to NONE; every other option is null until a module sets it, so
         * callers of the getters must allow null.
         */
        private RequestInterceptor.Level printHttpLogLevel = RequestInterceptor.Level.NONE;
        private ClientModule.OkhttpConfiguration okhttpConfiguration;
        private ClientModule.RetrofitConfiguration retrofitConfiguration;

        private Builder() {
        }

        /**
         * The string is stored as given, with no parsing or check.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        /**
         * Each call wraps the same builder, so every GlobalConfigModule built from it shares its
         * values.
         */
        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
