/*
 * Sends label delete and rename requests for a LabelEditView and reports each outcome back to it.
 * Both methods share one shape: show a loading dialog, pass the API observable through
 * HttpResultTransformer, ObjectParseFunc and the scheduler transformer, and subscribe a handler
 * that closes the dialog on either path. The response payload is ignored. The view is told using
 * the method's own arguments, so the values echoed back are what the caller sent, not what the
 * server returned.
 */
package unnamed;

import android.support.annotation.Nullable;

public class LabelEditPresenter extends SubscriptionPresenter<LabelEditView> implements InvitePresenter {
    /**
     * Both label requests go through this VideoApi handle from ServiceLocator.
     */
    private VideoApi videoApi = ServiceLocator.getInstance().getVideoApi();
    private AccountApi accountApi = ServiceLocator.getInstance().getAccountApi();


    /**
     * deleteLabel sends a delete for the given label id. On success the view gets the same labelId
     * back so it can drop that label locally.
     */
    @Override
    public void deleteLabel(final int labelId) {
        getView().showLoadingDialog();
        addSubscription(videoApi.deleteLabel(labelId)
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
                        // A failed delete reports code 0 with the throwable's message and sends no
                        // label callback, so the view keeps its labels.
                        getView().showError(e, 0, e.getMessage());
                    }
                }));
    }

    @Override
    public void modifyLabel(final int labelId,final String labelName,String labelFriends) {
        getView().showLoadingDialog();
        // labelFriends only goes into the request; labelId and labelName are final so the
        // anonymous subscriber can pass them to modifyLabelSuccess after the server accepts the
        // change.
        addSubscription(videoApi.modifyLabel(labelId, labelName, labelFriends)
                .compose(HttpResultTransformer.<Object>createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.<Object>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object result) {
                        getView().dismissLoadingDialog();
                        getView().modifyLabelSuccess(labelId,labelName);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }
                }));
    }



}
