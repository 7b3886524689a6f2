/*
 * Gives a MineFragment its presenter: each injectMembers call takes one value from the held
 * Provider and passes it to the base fragment's injector, which stores it in the presenter field.
 */
package com.talnelin.client.activity.ui.fragment;

import com.talnelin.client.activity.presenter.MineFragmentPresenter;
import com.talnelin.mvp.base.BasePresenterFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MineFragmentPresenter> mPresenterProvider;

  public MineFragment_MembersInjector(Provider<MineFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<MineFragmentPresenter> mPresenterProvider) {
    return new MineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // The provider, not this class, decides whether repeated injections share one presenter.
    BasePresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
