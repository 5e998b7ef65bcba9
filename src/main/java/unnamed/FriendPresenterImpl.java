/*
 * Loads the friend list from UserRelationApi, shows it in MyFriendListView and mirrors it in
 * PrefsCache under "myfriendlist". It also fetches a single user by imid for a subscriber the
 * caller supplies. Both requests pass through HttpResultTransformer, a typed map and
 * ioToMainThread, and both are registered with addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class FriendPresenterImpl extends SubscriptionPresenter<MyFriendListView> implements
        FriendPresenter {

    /**
     * Taken from the ServiceLocator singleton when the presenter is constructed.
     */
    private UserRelationApi friendInfoService = ServiceLocator.getInstance().getUserRelationApi();

    @Override
    public void loadFriends() {

        addSubscription(friendInfoService.getFriendList()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfos) {
                        onFriendListLoaded(userInfos);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // A failure is only logged: the view is not updated and the cached list is
                        // left as it was.
                        Logger.log("网络错误");
                    }

                    protected void onFriendListLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        // An empty response clears "myfriendlist" and shows an empty list in the view.
                        if(CollectionUtils.isEmpty(userInfos)){
                            getView().setMyFriendList(new ArrayList<UserInfoEntity>());
                            PrefsCache.getInstance(WtApp.getAppContext()).remove(
                                    "myfriendlist");
                        }else{
                            getView().setMyFriendList(userInfos);
                            // The cache is given the list returned by
                            // CollectionUtils.deepCopyList, not the list just passed to
                            // setMyFriendList.
                            List<UserInfoEntity> entities = CollectionUtils.deepCopyList(userInfos);

                            PrefsCache.getInstance(WtApp.getAppContext()).put(
                                    "myfriendlist", entities);
                        }
                    }
                }));
    }

    @Override
    public void loadFriendInfo(String imid, HttpBaseSubscriber<UserInfoEntity> userInfoEntityHttpBaseSubscriber) {
        // Unlike loadFriends, this request maps through ObjectParseFunc to yield one
        // UserInfoEntity, and the caller's subscriber handles both the result and any error.
        addSubscription(friendInfoService.getUserInfoByImid(imid)
                .compose(HttpResultTransformer.<UserInfoEntity>createTransformer())
                .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(userInfoEntityHttpBaseSubscriber));
    }
}
