package unnamed;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

/**
 * Recommend screen contract; users are identified by uid.
 */
public interface RecommendPresenter extends ViewPresenter<RecommendView> {

    void removeRecommend(int uid);

    void fetchUserInfo(int uid, SimpleSubscriber<UserInfoEntity> callback);

    boolean hasCache();

    public void addFriendRecommend(int uid);
}
