/*
 * Creates a label through the video API and hands the created label to the view. The result is
 * unwrapped, parsed into a UserLabelEntity and delivered on the main thread. addSubscription keeps
 * the subscription in the base presenter. Both outcomes close the loading dialog that createLabel
 * opens.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.video.UserLabelEntity;

public class LabelCreatePresenterImpl extends SubscriptionPresenter<LabelCreateView> implements LabelCreatePresenter {

    /**
     * Fetched from the service locator during construction, so the locator must be set up before
     * this presenter is created.
     */
    private VideoApi labelApi = ServiceLocator.getInstance().getVideoApi();

    public LabelCreatePresenterImpl() {
    }

    @Override
    public void createLabel(String labelName, String descInfo) {
        getView().showLoadingDialog();
        addSubscription(labelApi.createLabel(labelName, descInfo)
                .compose(HttpResultTransformer.<UserLabelEntity>createTransformer())
                .map(new ObjectParseFunc<UserLabelEntity>(UserLabelEntity.class))
                .compose(SchedulerTransformers.<UserLabelEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserLabelEntity>() {
                    @Override
                    protected void _next(@Nullable UserLabelEntity labelEntity) {
                        showCreatedLabel(labelEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    // Success closes the dialog before passing the label, which may be null, to
                    // the view.
                    protected void showCreatedLabel(@Nullable UserLabelEntity labelEntity) {
                        getView().dismissLoadingDialog();
                        getView().createLabelSuccess(labelEntity);
                    }
                }));
    }
}
