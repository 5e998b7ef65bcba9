/*
 * Loads the privacy settings from the account API as a single string and hands it to the view on
 * the main thread. Failure closes the loading dialog opened at the start and shows the error.
 * Mosby's null-object base presenter gives callbacks a do-nothing view when none is attached.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class PrivacyInfoPresenterImpl extends MvpNullObjectBasePresenter<PrivacyView> implements PrivacyInfoPresenter {
    private AccountApi api;

    public PrivacyInfoPresenterImpl(AccountApi api) {
        this.api = api;

    }

    @Override
    public void loadPrivacyInfo() {
        getView().showLoadingDialog();
        api.getPrivacySettings()
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<String>(String.class))
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _next(@Nullable String s) {
                        showPrivacyInfo(s);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    // The parsed string, which may be null, goes to the view as is.
                    protected void showPrivacyInfo(@Nullable String s) {
                        getView().setPrivacyInfo(s);
                    }
                });
    }
}
