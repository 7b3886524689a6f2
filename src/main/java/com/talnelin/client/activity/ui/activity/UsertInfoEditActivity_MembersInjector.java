/*
 * Sets an UsertInfoEditActivity's injected fields from two providers. The presenter goes into
 * mPresenter, and an UnUse value goes into three base-class fields through each base class's own
 * injector helper.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.UsertInfoEditActivityPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsertInfoEditActivity_MembersInjector implements MembersInjector<UsertInfoEditActivity> {
	/**
	 * get() is called once for each of the three base fields.
	 */
	private final Provider<UnUse> mUnusedAndUnUsePProvider;
	private final Provider<UsertInfoEditActivityPresenter> mPresenterProvider;


	public UsertInfoEditActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider, Provider<UsertInfoEditActivityPresenter> mPresenterProvider) {
		this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<UsertInfoEditActivity> create(Provider<UnUse> mUnusedAndUnUsePProvider, Provider<UsertInfoEditActivityPresenter> mPresenterProvider) {
		return new UsertInfoEditActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
	}

	@Override
	public void injectMembers(UsertInfoEditActivity instance) {
		BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
		BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
		BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
		BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
