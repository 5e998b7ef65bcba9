/*
 * Contract for loading the blacklist and one user's details, plus friend actions.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface BlacklistPresenter extends FriendActionPresenter<BlackListView> {

    void loadBlacklist();

    void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);
}
