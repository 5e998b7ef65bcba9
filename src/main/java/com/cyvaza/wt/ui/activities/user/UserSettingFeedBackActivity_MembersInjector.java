package com.cyvaza.wt.ui.activities.user;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.FeedbackPresenter;
/**
 * Fills the activity's presenter field from a provider.
 */
public final class UserSettingFeedBackActivity_MembersInjector 
		implements MembersInjector<UserSettingFeedBackActivity> {
	private final Provider<FeedbackPresenter> mUUserSettingFeedBackPresenterProvider;

	public UserSettingFeedBackActivity_MembersInjector(
			Provider<FeedbackPresenter> mUUserSettingFeedBackPresenterProvider) {
		// Checked only when assertions are enabled; otherwise a null provider fails later in
		// injectMembers.
		assert mUUserSettingFeedBackPresenterProvider != null;
		this.mUUserSettingFeedBackPresenterProvider = mUUserSettingFeedBackPresenterProvider;
	}

	public static MembersInjector<UserSettingFeedBackActivity> create(
			Provider<FeedbackPresenter> mUUserSettingFeedBackPresenterProvider) {
		return new UserSettingFeedBackActivity_MembersInjector(
				mUUserSettingFeedBackPresenterProvider);
	}

	@Override
	public void injectMembers(UserSettingFeedBackActivity instance) {
		// A null activity is rejected before the provider is asked for a presenter.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mUUserSettingFeedBackPresenter =
				mUUserSettingFeedBackPresenterProvider.get();
	}

	/**
	 * Static form that sets the field without an injector instance and does no null check on the
	 * activity.
	 */
	public static void injectMUUserSettingFeedBackPresenter(
			UserSettingFeedBackActivity instance,
			Provider<FeedbackPresenter> mUUserSettingFeedBackPresenterProvider) {
		instance.mUUserSettingFeedBackPresenter = mUUserSettingFeedBackPresenterProvider.get();
	}
}
