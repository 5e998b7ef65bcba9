/*
 * Backs the share-invite view. It loads the apply list from the account service, recommended
 * friends from the relation service and share content from ShareRepository, and it runs accept and
 * apply actions through UserInfoManager. Most chains are handed to addSubscription from
 * FriendActionPresenterImpl, while the share loads and fetchUserInfo subscribe directly. The
 * recommended list is also mirrored into PrefsCache under the key recommendlist.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.user.FriendRecommendEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class InviteFriendPresenterImpl extends FriendActionPresenterImpl<ShareInviteView> implements InviteFriendPresenter {
    private AccountApi userRepository;
    private UserRelationApi friendRepository;
    CommonApi contactRepository;

    /**
     * userRepository is supplied by the caller, and the other two services are looked up from
     * ServiceLocator here.
     */
    public InviteFriendPresenterImpl(AccountApi userRepository) {
        this.userRepository = userRepository;
        this.friendRepository = ServiceLocator.getInstance().getUserRelationApi();
        this.contactRepository = ServiceLocator.getInstance().getCommonApi();
    }

    @Override
    public void loadAddMeFriendList() {
        // The subscription is handed to addSubscription. On error, only the loading dialog is
        // dismissed and showError is not called.
        addSubscription(userRepository.getApplyList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<AddMeFriendEntity>(AddMeFriendEntity.class))
                .compose(SchedulerTransformers.<List<AddMeFriendEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<AddMeFriendEntity>>() {

                    @Override
                    protected void _next(@Nullable List<AddMeFriendEntity> data) {
                        onAddMeFriendsLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                    }

                    protected void onAddMeFriendsLoaded(@Nullable List<AddMeFriendEntity> data) {
                        getView().setAddMeFriendListData(data);
                    }
                }));
    }

    @Override
    public void getShareInfo(final int which) {
        // The share entry is chosen by which and by the uid stored in UserInfoPrefs. which is
        // passed back to onGetShareInfo with the data.
        ShareRepository.loadShareInviteAt(which, UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid())
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>(getView()) {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInfoLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInfoLoaded(@Nullable ShareInviteEntity data) {
                        getView().onGetShareInfo(which,data);
                    }
                });
    }

    @Override
    public void fetchUserInfo(int uid, HttpBaseSubscriber<UserInfoEntity> callback) {
        // Delegates to UserRepository.getUserInfo with false, the uid and null. The caller's
        // subscriber receives the result or the error directly, and this subscription is not
        // passed to addSubscription.
        UserRepository.getUserInfo(false,uid,null)
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(callback);
    }

    @Override
    public void passApply(final AddMeFriendEntity addMeFriendEntity, int type, final int position) {
        // Accepts with the given type through passApplyWithType. On success, only the row position
        // is reported back to the view.
        addSubscription(UserInfoManager.passApplyWithType(addMeFriendEntity.getUserInfoEntity(), type, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e,0,e.getMessage());
            }
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                getView().passApply(position);
            }
        }));
    }

    @Override
    public void applyWithFriend(final UserInfoEntity userInfoEntity, int type) {
        // Uses UserInfoManager.passApply, the same call used to accept an application. A failure
        // is only logged, and on success the returned user info goes to applyWifthFriendSuccess.
        addSubscription(UserInfoManager.passApply(userInfoEntity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                Logger.log("请求失败");
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                getView().applyWifthFriendSuccess(result);
            }
        }));

    }

    @Override
    public void inviteWeixin() {
        getView().showLoadingDialog();
        // Share id 3 here and 2 in inviteQq. Both show a loading dialog that each callback
        // dismisses before it reports.
        ShareRepository.loadShareInviteById(3)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>() {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().dismissLoadingDialog();
                        getView().onInviteWeixin(data);
                    }
                });

    }

    @Override
    public void inviteQq() {
        getView().showLoadingDialog();
        ShareRepository.loadShareInviteById(2)
                .compose(SchedulerTransformers.<ShareInviteEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<ShareInviteEntity>() {
                    @Override
                    protected void _next(@Nullable ShareInviteEntity data) {
                        onShareInviteLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }

                    protected void onShareInviteLoaded(@Nullable ShareInviteEntity data) {
                        getView().dismissLoadingDialog();
                        getView().onInviteQQ(data);
                    }
                });
    }

    @Override
    public void loadRecommendFriends() {
        // The subscription is handed to addSubscription. An error produces no view call.
        addSubscription(friendRepository.getRecommendedFriends()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<FriendRecommendEntity>(FriendRecommendEntity.class))
                .compose(SchedulerTransformers.<List<FriendRecommendEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<FriendRecommendEntity>>() {
                    @Override
                    protected void _next(@Nullable List<FriendRecommendEntity> data) {
                        onRecommendFriendsLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                    }

                    // The view is updated first, then the cache. A non-empty list is stored under
                    // recommendlist, and an empty result removes that key. The two conditions are
                    // complementary, so exactly one branch runs on each successful load.
                    protected void onRecommendFriendsLoaded(@Nullable List<FriendRecommendEntity> data) {
                        Logger.log("这里需要缓存朋友推荐列表");
                        getView().setRecommendFriendListData(data);
                        if (!CollectionUtils.isEmpty(data)) {
                            PrefsCache.getInstance(WtApp.getAppContext()).put("recommendlist", data);
                        }
                        if (CollectionUtils.isEmpty(data)) {
                            Logger.log("清除缓存");
                            PrefsCache.getInstance(WtApp.getAppContext()).remove("recommendlist");
                        }

                    }
                }));
    }
}
