/*
 * Puts the presenter into TopVideoNewActivity: injectMembers copies Provider.get() into the
 * mTopVideoPresenter field and rejects a null instance with a NullPointerException. The static
 * injectMTopVideoPresenter makes the same assignment without the null check. The constructor's
 * assert checks the provider only when assertions are enabled.
 */
package com.cyvaza.wt.ui.activities.common;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.TopVideoContract;

public final class TopVideoNewActivity_MembersInjector implements MembersInjector<TopVideoNewActivity> {
    private final Provider<TopVideoContract> mTopVideoPresenterProvider;

    public TopVideoNewActivity_MembersInjector(Provider<TopVideoContract> mTopVideoPresenterProvider) {
        assert mTopVideoPresenterProvider != null;
        this.mTopVideoPresenterProvider = mTopVideoPresenterProvider;
    }

    public static MembersInjector<TopVideoNewActivity> create(Provider<TopVideoContract> mTopVideoPresenterProvider) {
        return new TopVideoNewActivity_MembersInjector(mTopVideoPresenterProvider);
    }

    @Override
    public void injectMembers(TopVideoNewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mTopVideoPresenter = this.mTopVideoPresenterProvider.get();
        }
    }

    public static void injectMTopVideoPresenter(TopVideoNewActivity instance, Provider<TopVideoContract> mTopVideoPresenterProvider) {
        instance.mTopVideoPresenter = mTopVideoPresenterProvider.get();
    }
}
