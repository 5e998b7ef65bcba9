package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.GroupInfoContract;
/**
 * Dagger members injector that sets the activity's mChatGroupNumberDeletePresenter field from a
 * provider. create only wraps the constructor. injectMembers rejects a null activity and then
 * calls get() on the provider, so the provider decides whether each injection gets a new or a
 * shared instance. The static inject method sets the same field from any provider passed in,
 * without the null check.
 */
public final class ChatGroupNumberDeleteActivity_MembersInjector implements MembersInjector<ChatGroupNumberDeleteActivity> {
    private final Provider<GroupInfoContract> mChatGroupNumberDeletePresenterProvider;

    public ChatGroupNumberDeleteActivity_MembersInjector(Provider<GroupInfoContract> mChatGroupNumberDeletePresenterProvider) {
        // A Java assert only runs when assertions are enabled, so a null provider can get past
        // this and fail later in get().
        assert mChatGroupNumberDeletePresenterProvider != null;
        this.mChatGroupNumberDeletePresenterProvider = mChatGroupNumberDeletePresenterProvider;
    }

    public static MembersInjector<ChatGroupNumberDeleteActivity> create(Provider<GroupInfoContract> mChatGroupNumberDeletePresenterProvider) {
        return new ChatGroupNumberDeleteActivity_MembersInjector(mChatGroupNumberDeletePresenterProvider);
    }

    @Override
    public void injectMembers(ChatGroupNumberDeleteActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mChatGroupNumberDeletePresenter = mChatGroupNumberDeletePresenterProvider.get();
    }

    public static void injectMChatGroupNumberDeletePresenter(ChatGroupNumberDeleteActivity instance, Provider<GroupInfoContract> mChatGroupNumberDeletePresenterProvider) {
        instance.mChatGroupNumberDeletePresenter = mChatGroupNumberDeletePresenterProvider.get();
    }
}
