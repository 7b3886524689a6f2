package com.talnelin.mvp.commonsdk.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class name of the interceptor (RetrofitManager.putInterceptor) a service method's request passes.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalInterceptor {
    String value();
}
