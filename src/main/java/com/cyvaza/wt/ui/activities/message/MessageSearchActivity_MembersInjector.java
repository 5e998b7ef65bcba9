/*
 * Fills MessageSearchActivity.mPresenter from a Provider. create wraps the constructor;
 * injectMembers rejects a null activity, while the static injectMPresenter assigns the same field
 * without that check.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.UserActionPresenter;

public final class MessageSearchActivity_MembersInjector implements MembersInjector<MessageSearchActivity> {
    private final Provider<UserActionPresenter> mPresenterProvider;

    public MessageSearchActivity_MembersInjector(Provider<UserActionPresenter> mPresenterProvider) {

        // The assert only runs when Java assertions are enabled.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MessageSearchActivity> create(
            Provider<UserActionPresenter> mPresenterProvider) {
        return new MessageSearchActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MessageSearchActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a fresh get() from the provider.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMPresenter(
            MessageSearchActivity instance, Provider<UserActionPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
