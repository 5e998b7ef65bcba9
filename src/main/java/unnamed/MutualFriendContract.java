/*
 * Presenter contract for the create-group screen bound to CreateGroupView: list mutual friends,
 * look up one user, create a group.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface MutualFriendContract extends MvpPresenter<CreateGroupView> {

    void loadMutualFriends();

    void loadUserInfo(String mUid, HttpBaseSubscriber<UserInfoEntity> subscriber);

    void createGroup(String title, String picKey, String intro);
}
