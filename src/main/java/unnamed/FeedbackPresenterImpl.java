/*
 * Submits the feedback text held by the view to the account API and reports the outcome to the
 * view. On either outcome the loading dialog opened before the request closes first. Mosby's
 * null-object base presenter gives a do-nothing view when none is attached, so late callbacks do
 * not throw.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class FeedbackPresenterImpl extends MvpNullObjectBasePresenter<FeedbackView> implements FeedbackPresenter {
    AccountApi api;

    public FeedbackPresenterImpl(AccountApi api) {
        this.api = api;

    }

    @Override
    public void submitFeedback() {
        // The text is read once, at call time, so later edits in the view do not change the
        // request.
        String feedbackInfo = getView().getFeedBackText();
        getView().showLoadingDialog();
        api.submitFeedback(feedbackInfo)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().dismissLoadingDialog();
                        getView().feedBackSuccess(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }
                });
    }
}
