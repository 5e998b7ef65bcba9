/*
 * Fills ChatGroupAddFriendActivity's mChatGroupAddFriendPresenter field from a Provider.
 * injectMembers uses the provider stored at construction, while the static helper does the same
 * with a provider passed in. Each injection calls get once, and its result is the value written.
 */
package com.cyvaza.wt.ui.activities.message;

import javax.inject.Provider;
import dagger.MembersInjector;
import unnamed.GroupNumberContract;
public final class ChatGroupAddFriendActivity_MembersInjector implements MembersInjector<ChatGroupAddFriendActivity> {
  private final Provider<GroupNumberContract> mChatGroupAddFriendPresenterProvider;

  public ChatGroupAddFriendActivity_MembersInjector(
      Provider<GroupNumberContract> mChatGroupAddFriendPresenterProvider) {
    assert mChatGroupAddFriendPresenterProvider != null;
    this.mChatGroupAddFriendPresenterProvider = mChatGroupAddFriendPresenterProvider;
  }

  public static MembersInjector<ChatGroupAddFriendActivity> create(
      Provider<GroupNumberContract> mChatGroupAddFriendPresenterProvider) {
    return new ChatGroupAddFriendActivity_MembersInjector(mChatGroupAddFriendPresenterProvider);
  }

  @Override
  public void injectMembers(ChatGroupAddFriendActivity instance) {
    // A null activity is rejected with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mChatGroupAddFriendPresenter = mChatGroupAddFriendPresenterProvider.get();
  }

  public static void injectMChatGroupAddFriendPresenter(
      ChatGroupAddFriendActivity instance,
      Provider<GroupNumberContract> mChatGroupAddFriendPresenterProvider) {
    instance.mChatGroupAddFriendPresenter = mChatGroupAddFriendPresenterProvider.get();
  }
}
