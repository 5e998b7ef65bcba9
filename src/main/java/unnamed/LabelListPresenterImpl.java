/*
 * Implements LabelListPresenter directly against the API objects: each request passes through
 * HttpResultTransformer, a parse function into entities and the scheduler transformer.
 * loadFriendList and deleteLabel drive the view's loading dialog and error display themselves.
 * loadLabelList forwards everything to the subscriber it is given. None of the three methods
 * passes its Subscription to addSubscription; the value returned by subscribe is discarded.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.LabelListEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

public class LabelListPresenterImpl extends SubscriptionPresenter<FriendListView2> implements LabelListPresenter {
    private AccountApi userApi = ServiceLocator.getInstance().getAccountApi();
    private VideoApi labelApi =ServiceLocator.getInstance().getVideoApi();

    public LabelListPresenterImpl() {
    }

    @Override
    public void loadFriendList() {
        getView().showLoadingDialog();
        // Unlike FriendListPresenterImpl2, the friend list is read from userApi.getFriends and
        // parsed with GsonListFunc rather than fetched through UserRepository.
        userApi.getFriends()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(UserInfoEntity.class))
                .compose(SchedulerTransformers.<List<UserInfoEntity>>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<List<UserInfoEntity>>() {
                    @Override
                    protected void _next(@Nullable List<UserInfoEntity> result) {
                        onSuccess(result);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // On failure the dialog opened above is closed, the error is shown with
                        // code 0, and the view switches to its error state.
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                        getView().showErrorView();
                    }

                    // onSuccess is a local helper of the subscriber; the list, possibly null, goes
                    // to the view before the dialog closes.
                    protected void onSuccess(@Nullable List<UserInfoEntity> result) {
                        getView().setMyFriendListData(result);
                        getView().dismissLoadingDialog();
                    }
                });
    }




    @Override
    public void loadLabelList(HttpBaseSubscriber<List<LabelListEntity>> friendListSubscription) {
        // No loading dialog is shown here; any progress or error display is left to
        // friendListSubscription.
        labelApi.getLabelList()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new GsonListFunc<>(LabelListEntity.class))
                .compose(SchedulerTransformers.<List<LabelListEntity>>ioToMainThread())
                .subscribe(friendListSubscription);
    }

    @Override
    public void deleteLabel(final Integer labelId,int which) {
        getView().showLoadingDialog();
        // labelId is final so the anonymous subscriber can pass the same value to
        // deleteLabelSuccess once the server accepts the delete; failures report code 0.
        labelApi.deleteLabel(labelId)
                .compose(HttpResultTransformer.<Object>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object result) {
                        getView().dismissLoadingDialog();
                        getView().deleteLabelSuccess(labelId);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                });
    }


}
