package com.talnelin.mvp.integration;

/**
 * Hands out the Retrofit services.
 */
public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);
}
