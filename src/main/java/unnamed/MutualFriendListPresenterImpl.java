/*
 * Loads mutual friends from AccountApi into an EmptyDataView and keeps the PrefsCache key
 * "mutualfriendlist" as a fallback. A non-empty response is stored there and an empty one clears
 * it. A failed request reads the stored list back, and shows the empty state if nothing is there.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class MutualFriendListPresenterImpl extends SubscriptionPresenter<EmptyDataView> implements
        MutualFriendListPresenter {
    private AccountApi friendService = ServiceLocator.getInstance()
            .getAccountApi();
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
                        // Reads back the list a successful load stored; if the key was cleared or
                        // never set, the empty state is shown instead. Example: an earlier load
                        // cached 5 friends, so a failed request still shows those 5.
                        List<UserInfoEntity> entities=(List<UserInfoEntity>)PrefsCache
                                .getInstance(WtApp.getAppContext())
                                .get("mutualfriendlist");
                        if(!CollectionUtils.isEmpty(entities)){
                            getView().setData(entities);
                        } else {
                            getView().showEmptyData();
                        }
                    }

                    protected void onMutualFriendsLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        // An empty response both clears the cached list and shows the empty state,
                        // so a later failed request cannot bring back an older list.
                        if(CollectionUtils.isEmpty(userInfos)){
                            PrefsCache.getInstance(WtApp.getAppContext()).remove
                                    ("mutualfriendlist");
                            getView().showEmptyData();
                        }else{
                            List<UserInfoEntity> entities = CollectionUtils.deepCopyList(userInfos);

                            PrefsCache.getInstance(WtApp.getAppContext()).put(
                                    "mutualfriendlist", entities);
                            getView().setData(userInfos);
                        }
                    }
                }));
    }
}
