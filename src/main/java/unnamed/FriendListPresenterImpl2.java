/*
 * Loads friend and label lists for a LabelFriendView and fetches one user's details for a
 * caller-supplied subscriber. loadFriendList reads through UserRepository.getFriends(true). The
 * other two methods build pipelines on the raw API objects: HttpResultTransformer, then a parse
 * function from the String payload to entities, then SchedulerTransformers.ioToMainThread. The two
 * list loaders show a loading dialog before subscribing and close it on either outcome, while
 * loadUserInfo leaves all view feedback to its subscriber. Every subscription is handed to
 * addSubscription.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

import rx.Subscription;

public class FriendListPresenterImpl2 extends SubscriptionPresenter<LabelFriendView> implements FriendListPresenter3 {
    /**
     * Both API handles are taken from the ServiceLocator singleton when the presenter is
     * constructed.
     */
    private VideoApi labelApi = ServiceLocator.getInstance().getVideoApi();
    private AccountApi userApi = ServiceLocator.getInstance().getAccountApi();

    public FriendListPresenterImpl2() {
    }

    @Override
    public void loadFriendList() {
        getView().showLoadingDialog();
        Subscription subscription = UserRepository.getFriends(true)
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> infoEntities) {
                        onSuccess(infoEntities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // The error path closes the dialog opened above, reports code 0 with the
                        // throwable's message, then switches the view to its error state.
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                        getView().showErrorView();
                    }
                    // onSuccess is a helper of this anonymous subscriber, not an
                    // HttpBaseSubscriber override; the possibly null list reaches the view before
                    // the dialog closes.
                    protected void onSuccess(@Nullable List<UserInfoEntity> result) {
                        getView().setMyFriendListData(result);
                        getView().dismissLoadingDialog();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadUserInfo(final int ucid, HttpBaseSubscriber<UserInfoEntity> friendSubscription) {
        // The parse step maps the String output of HttpResultTransformer into one UserInfoEntity,
        // so it must follow that compose; the caller's subscriber receives the entity or the error
        // directly.
        addSubscription(userApi.getUserDetail(ucid)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread())
                .subscribe(friendSubscription));
    }

    @Override
    public void loadLabelList() {
        getView().showLoadingDialog();
        Subscription labelSubscription = labelApi.getLabelList()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(LabelListEntity.class))
                .compose(SchedulerTransformers.<List<LabelListEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<LabelListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<LabelListEntity> entityList) {
                        onSuccess(entityList);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        // A failed label load shows the error but, unlike the friend list, does
                        // not switch to the error view.
                        getView().showError(e, 0, e.getMessage());
                    }

                    // Here the dialog is closed before the labels are handed over, the reverse of
                    // the friend list order.
                    protected void onSuccess(@Nullable List<LabelListEntity> entityList) {
                        getView().dismissLoadingDialog();
                        getView().setLabelListData(entityList);
                    }
                });
        addSubscription(labelSubscription);
    }
}
