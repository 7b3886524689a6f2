/*
 * Supplies a MainFragment with its presenter: each injectMembers call takes a value from the held
 * Provider and hands it to the base fragment's injector, which stores it in the presenter field.
 */
package com.talnelin.client.activity.ui.fragment;

import com.talnelin.client.activity.presenter.MainFragmentPresenter;
import com.talnelin.mvp.base.BasePresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MainFragmentPresenter> mPresenterProvider;

  public MainFragment_MembersInjector(Provider<MainFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<MainFragmentPresenter> mPresenterProvider) {
    return new MainFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Calling get() on every injection leaves it to the provider whether fragments share one
    // presenter.
    BasePresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
