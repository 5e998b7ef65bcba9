/*
 * Contract for a user-profile screen. It covers fetching profile, report reasons and
 * contributions, sharing, and changing the relation with a user: friend requests, deletion,
 * blacklists, IM blacklists and reporting. loadUserInfo leaves result handling to the caller's
 * subscriber.
 */
package unnamed;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface UserInfoPresenter extends MvpPresenter<UserRelationView> {
    void loadReportList();

    void loadContributionList(int userId);

    void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber);

    void shareInfo(int userId, int shareType);

    void applyFriend(UserInfoEntity entity);

    void loadUserInfoByAccount(String imid);

    void passApply(UserInfoEntity data);

    void addToImBlacklist(int id);

    void reportUser(int reportDataId, int dataId);

    void addToBlacklist(UserInfoEntity entity);

    void removeFromImBlacklist(int id);

    void deleteFriend(UserInfoEntity entity);

    void removeFromBlacklist(UserInfoEntity entity);

    void cancelRelation(UserInfoEntity entity);
}
