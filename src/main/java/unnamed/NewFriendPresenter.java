/*
 * Declares calls that load friend applications, load one user's details and mark messages read, on
 * top of shared friend actions.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface NewFriendPresenter extends FriendActionPresenter<ApplyListView> {
    void loadNewFriends();
    void loadUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> subscriber);
    void markMessagesRead(String mContactId, int count);

}
