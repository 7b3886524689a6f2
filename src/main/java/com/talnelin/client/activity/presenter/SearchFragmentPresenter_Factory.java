/*
 * Builds SearchFragmentPresenter objects for Dagger by constructing the presenter and then
 * injecting its data-source field. Unlike the other factories in this package, it takes a
 * BaseDataSource provider, because the presenter extends DataSourcePresenter without type
 * arguments.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.base.BaseDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchFragmentPresenter_Factory implements Factory<SearchFragmentPresenter> {
  private final Provider<BaseDataSource> mDataSourceProvider;

  public SearchFragmentPresenter_Factory(Provider<BaseDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public SearchFragmentPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static SearchFragmentPresenter provideInstance(
      Provider<BaseDataSource> mDataSourceProvider) {
    SearchFragmentPresenter instance = new SearchFragmentPresenter();
    // The value from the provider is injected as a BaseDataSource, since the raw supertype gives
    // no narrower type to ask for.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static SearchFragmentPresenter_Factory create(
      Provider<BaseDataSource> mDataSourceProvider) {
    return new SearchFragmentPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Returns the presenter without any data source injected.
   */
  public static SearchFragmentPresenter newSearchFragmentPresenter() {
    return new SearchFragmentPresenter();
  }
}
