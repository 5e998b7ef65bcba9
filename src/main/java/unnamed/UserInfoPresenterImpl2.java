/*
 * Feeds a UserInfoView from AccountApi and ShareRepository: task status, user details, share
 * invites, system config, task data and profile counts. Each method starts one request and calls a
 * single view setter on success. Only loadSystemConfig and loadUserInfoNums hand their
 * subscriptions to addSubscription; the other four subscribe directly. Most failures go to
 * showError with code 0, but config and count failures are ignored, and a failed user-detail load
 * falls back to UserInfoManager and then to a PrefsCache entry. No method here calls
 * showLoadingDialog or dismissLoadingDialog directly.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.user.SystemConfigEntity;
import com.cyvaza.wt.data.bo.user.TaskCpusEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoNumbEntity;
import com.cyvaza.wt.data.bo.user.UserTaskEntity;

public class UserInfoPresenterImpl2 extends SubscriptionPresenter<UserInfoView> implements UserInfoPresenter2 {
    AccountApi userService;
    CommonApi commonApi;

    public UserInfoPresenterImpl2(AccountApi userService) {
        this.userService = userService;
        // CommonApi comes from the ServiceLocator singleton, not from the constructor.
        this.commonApi = ServiceLocator.getInstance().getCommonApi();
    }

    @Override
    public void loadUserTask() {
        // The task list is parsed into a single UserTaskEntity, which goes to setUserTaskStatus
        // even when null.
        userService.getTaskList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserTaskEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        // The cast assumes ObjectParseFunc yielded a UserTaskEntity; any other
                        // type would throw ClassCastException here.
                        handleUserTask((UserTaskEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void handleUserTask(@Nullable UserTaskEntity entity) {
                        getView().setUserTaskStatus(entity);
                    }
                });
    }




    @Override
    public void loadShareInfo(final int shareId) {
        // No HttpResultTransformer or parse step is applied; the stream is used as ShareRepository
        // returns it, and the subscriber is built around the view.
        ShareRepository.loadShareInviteById(shareId).compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber(getView()) {
            @Override
            protected void _next(@Nullable Object o) {
                handleShareInfo((ShareInviteEntity) o);
            }

            @Override
            protected void _onError(Throwable e) {
                // Logs a fixed message before reporting the error with code 0.
                Logger.log("请求失败 ");
                getView().showError(e, 0, e.getMessage());
            }

            protected void handleShareInfo(@Nullable ShareInviteEntity entity) {
                Logger.log("请求成功,shareInviteEntity:" + entity);
                // The shareId captured from the call is passed back alongside the entity.
                getView().onGetShareInfo(shareId,entity);
            }
        });
    }

    /**
     * imid is captured by the anonymous subscriber, whose fallback lookup uses it.
     */
    @Override
    public void loadUserInfo(final String imid) {
        userService.getUserDetailByImid(imid)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleUserInfo((UserInfoEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // The error is shown first, then a fallback is tried: UserInfoManager's
                        // copy for this imid and, if that fails too, the PrefsCache "userinfo"
                        // entry.
                        getView().showError(e, 0, e.getMessage());
                        UserInfoManager.getUserInfo(imid, new UserInfoManager.UserInfoListener() {
                            @Override
                            public void onUserInfoError(Throwable e) {
                                Logger.log("获取用户缓存失败,尝试硬盘获取");
                                // The key "userinfo" is fixed and does not include the imid.
                                UserInfoEntity entity = (UserInfoEntity) PrefsCache.getInstance(WtApp.getAppContext()).get("userinfo");
                                if (null != entity) {
                                    getView().setUserInfoData(entity);
                                } else {
                                    // Reached only when both the manager lookup and the disk cache
                                    // have nothing.
                                    getView().setUserInfoFailure();
                                }
                            }

                            @Override
                            public void onUserInfoSuccess(UserInfoEntity entity) {
                                getView().setUserInfoData(entity);
                            }
                        });
                    }

                    protected void handleUserInfo(@Nullable UserInfoEntity entity) {
                        // A null parse result is dropped: the view keeps its current data and
                        // nothing is saved to UserInfoManager.
                        if (null!=entity){
                            getView().setUserInfoData(entity);
                            UserInfoManager.saveUserInfo(entity);
                        }
                    }
                });
    }

    @Override
    public void loadSystemConfig() {
        // Failures are swallowed; the view only hears about a successful config.
        addSubscription(userService.getSystemConfig()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(SystemConfigEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleSystemConfig((SystemConfigEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }

                    protected void handleSystemConfig(@Nullable SystemConfigEntity entity) {
                        getView().setSystemConfig(entity);
                    }
                }));
    }

    @Override
    public void loadTaskCpus(String task_id) {
        // The task id goes to getTaskCups as given, and the parsed TaskCpusEntity, possibly null,
        // goes to setTakeCpusSuccess.
        userService.getTaskCups(task_id)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(TaskCpusEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                       handleTaskCpus((TaskCpusEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void handleTaskCpus(@Nullable TaskCpusEntity entity) {
                       getView().setTakeCpusSuccess(entity);
                    }
                });
    }

    @Override
    public void loadUserInfoNums() {

        // Count failures are ignored, so the view keeps whatever counts it already shows.
        addSubscription(userService.getNumberList()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>(UserInfoNumbEntity.class))
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        handleUserInfoNums((UserInfoNumbEntity) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                    }

                    protected void handleUserInfoNums(@Nullable UserInfoNumbEntity entity) {
                        getView().setUserInfoNums(entity);
                    }
                }));
    }
}
