/*
 * Declares the share-invite screen's actions: loading the add-me and recommended lists, fetching
 * share info and user details, accepting or sending requests, and inviting through Weixin or QQ.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface InviteFriendPresenter extends FriendActionPresenter<ShareInviteView> {
    void loadAddMeFriendList();
    void getShareInfo(int which);
    void fetchUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> callback);
    void passApply(AddMeFriendEntity addMeFriendEntity, int type, int position);
    void applyWithFriend(UserInfoEntity userInfoEntity, int type);

    void inviteWeixin();

    void inviteQq();

    void loadRecommendFriends();
}
