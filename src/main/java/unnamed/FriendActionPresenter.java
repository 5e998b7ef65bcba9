/*
 * Generic contract for friend-relationship actions (adding, deleting, blacklisting, accepting or
 * cancelling requests, sending an update), reporting to any FriendActionView subtype.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface FriendActionPresenter<V extends FriendActionView> extends MvpPresenter<V> {
    void addFriend(UserInfoEntity entity);

    void deleteFriend(UserInfoEntity entity);

    void sendUpdateInfo(int relation);

    void addToBlacklist(UserInfoEntity entity);

    void removeFromBlacklist(UserInfoEntity entity);

    void passApply(UserInfoEntity entity);

    void cancelApply(UserInfoEntity entity);
}
