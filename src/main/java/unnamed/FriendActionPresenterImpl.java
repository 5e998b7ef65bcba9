/*
 * Carries out friend actions by delegating to UserInfoManager. Each call receives the view cast to
 * LoadingView and a listener that routes success to the matching view callback and failure to
 * showError with a code specific to that action. Each returned subscription is handed to
 * addSubscription from SubscriptionPresenter. sendUpdateInfo instead subscribes to
 * UserRepository.sendUrge directly and, on success, refreshes the user's money after notifying the
 * view. Subclasses pick the view type through V, as FriendListPresenterImpl does with
 * PushFriendListView.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class FriendActionPresenterImpl<V extends FriendActionView> extends SubscriptionPresenter<V> implements FriendActionPresenter<V> {


    @Override
    public void addFriend(UserInfoEntity entity) {

        // The view must also implement LoadingView, otherwise this cast throws ClassCastException
        // before any request is made.
        addSubscription(UserInfoManager.applyFriend(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addFriendSuccess(entity);
            }

            @Override
            public void onUserInfoChangeError(Throwable e) {
                // Code 1002 marks add-friend failures; each action has its own code: 1004 delete,
                // 1008 blacklist removal, 1010 update, 1012 pass, 1014 cancel.
                getView().showError(e, 1002, e.getMessage());
            }
        }));
    }


    @Override
    public void deleteFriend(UserInfoEntity entity) {
        addSubscription(UserInfoManager.deleteFriend(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteFriendSuccess(entity);
            }

            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1004, e.getMessage());
            }
        }));
    }

    @Override
    public void sendUpdateInfo(int relation) {
        // Unlike the UserInfoManager actions, this stream gets only the scheduler transformer,
        // with no HttpResultTransformer step applied here.
        addSubscription(UserRepository.sendUrge(relation).compose(SchedulerTransformers.ioToMainThread()).subscribe(new HttpBaseSubscriber() {
            @Override
            protected void _next(@Nullable Object o) {
                // The result is cast to String, but its content is not used; only the fact of
                // success matters.
                handleUpdateInfo((String) o);
            }

            @Override
            protected void _onError(Throwable e) {
                getView().showError(e, 1010, e.getMessage());
            }

            protected void handleUpdateInfo(@Nullable String s) {
               getView().sendUpdateInfoSuccess();
                // The money refresh runs only on the success path, after the view has been told of
                // success.
                UserRepository.refreshMoney();
            }
        }));
    }

    @Override
    public void addToBlacklist(UserInfoEntity entity) {
        addSubscription(UserInfoManager.addToBlacklist(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addInBlackSuccess(entity);
            }

            // A failed blacklist add is not forwarded to the view; only success is reported.
            @Override
            public void onUserInfoChangeError(Throwable e) {
            }
        }));
    }


    @Override
    public void removeFromBlacklist(UserInfoEntity entity) {
        addSubscription(UserInfoManager.removeFromBlacklist(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() { @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteFromBlackSuccess(entity);
            }
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1008, e.getMessage());
            }
        }));
    }

    @Override
    public void passApply(UserInfoEntity entity) {
        addSubscription(UserInfoManager.passApply(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                    getView().passApplySuccess(entity);
            }

            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 1012, e.getMessage());
            }
        }));
    }

    @Override
    public void cancelApply(UserInfoEntity entity) {
        addSubscription(UserInfoManager.cancelFriendApply(entity, (LoadingView) getView(), new UserInfoManager.UserInfoChangeListener() {
                    @Override
                    public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                            getView().cancelApplySuccess(entity);
                    }

                    @Override
                    public void onUserInfoChangeError(Throwable e) {
                        getView().showError(e, 1014, e.getMessage());
                    }
                }));
    }
}
