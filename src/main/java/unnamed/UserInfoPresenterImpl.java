/*
 * Backs a profile screen (UserRelationView). It loads a user's details, report reasons and first
 * page of contributions, fetches share data, and changes the viewer's relation with the user.
 * Direct requests go to the UserRelationApi from ServiceLocator. Friend requests, deletion and the
 * non-IM blacklist changes are delegated to UserInfoManager, with a listener that turns the
 * returned entity's relation into a view callback. All subscriptions except shareInfo and
 * loadUserInfo are tracked with addSubscription, and errors that reach the view go through
 * showError with code 0.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.common.ReportEntity;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.ContributionListEntity;
import com.cyvaza.wt.data.bo.user.RelationEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class UserInfoPresenterImpl extends SubscriptionPresenter<UserRelationView> implements UserInfoPresenter {
    UserRelationApi dataApi;
    CommonApi appDataManager;

    /**
     * Both APIs are taken from the ServiceLocator singleton, so the presenter needs no constructor
     * arguments.
     */
    public UserInfoPresenterImpl() {
        ServiceLocator locator = ServiceLocator.getInstance();
        this.dataApi = locator.getUserRelationApi();
        this.appDataManager = locator.getCommonApi();
    }

    @Override
    public void loadReportList() {
        // Shows the loading dialog before the request; both outcomes dismiss it before updating
        // the view. loadUserInfoByAccount, addToImBlacklist, reportUser and removeFromImBlacklist
        // follow the same order.
        getView().showLoadingDialog();
        addSubscription(dataApi.getReportList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new GsonListFunc<>(ReportEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onReportList((List<ReportEntity>) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    // The parsed list, possibly null, is passed to onReport unchanged.
                    protected void onReportList(@Nullable List<ReportEntity> list) {
                        getView().dismissLoadingDialog();
                        getView().onReport(list);
                    }

                }));
    }

    @Override
    public void loadContributionList(int userId) {
        // Requests only the first page, using an empty cursor, and keeps no paging state. The
        // whole ContributionListEntity, null included, goes to setContributionList.
        addSubscription(dataApi.getContributionList(userId, "")
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(ContributionListEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object data) {
                        onContributionList((ContributionListEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onContributionList(@Nullable ContributionListEntity entity) {
                        getView().setContributionList(entity);
                    }

                }));
    }

    @Override
    public void shareInfo(final int userId, final int shareType) {
        // userId and shareType are final so the anonymous subscriber can use them. userId is
        // handed back to the view alongside the share data.
        ShareRepository.loadShareInviteAt(userId, shareType)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber(getView()) {
                    @Override
                    protected void _next(@Nullable Object data) {
                        onShareInvite((ShareInviteEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onShareInvite(@Nullable ShareInviteEntity data) {
                        getView().onGetShareInfo(userId, data);
                    }

                });
    }

    @Override
    public void loadUserInfo(int userId, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // Looks the user up by numeric id; success and failure handling are entirely up to the
        // given subscriber.
        dataApi.getUserInfoById(userId)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void applyFriend(UserInfoEntity entity) {
        // UserInfoManager returns the subscription, which is tracked here. The listener's entity
        // parameter shadows the method argument, so addUserSuccess gets the relation of the entity
        // the manager reports back, not the one passed in.
        addSubscription(UserInfoManager.applyFriend(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addUserSuccess(entity.getRelation());
            }
        }));
    }

    @Override
    public void loadUserInfoByAccount(final String imid) {
        // Looks a user up by imid with a fallback. If the request fails,
        // UserInfoManager.getUserInfo is tried with the same imid, and showError is called only
        // when that lookup fails too.
        getView().showLoadingDialog();
        addSubscription(dataApi.getUserInfoByImid(imid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onUserInfo((UserInfoEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        // The listener's own Throwable shadows the outer one, so the error shown
                        // is the fallback's, not the first request's.
                        UserInfoManager.getUserInfo(imid, new UserInfoManager.UserInfoListener() {
                            @Override
                            public void onUserInfoError(Throwable e) {
                                getView().showError(e, 0, e.getMessage());
                            }

                            @Override
                            public void onUserInfoSuccess(UserInfoEntity entity) {
                                getView().onGetUserInfo(entity);
                            }
                        });
                    }

                    // On success the entity is shown and then saved through
                    // UserInfoManager.saveUserInfo. A null entity only closes the dialog, so the
                    // view receives no user.
                    protected void onUserInfo(@Nullable UserInfoEntity entity) {
                        getView().dismissLoadingDialog();
                        if (entity != null) {
                            getView().onGetUserInfo(entity);
                            UserInfoManager.saveUserInfo(entity);
                        }
                    }

                }));
    }

    @Override
    public void addToImBlacklist(int id) {
        getView().showLoadingDialog();
        // Adds the id to the IM blacklist; the returned RelationEntity, possibly null, goes to
        // setAddImBlackListSuccess.
        addSubscription(dataApi.addToImBlacklist(id)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onRelation((RelationEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onRelation(@Nullable RelationEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().setAddImBlackListSuccess(entity);
                    }

                }));
    }

    @Override
    public void reportUser(int reportDataId, int dataId) {
        getView().showLoadingDialog();
        // ObjectParseFunc is built without a target class and the parsed value is ignored; only
        // the fact of success reaches the view.
        addSubscription(dataApi.reportUser(reportDataId, dataId)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object data) {
                        // Closes the dialog before calling userReportSuccess, the same order the
                        // failure path uses before showError.
                        getView().dismissLoadingDialog();
                        getView().userReportSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                }));
    }

    @Override
    public void passApply(UserInfoEntity entity) {
        // Unlike the other UserInfoManager calls in this class, null is passed where they pass
        // getView().
        addSubscription(UserInfoManager.passApply(entity, null, new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().passApplySuccess(entity.getRelation());
            }
        }));
    }

    @Override
    public void addToBlacklist(UserInfoEntity entity) {
        // Runs UserInfoManager.addToBlacklist and reports success through addInBlackSuccess.
        addSubscription(UserInfoManager.addToBlacklist(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().addInBlackSuccess(entity.getRelation());
            }
        }));
    }

    @Override
    public void removeFromImBlacklist(int id) {
        getView().showLoadingDialog();
        // Mirror of addToImBlacklist with the same dialog handling; the RelationEntity goes to
        // delImBlackListSuccess.
        addSubscription(dataApi.removeFromImBlacklist(id)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(RelationEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {

                    @Override
                    protected void _next(@Nullable Object data) {
                        onRelation((RelationEntity) data);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void onRelation(@Nullable RelationEntity entity) {
                        getView().dismissLoadingDialog();
                        getView().delImBlackListSuccess(entity);
                    }

                }));
    }

    @Override
    public void deleteFriend(UserInfoEntity entity) {
        // Delegates to UserInfoManager.deleteFriend. On success, deleteFriendSuccess receives the
        // relation of the entity the manager returns.
        addSubscription(UserInfoManager.deleteFriend(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteFriendSuccess(entity.getRelation());
            }
        }));
    }

    @Override
    public void removeFromBlacklist(UserInfoEntity entity) {
        // Runs UserInfoManager.removeFromBlacklist and reports success through deleteInBlackListSuccess.
        addSubscription(UserInfoManager.removeFromBlacklist(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().deleteInBlackListSuccess(entity.getRelation());
            }
        }));
    }

    @Override
    public void cancelRelation(UserInfoEntity entity) {
        // Runs UserInfoManager.cancelFriendApply and reports success through cancleRetionSuccess.
        addSubscription(UserInfoManager.cancelFriendApply(entity, getView(), new UserInfoManager.UserInfoChangeListener() {
            @Override
            public void onUserInfoChangeError(Throwable e) {
                getView().showError(e, 0, e.getMessage());
            }

            @Override
            public void onUserInfoChangeSuccess(UserInfoEntity entity) {
                getView().cancleRetionSuccess(entity.getRelation());
            }
        }));
    }

}
