/*
 * Implements GroupNumberContract over GroupApi: each request unwraps the HTTP result map, parses
 * entities, delivers on the main thread and is registered with addSubscription. The load methods
 * pass results straight to the caller's subscriber, while addGroupNumber manages the view's
 * loading dialog and its success and error reporting.
 */
package unnamed;

import rx.Subscription;
import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.group.GroupNumberListEntity;

import java.util.List;
import java.util.Map;

public class GroupNumberPresenter extends SubscriptionPresenter<AddGroupNumberView> implements GroupNumberContract {


    private GroupApi groupService = ServiceLocator.getInstance().getGroupApi();

    @Override
    public void loadGroupInfo(int groupId, HttpBaseSubscriber<GroupInfoEntity> subscriber) {
        // Passes an empty string as getGroupDetail's second argument, where
        // GroupInfoPresenter.loadGroupInfo passes null.
        Subscription subscription = groupService.getGroupDetail(groupId, "")
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<GroupInfoEntity>(GroupInfoEntity.class))
                .compose(SchedulerTransformers.<GroupInfoEntity>ioToMainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
    }

    @Override
    public void addGroupNumber(final int groupId, String number) {
        // The dialog opened here is closed in both _next and _onError.
        getView().showLoadingDialog();
        Subscription subscription = groupService.addGroupNumber(groupId, number)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().dismissLoadingDialog();
                        getView().setAddGroupNumberSuccess();
                    }

                    @Override
                    protected void _onError(Throwable exception) {
                        getView().dismissLoadingDialog();
                        getView().showError(exception,0, exception.getMessage());
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadGroupNumberList(int groupId, HttpBaseSubscriber<List<GroupNumberListEntity>> subscriber) {
        // GsonListFunc parses the response into GroupNumberListEntity items.
        Subscription subscription = groupService.getGroupNumberList(groupId)
                .compose(HttpResultTransformer.<Map<String, Object>>createTransformer())
                .map(new GsonListFunc<>(GroupNumberListEntity.class))
                .compose(SchedulerTransformers.<List<GroupNumberListEntity>>ioToMainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
    }
}
