/*
 * Fetches recommended friends for a RecommendFriendView and mirrors the latest result into
 * PrefsCache under "recommendlist". The request is tracked through addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;

import java.util.List;

public class FriendRecommendPresenterImpl extends FriendActionPresenterImpl<RecommendFriendView> implements FriendRecommendPresenter {
    private AccountApi userApi = ServiceLocator.getInstance().getAccountApi();
    private UserRelationApi api = ServiceLocator.getInstance().getUserRelationApi();

    @Override
    public void loadRecommendFriends() {
        addSubscription(api.getRecommendedFriends()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(FriendRecommendEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onRecommendFriends((List<FriendRecommendEntity>) data);
                    }

                    // A failed request leaves both the view and the cached list as they were, and
                    // nothing is reported to the view.
                    @Override
                    protected void _onError(Throwable e) {
                    }

                    // The view always receives the list, even when it is null or empty. The two
                    // checks are complementary, so exactly one runs: a non-empty list replaces the
                    // cache entry and an empty one removes it. This method therefore never stores
                    // an empty list.
                    protected void onRecommendFriends(@Nullable List<FriendRecommendEntity> list) {
                        Logger.log("这里需要缓存朋友推荐列表");
                        getView().setRecommendFriendListData(list);
                        if (!CollectionUtils.isEmpty(list)) {
                            PrefsCache.getInstance(WtApp.getAppContext()).put("recommendlist", list);
                        }
                        if (CollectionUtils.isEmpty(list)) {
                            Logger.log("清除缓存");
                            PrefsCache.getInstance(WtApp.getAppContext()).remove("recommendlist");
                        }
                    }

                }));
    }

}
