/*
 * Member injector for an existing SearchFragmentPresenter. It holds a BaseDataSource provider to
 * match the raw superclass and passes a value from it to DataSourcePresenter_MembersInjector on
 * each injectMembers call.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.base.BaseDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragmentPresenter_MembersInjector implements MembersInjector<SearchFragmentPresenter> {
  private final Provider<BaseDataSource> mDataSourceProvider;

  public SearchFragmentPresenter_MembersInjector(Provider<BaseDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<SearchFragmentPresenter> create(
      Provider<BaseDataSource> mDataSourceProvider) {
    return new SearchFragmentPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(SearchFragmentPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
