/*
 * Loads the friend list and deletes labels for a FriendDeleteView, and wraps each of these two
 * calls in a loading dialog that both the success and the error path dismiss. Label lists are
 * fetched into a subscriber the caller supplies. Each request runs the same chain:
 * HttpResultTransformer, a map to typed data, then SchedulerTransformers.ioToMainThread before the
 * subscriber sees it. A failure in either request the presenter handles itself ends with
 * setNetWorkError on the view.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * Friends come from AccountApi and labels from VideoApi. Only the label list request does not
 * go through addSubscription.
 */
public class FriendLabelPresenterImpl extends SubscriptionPresenter<FriendDeleteView> implements  FriendLabelPresenter {
    private AccountApi friendService = ServiceLocator.getInstance().getAccountApi();
    private VideoApi labelService=ServiceLocator.getInstance().getVideoApi();

    @Override
    public void loadFriends() {
        // The dialog is shown before subscribing, and both _onError and onFriendsLoaded dismiss
        // it, so any new exit path must dismiss it too.
        getView().showLoadingDialog();
        addSubscription(friendService.getFriends()
                .compose(HttpResultTransformer.<List<UserInfoEntity>>createTransformer())
                .map(new GsonListFunc<UserInfoEntity>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> userInfos) {
                        onFriendsLoaded(userInfos);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().setNetWorkError();
                    }

                    protected void onFriendsLoaded(@Nullable List<UserInfoEntity> userInfos) {
                        getView().dismissLoadingDialog();
                        getView().setMyFriendListData(userInfos);
                    }
                }));
    }

    @Override
    public void loadLabels(HttpBaseSubscriber<List<LabelListEntity>> labelListEntityHttpBaseSubscriber) {
        // The caller's subscriber receives the list and any error; this method touches neither the
        // view nor the loading dialog.
        labelService.getLabelList()
                .compose(HttpResultTransformer.<List<LabelListEntity>>createTransformer())
                .map(new GsonListFunc<LabelListEntity>(LabelListEntity.class))
                .compose(SchedulerTransformers.<List<LabelListEntity>>ioToMainThread())
                .subscribe(labelListEntityHttpBaseSubscriber);
    }

    /**
     * labelId is final so the anonymous subscriber can hand it back through deleteLabelSuccess,
     * telling the view which label the successful response belongs to.
     */
    @Override
    public void deleteLabel(final Integer labelId) {
        getView().showLoadingDialog();
        // The response body is not used, since _next ignores o; any successful response counts as
        // a completed deletion.
        addSubscription(labelService.deleteLabel(labelId)
                .compose(HttpResultTransformer.<Object>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().dismissLoadingDialog();
                        getView().deleteLabelSuccess(labelId);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().setNetWorkError();
                    }
                }));
    }


}
