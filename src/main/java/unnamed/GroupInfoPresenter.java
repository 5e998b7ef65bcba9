/*
 * Implements GroupInfoContract over GroupApi, with every call running the same chain:
 * HttpResultTransformer unwraps the result map, ObjectParseFunc parses it, and ioToMainThread
 * delivers on the main thread. Both load methods hand results straight to the caller's subscriber,
 * while deleteGroupNumber drives the view's loading dialog itself.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;

import java.util.Map;

public class GroupInfoPresenter extends SubscriptionPresenter<DeleteGroupNumberView> implements GroupInfoContract {

    /**
     * Fetched once per presenter from the ServiceLocator singleton.
     */
    private GroupApi groupService = ServiceLocator.getInstance().getGroupApi();

    @Override
    public void loadGroupInfo(int groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber) {
        // Passes null as the second argument to getGroupDetail, while fetchGroupInfo sends an
        // invite code to getGroupInfo.
        groupService.getGroupDetail(groupId, null)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(subscriber);
    }

    @Override
    public void deleteGroupNumber(int groupId, String groupNumber) {
        // The dialog shown here is dismissed in both _next and _onError, so it closes whatever the
        // outcome.
        getView().showLoadingDialog();
        groupService.deleteGroupNumber(groupId, groupNumber)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().dismissLoadingDialog();
                        getView().setDeleteGroupNumberSuccess();
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        // On failure only the dialog is closed; the view is given no error.
                        getView().dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void fetchGroupInfo(int groupId, String code, HttpBaseSubscriber<GroupInfoEntity> subscriber) {
        groupService.getGroupInfo(groupId, code)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(subscriber);
    }
}
