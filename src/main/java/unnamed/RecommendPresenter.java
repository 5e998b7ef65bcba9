/*
 * Declares loading and loading more of a contribution list by uid, user lookup and a cache check,
 * on top of FriendActionPresenter.
 */
package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public interface RecommendPresenter extends FriendActionPresenter<ContributionView> {

    void loadMoreContributionList(int uid);

    void fetchUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> callback);

    boolean hasCache();

    public void loadContributionList(int uid);
}
