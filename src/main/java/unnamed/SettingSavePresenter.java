/*
 * Saves one setting as a key and value through the account API and reports success or the error to
 * a settings view. It implements UserSettingPresenter on Mosby's null-object base presenter, so
 * callbacks after the view detaches reach a do-nothing view instead of throwing. No loading dialog
 * is shown, and the server's reply value is not used beyond signalling success.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class SettingSavePresenter extends MvpNullObjectBasePresenter<SettingView> implements UserSettingPresenter {
    AccountApi api;

    public SettingSavePresenter(AccountApi api) {
        this.api = api;

    }

    @Override
    public void updateSetting(String key, String value) {
        api.saveSetting(key, value)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object o) {
                        getView().setSettingSuccess();
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }
                });

    }
}
