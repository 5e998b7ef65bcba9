/*
 * Fills a FriendListLoadView with the label list from VideoApi and the friend list from
 * UserRepository, delivering each on the main thread. The two loads share no state and may be
 * called in either order.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * Both requests are registered through addSubscription.
 */
public class LabelFriendPresenterImpl extends SubscriptionPresenter<FriendListLoadView> implements LabelFriendPresenter {
    private VideoApi labelService= ServiceLocator.getInstance().getVideoApi();
    @Override
    public void loadLabels() {
        addSubscription(labelService.getLabelList()
                .compose(HttpResultTransformer.<List<LabelListEntity>>createTransformer())
                .map(new GsonListFunc<LabelListEntity>(LabelListEntity.class))
                .compose(SchedulerTransformers.<List<LabelListEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<LabelListEntity>>() {
                    @Override
                    protected void _next(@Nullable List<LabelListEntity> labelListEntities) {
                        onLabelsLoaded(labelListEntities);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // A label error only flags a network error; unlike loadFriends, no dialog
                        // is dismissed here.
                        getView().setNetWorkError();
                    }

                    protected void onLabelsLoaded(@Nullable List<LabelListEntity> labelListEntities) {

                        getView().setLabelListData(labelListEntities);
                    }
                }));
    }

    @Override
    public void loadFriends() {
        // UserRepository.getFriends already yields List<UserInfoEntity>, so only the scheduler
        // transform is applied, with no HttpResultTransformer or map step.
        addSubscription(UserRepository.getFriends(true)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfos) {
                        onFriendsLoaded(userInfos);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // Both outcomes dismiss the loading dialog even though this method never
                        // shows it; a failure leaves the view's friend data unchanged.
                        getView().dismissLoadingDialog();
                    }

                    protected void onFriendsLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        getView().dismissLoadingDialog();
                        getView().setMyFriendListData(userInfos);
                    }
                }));
    }
}
