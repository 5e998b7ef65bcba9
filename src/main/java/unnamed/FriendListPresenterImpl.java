/*
 * Loads the friend list and shows push-update dialogs on a PushFriendListView, inheriting the
 * friend actions from FriendActionPresenterImpl. A successful list load is shown, cached in
 * PrefsCache under "myfriendlist" and saved into UserInfoManager; a failed load falls back to that
 * cache. A push update fetches the user by imid and falls back to UserInfoManager's copy when the
 * request fails.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class FriendListPresenterImpl extends FriendActionPresenterImpl<PushFriendListView> implements FriendListPresenter2 {
    AccountApi userService;
    private UserRelationApi shareService;

    public FriendListPresenterImpl(AccountApi userService) {
        this.userService = userService;
        // The relation API comes from the ServiceLocator singleton, not from the constructor.
        this.shareService = ServiceLocator.getInstance().getUserRelationApi();

    }

    @Override
    public void loadFriendList() {
        // No loading dialog is shown for this request, and its subscription is not passed to
        // addSubscription.
        userService.getFriends().compose(HttpResultTransformer.createTransformer()).map(new GsonListFunc<>(UserInfoEntity.class)).compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber() {
            @Override
            protected void _next(@Nullable Object o) {
                handleFriendList((List<UserInfoEntity>) o);
            }

            @Override
            protected void _onError(Throwable e) {
                List<UserInfoEntity> myFriendList = (List<UserInfoEntity>) PrefsCache.getInstance(WtApp.getAppContext()).get("myfriendlist");
                // An empty cached list is treated like a missing one and shows the empty view.
                if (null != myFriendList && myFriendList.size() > 0) {
                    getView().setMyFriendListData(myFriendList);
                } else {
                    getView().setEmptyView();
                }
            }

            protected void handleFriendList(@Nullable List<UserInfoEntity> list) {
                getView().setMyFriendListData(list);
                // Written after the view update, so this key holds the last successful list, which
                // the error path above reads back.
                PrefsCache.getInstance(WtApp.getAppContext()).put("myfriendlist", list);
                UserInfoManager.saveUserInfoList(list);
            }
        });
    }

    @Override
    public void popupPushUpdate(final String imid, final int pushType) {
        userService.getUserDetailByImid(imid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handlePushUserInfo((UserInfoEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        UserInfoEntity entity = UserInfoManager.findUserByImid(imid);
                        // With no local copy, or one without a relation, the failure is silent and
                        // no dialog appears.
                        if (null != entity && null != entity.getRelation()) {
                            getView().popupPushUpdateDialog(entity,pushType);
                        }
                    }

                    protected void handlePushUserInfo(@Nullable UserInfoEntity entity) {
                        getView().popupPushUpdateDialog(entity,pushType);
                       UserInfoManager.saveUserInfo(entity);
                    }
                });
    }
}
