/*
 * Dagger members injector that writes an InvitePresenter from its provider into the tag detail
 * activity's presenter field. create wraps a provider, and injectMembers rejects a null activity
 * with NullPointerException before asking the provider. The static inject method makes the same
 * assignment from a provider the caller passes, without the null check. Each call asks the
 * provider again, so its scope decides whether the presenter is shared.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.InvitePresenter;
public final class UserTagDetailActivity_MembersInjector 
		implements MembersInjector<UserTagDetailActivity> {
	private final Provider<InvitePresenter> mUserTagDetailPresenterProvider;

	public UserTagDetailActivity_MembersInjector(
			Provider<InvitePresenter> mUserTagDetailPresenterProvider) {
		assert mUserTagDetailPresenterProvider != null;
		this.mUserTagDetailPresenterProvider = mUserTagDetailPresenterProvider;
	}

	public static MembersInjector<UserTagDetailActivity> create(
			Provider<InvitePresenter> mUserTagDetailPresenterProvider) {
		return new UserTagDetailActivity_MembersInjector(mUserTagDetailPresenterProvider);
	}

	@Override
	public void injectMembers(UserTagDetailActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mUserTagDetailPresenter = mUserTagDetailPresenterProvider.get();
	}

	public static void injectMUserTagDetailPresenter(
			UserTagDetailActivity instance,
			Provider<InvitePresenter> mUserTagDetailPresenterProvider) {
		instance.mUserTagDetailPresenter = mUserTagDetailPresenterProvider.get();
	}
}
