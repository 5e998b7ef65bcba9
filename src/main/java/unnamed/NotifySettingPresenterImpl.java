/*
 * Saves one notification setting on the server and, after success, mirrors it into the IM
 * manager's local settings. The key and value are final so the success callback can inspect them
 * after the request returns. Failure only shows the error; no loading dialog is involved.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class NotifySettingPresenterImpl extends MvpNullObjectBasePresenter<GeneralSettingView> implements NotifySettingPresenter {
    AccountApi api;

    public NotifySettingPresenterImpl(AccountApi api) {
        this.api = api;

    }

    @Override
    public void saveNotifySetting(final String key, final String value) {
        api.saveSetting(key, value)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().setSettingSuccess();
                        // Only the keys notice and voice, matched ignoring case, are mirrored
                        // locally; other keys only update the view. Any value except 0 counts as
                        // on: value 1 enables offline push, and 0 disables it. For these keys
                        // value must be non-null, since equalsIgnoreCase is called on it.
                        if ("notice".equalsIgnoreCase(key)) {
                            ImManager.getInstance().setOfflinePushEnabled(!value.equalsIgnoreCase("0"));
                        } else if ("voice".equalsIgnoreCase(key)) {
                            ImManager.getInstance().setOfflineSound(!value.equalsIgnoreCase("0"));
                        }
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }
                });
    }
}
