/*
 * Base type for the data sources that DataSourcePresenter injects; initOnCreate is an empty hook
 * run by initDataSource.
 */
package com.talnelin.client.activity.base;

public abstract class BaseDataSource {

    public void initOnCreate() {
    }
}
