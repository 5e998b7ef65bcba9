/*
 * Contract for loading the friend list and, by imid, one user's info into a caller's subscriber.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface FriendPresenter extends MvpPresenter<MyFriendListView> {
    void loadFriends();
    void loadFriendInfo(String imid, HttpBaseSubscriber<UserInfoEntity> loadUserInfoListener);
}
