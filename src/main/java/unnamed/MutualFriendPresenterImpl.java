/*
 * Loads mutual friends into a DataListView, mirrors them in PrefsCache under "mutualfriendlist"
 * and hands each entry to UserInfoManager.saveUserInfo. On failure it falls back to the cached
 * list. It also fetches one user's details by imid for a subscriber the caller supplies. Unlike
 * MutualFriendListPresenterImpl, there is no empty-state call here: an empty response is passed to
 * setData as received.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class MutualFriendPresenterImpl extends SubscriptionPresenter<DataListView> implements MutualFriendPresenter2 {

    private AccountApi friendService = ServiceLocator.getInstance().getAccountApi();

    @Override
    public void loadMutualFriends() {
        addSubscription(friendService.getMutualFriends()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfos) {
                        onMutualFriendsLoaded(userInfos);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        Logger.log("网咯失败");
                        // Only a non-empty cached list reaches the view; otherwise the failure
                        // leaves the view unchanged.
                        List<UserInfoEntity> entities = (List<UserInfoEntity>) PrefsCache
                                .getInstance(WtApp.getAppContext()).get
                                        ("mutualfriendlist");
                        if (!CollectionUtils.isEmpty(entities)) {
                            getView().setData(entities);
                        }
                    }

                    protected void onMutualFriendsLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        // The empty branch clears the cache and still calls setData with the
                        // received value, so the view sees the empty result too.
                        if(CollectionUtils.isEmpty(userInfos)){
                            Logger.log("数据大小为0清除缓存");
                            PrefsCache.getInstance(WtApp.getAppContext()).remove
                                    ("mutualfriendlist");
                            getView().setData(userInfos);
                        }
                        // This check is the exact negation of the one above, so exactly one branch
                        // runs for each response.
                        if(!CollectionUtils.isEmpty(userInfos)){
                            // The cache stores the list from CollectionUtils.deepCopyList, while the
                            // view gets the list as received.
                            List<UserInfoEntity> entities = CollectionUtils.deepCopyList(userInfos);

                            PrefsCache.getInstance(WtApp.getAppContext()).put(
                                    "mutualfriendlist", entities);
                            getView().setData(userInfos);
                            // Iterates the list from deepCopyList rather than the one given to the
                            // view, saving each entry through UserInfoManager.
                            for(UserInfoEntity entity:entities){
                                UserInfoManager.saveUserInfo(entity);
                            }
                        }

                    }
                }));
    }

    @Override
    public void loadUserInfo(String imid, HttpBaseSubscriber<UserInfoEntity>
            userInfoEntityHttpBaseSubscriber) {
        // Calls getUserDetailByImid and maps the result to a single UserInfoEntity; the caller's
        // subscriber handles both success and error.
        addSubscription(friendService.getUserDetailByImid(imid)
                .compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(userInfoEntityHttpBaseSubscriber));
    }
}
