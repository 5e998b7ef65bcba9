/*
 * Handles the friend-list view and per-user actions: loading friends, sending an urge request,
 * fetching a user's details, blacklisting, applying and deleting. Relationship changes are
 * delegated to UserInfoManager with a listener that reports to the FriendListView, and those
 * subscriptions go to addSubscription. The urge, detail and friend-list requests subscribe
 * directly. Errors are reported with code 0 and the throwable's message.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class UserFriendPresenterImpl extends SubscriptionPresenter<FriendListView> implements UserActionPresenter {
    private AccountApi userRepository;
    private UserRelationApi friendRepository;

    /**
     * friendRepository is injected by the caller, while userRepository comes from the
     * ServiceLocator singleton.
     */
    public UserFriendPresenterImpl(UserRelationApi friendRepository) {
        this.friendRepository = friendRepository;
        this.userRepository = ServiceLocator.getInstance().getAccountApi();
    }

    @Override
    public void sendUpdateInfo(final int uid) {
        getView().showLoadingDialog();
        // The dialog is shown before the request and dismissed in both callbacks. On success, the
        // uid that was urged is passed back to sendUpdateSuccess.
        friendRepository.sendUrge(uid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object data) {
                        getView().dismissLoadingDialog();
                        getView().sendUpdateSuccess(uid);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                });
    }

    @Override
    public void requestUserInfoWithCallback(int uid, HttpBaseSubscriber<UserInfoEntity> callback) {
        // Fetches the detail through the account service and parses it with ObjectParseFunc into a
        // UserInfoEntity. The caller's subscriber handles both the result and the error.
        userRepository.getUserDetail(uid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(callback);
    }

    @Override
    public void removeFromBlacklist(final UserInfoEntity userInfo) {
        // The blacklist and friend actions below share one shape: UserInfoManager performs the
        // change with the view, errors go to showError, and success calls a view method specific
        // to that action.
        addSubscription(UserInfoManager.removeFromBlacklist(userInfo, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                getView().deleteBlackSuccess();
            }
        }));
    }

    @Override
    public void loadFriends(boolean cache) {
        getView().showLoadingDialog();

        // cache is passed through as given. The view receives the possibly null list before the
        // dialog is dismissed.
        UserRepository.getFriends(cache)
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> data) {
                        onFriendsLoaded(data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onFriendsLoaded(@Nullable List<UserInfoEntity> data) {
                        getView().setMyFriendListData(data);
                        getView().dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void addToBlacklist(UserInfoEntity userInfo) {
        addSubscription(UserInfoManager.addToBlacklist(userInfo, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                getView().addInBlackSuccess();
            }
        }));
    }

    @Override
    public void applyFriend(UserInfoEntity userInfo) {
        addSubscription(UserInfoManager.applyFriend(userInfo, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                // Only the relation field of the returned user is passed to the view.
                getView().setApplyFriendSuccess(result.getRelation());
            }
        }));
    }

    @Override
    public void deleteFriend(UserInfoEntity userInfo) {
        addSubscription(UserInfoManager.deleteFriend(userInfo, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity result) {
                // The returned user is not forwarded, and the view receives null.
                getView().setDeleteFriendSuccess(null);
            }
        }));
    }

    @Override
    public void passApply(UserInfoEntity userInfo) {

    }
}
