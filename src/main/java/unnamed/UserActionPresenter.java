/*
 * Presenter contract for a FriendListView. It covers user lookup and update, loading friends with
 * or without cache, blacklist add and remove, friend applications, accepting an application, and
 * deleting a friend.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface UserActionPresenter extends MvpPresenter<FriendListView> {
    void sendUpdateInfo(int userId);

    /**
     * Looks up the user, with the result going to the given subscriber.
     */
    void requestUserInfoWithCallback(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);

    void removeFromBlacklist(UserInfoEntity userInfo);

    void loadFriends(boolean cache);

    void addToBlacklist(UserInfoEntity userInfo);

    void applyFriend(UserInfoEntity userInfo);

    void deleteFriend(UserInfoEntity userInfo);

    void passApply(UserInfoEntity userInfo);
}
