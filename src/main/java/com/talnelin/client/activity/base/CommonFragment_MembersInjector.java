/*
 * Injects the presenter into a CommonFragment through the static helper of
 * BasePresenterFragment_MembersInjector, taking one value from the provider per injection.
 */
package com.talnelin.client.activity.base;

import com.talnelin.mvp.base.BasePresenterFragment_MembersInjector;
import com.talnelin.mvp.base.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonFragment_MembersInjector<T extends IPresenter>
    implements MembersInjector<CommonFragment<T>> {
  private final Provider<T> mPresenterProvider;

  public CommonFragment_MembersInjector(Provider<T> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that wraps the given provider in a new injector.
   */
  public static <T extends IPresenter> MembersInjector<CommonFragment<T>> create(
      Provider<T> mPresenterProvider) {
    return new CommonFragment_MembersInjector<T>(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommonFragment<T> instance) {
    BasePresenterFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
