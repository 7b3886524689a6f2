/*
 * Injects the data source into a DataSourcePresenter: injectMembers takes one value from the
 * provider and passes it to the static injectMDataSource, which writes the protected field
 * directly.
 */
package com.talnelin.client.activity.base;

import com.talnelin.mvp.base.IView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSourcePresenter_MembersInjector<View extends IView,
    DataSource extends BaseDataSource> implements MembersInjector<DataSourcePresenter<View, DataSource>> {
  private final Provider<DataSource> mDataSourceProvider;

  public DataSourcePresenter_MembersInjector(Provider<DataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static <View extends IView, DataSource extends BaseDataSource> MembersInjector<DataSourcePresenter<View, DataSource>> create(
      Provider<DataSource> mDataSourceProvider) {
    return new DataSourcePresenter_MembersInjector<View, DataSource>(mDataSourceProvider);
  }

  @Override
  public void injectMembers(DataSourcePresenter<View, DataSource> instance) {
    injectMDataSource(instance, mDataSourceProvider.get());
  }

  public static <View extends IView, DataSource extends BaseDataSource> void injectMDataSource(
      DataSourcePresenter<View, DataSource> instance, DataSource mDataSource) {
    // Works because this class shares the presenter's package, where protected fields are
    // accessible.
    instance.mDataSource = mDataSource;
  }
}
