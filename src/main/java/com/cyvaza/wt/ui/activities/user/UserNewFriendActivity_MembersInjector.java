/*
 * Sets the activity's mUserNewFriendPresenter field from a Dagger Provider, calling get() on each
 * injection. The constructor asserts that the provider is non-null. injectMembers rejects a null
 * activity with NullPointerException, and create is a factory for the injector. The static helper
 * sets the field the same way but without the null check.
 */
package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.NewFriendPresenter;
public final class UserNewFriendActivity_MembersInjector implements MembersInjector<UserNewFriendActivity> {
	private final Provider<NewFriendPresenter> mUserNewFriendPresenterProvider;

	public UserNewFriendActivity_MembersInjector(Provider<NewFriendPresenter> mUserNewFriendPresenterProvider) {
		assert mUserNewFriendPresenterProvider != null;
		this.mUserNewFriendPresenterProvider = mUserNewFriendPresenterProvider;
	}

	@Override
	public void injectMembers(UserNewFriendActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mUserNewFriendPresenter = mUserNewFriendPresenterProvider.get();
	}

	public static MembersInjector<UserNewFriendActivity> create(Provider<NewFriendPresenter> mUserNewFriendPresenterProvider) {
		return new UserNewFriendActivity_MembersInjector(mUserNewFriendPresenterProvider);
	}

	public static void injectMUserNewFriendPresenter(UserNewFriendActivity instance, Provider<NewFriendPresenter> mUserNewFriendPresenterProvider) {
		instance.mUserNewFriendPresenter = mUserNewFriendPresenterProvider.get();
	}
}
