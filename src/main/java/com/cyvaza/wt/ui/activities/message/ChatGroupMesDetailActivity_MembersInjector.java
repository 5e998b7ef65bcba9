/*
 * Dagger members injector that sets the activity's mChatGroupMessageDetailPresenter field from a
 * provider. create only wraps the constructor. injectMembers rejects a null activity and then
 * calls get() on the provider, so the provider decides whether each injection gets a new or a
 * shared instance. The static inject method sets the same field from any provider passed in,
 * without the null check.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.GroupManageContract;
public final class ChatGroupMesDetailActivity_MembersInjector implements MembersInjector<ChatGroupMesDetailActivity> {
    private final Provider<GroupManageContract> mChatGroupMessageDetailPresenterProvider;

    public ChatGroupMesDetailActivity_MembersInjector(Provider<GroupManageContract> mChatGroupMessageDetailPresenterProvider) {
        // A Java assert only runs when assertions are enabled, so a null provider can get past
        // this and fail later in get().
        assert mChatGroupMessageDetailPresenterProvider != null;
        this.mChatGroupMessageDetailPresenterProvider = mChatGroupMessageDetailPresenterProvider;
    }

    public static MembersInjector<ChatGroupMesDetailActivity> create(Provider<GroupManageContract> mChatGroupMessageDetailPresenterProvider) {
        return new ChatGroupMesDetailActivity_MembersInjector(mChatGroupMessageDetailPresenterProvider);
    }

    @Override
    public void injectMembers(ChatGroupMesDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mChatGroupMessageDetailPresenter = mChatGroupMessageDetailPresenterProvider.get();
    }

    public static void injectMChatGroupMessageDetailPresenter(ChatGroupMesDetailActivity instance, Provider<GroupManageContract> mChatGroupMessageDetailPresenterProvider) {
        instance.mChatGroupMessageDetailPresenter = mChatGroupMessageDetailPresenterProvider.get();
    }
}
