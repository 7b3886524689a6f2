package com.talnelin.mvp.commonsdk.retrofit;

import com.talnelin.mvp.commonsdk.retrofit.interceptor.BaseInterceptor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

/**
 * Per-method routing of Retrofit requests: a method's @LocalInterceptor names the registered
 * interceptor its request passes, and its @DomainName the registered domain it is sent to (when
 * dynamic domains are on).
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private final Map<String, BaseInterceptor> interceptors = new HashMap<>();
    private boolean dynamicDomain;
    private HttpUrl baseUrl;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public void setDynamicDomain(boolean dynamicDomain) {
        this.dynamicDomain = dynamicDomain;
    }

    /**
     * The Retrofit base URL, whose part of a request's path a domain replaces.
     */
    public void setBaseUrl(String url) {
        baseUrl = url == null ? null : HttpUrl.parse(url);
    }

    public void putDomain(String key, String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl != null) {
            domains.put(key, httpUrl);
        }
    }

    /**
     * Registered under its class name, the name @LocalInterceptor gives.
     */
    public void putInterceptor(BaseInterceptor interceptor) {
        interceptors.put(interceptor.getClass().getName(), interceptor);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Invocation invocation = chain.request().tag(Invocation.class);
            Method method = invocation == null ? null : invocation.method();
            LocalInterceptor local = method == null ? null : method.getAnnotation(LocalInterceptor.class);
            DomainName domainName = method == null ? null : method.getAnnotation(DomainName.class);
            BaseInterceptor interceptor = local == null ? null : interceptors.get(local.value());
            Request request = interceptor == null ? chain.request() : interceptor.opRequest(chain);
            HttpUrl domain = domainName == null || !dynamicDomain ? null : domains.get(domainName.value());
            if (domain != null) {
                request = request.newBuilder().url(toDomain(request.url(), domain)).build();
            }
            Response response = chain.proceed(request);
            return interceptor == null ? response : interceptor.opResponse(response);
        });
    }

    /**
     * The url moved to the domain: its scheme, host and port, and its path in place of the base
     * URL's path.
     */
    HttpUrl toDomain(HttpUrl url, HttpUrl domain) {
        String path = url.encodedPath();
        String basePath = baseUrl == null ? "/" : baseUrl.encodedPath();
        String rest = path.startsWith(basePath) ? path.substring(basePath.length()) : path.substring(1);
        String prefix = domain.encodedPath().endsWith("/") ? domain.encodedPath() : domain.encodedPath() + "/";
        return url.newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port())
                .encodedPath(prefix + rest).build();
    }
}
