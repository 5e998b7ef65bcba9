/*
 * Extends the friend-action contract with friend-list loading and a push-triggered update dialog.
 */
package unnamed;

public interface FriendListPresenter2 extends FriendActionPresenter<PushFriendListView> {
    void loadFriendList();
    void popupPushUpdate(String friendId,int pushType);
}
