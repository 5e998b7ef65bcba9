/*
 * Implements MutualFriendContract, using AccountApi for friend and user lookups and GroupApi for
 * group creation. Each request unwraps the HTTP result map, parses entities, delivers on the main
 * thread and is registered with addSubscription. loadMutualFriends saves each returned user
 * through UserInfoManager before giving the list to the view; createGroup reports failures both as
 * a view dialog and to CrashReporter.
 */
package unnamed;

import rx.Subscription;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;
import java.util.Map;

public class MutualFriendPresenter extends SubscriptionPresenter<CreateGroupView> implements MutualFriendContract {

    private GroupApi groupService = ServiceLocator.getInstance().getGroupApi();
    private AccountApi userService = ServiceLocator.getInstance().getAccountApi();

    @Override
    public void loadMutualFriends() {
        getView().showLoadingDialog();
        // The dialog opened here is closed in handleMutualFriends or in _onError.
        Subscription subscription = userService.getMutualFriends()
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfoEntityList) {
                        handleMutualFriends(userInfoEntityList);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        // Any failure calls both showError and showNetWorkError, whatever its
                        // cause.
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                        getView().showNetWorkError();
                    }

                    protected void handleMutualFriends(@Nullable List<UserInfoEntity> userInfoEntities) {
                        // Null or empty results skip saving but still reach
                        // setMyMutualFriendListData, so the view may receive null or an empty
                        // list.
                        if (userInfoEntities != null && userInfoEntities.size() > 0) {
                            for (UserInfoEntity user : userInfoEntities) {
                                UserInfoManager.saveUserInfo(user);
                            }
                        }
                        // The list is set before the dialog is dismissed.
                        getView().setMyMutualFriendListData(userInfoEntities);
                        getView().dismissLoadingDialog();
                    }

                });
        addSubscription(subscription);
    }

    @Override
    public void loadUserInfo(String imid, HttpBaseSubscriber<UserInfoEntity> subscriber) {
        // Looks the user up by IM id rather than numeric uid, and delivers to the caller's
        // subscriber.
        Subscription subscription = userService.getUserDetailByImid(imid)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    @Override
    public void createGroup(String name, String intro, String avatar) {
        getView().showLoadingDialog();
        // Passes name, intro and avatar to GroupApi.createGroup in that order; the response is
        // parsed into the new GroupInfoEntity.
        Subscription subscription = groupService.createGroup(name, intro, avatar)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<GroupInfoEntity>() {
                    @Override
                    protected void _next(@Nullable GroupInfoEntity groupInfo) {
                        handleCreated(groupInfo);
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showErrorDialog(exception.getMessage());
                        // Sends the message to CrashReporter under the key create_group_error,
                        // after the view has shown it.
                        CrashReporter.reportError("create_group_error", exception.getMessage());
                    }

                    protected void handleCreated(@Nullable GroupInfoEntity groupInfo) {
                        getView().dismissLoadingDialog();
                        // Receives the parsed entity, which the @Nullable signature allows to be
                        // null.
                        getView().createGroupSuccess(groupInfo);
                    }
                });
        addSubscription(subscription);
    }
}
