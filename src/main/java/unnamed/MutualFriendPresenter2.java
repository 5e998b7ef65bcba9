package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

/**
 * Presenter contract for DataListView: mutual friends, and one user's details through a
 * caller-supplied subscriber.
 */
public interface MutualFriendPresenter2 extends MvpPresenter<DataListView>{
    void loadMutualFriends();
    void loadUserInfo(String imid, HttpBaseSubscriber<UserInfoEntity> userInfoEntityHttpBaseSubscriber);
}
