/*
 * Backs a settings screen with four independent account API calls: sign out, save one key/value
 * setting, load account information, and load the user's system settings. Each call unwraps the
 * server result, parses it where a type is given, switches to the main thread and reports to the
 * view. Logout and the settings load open a loading dialog and close it on both outcomes. Saving a
 * setting and loading account info show no dialog. Mosby's null-object base presenter sends
 * callbacks that arrive after detaching to a do-nothing view.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.cyvaza.wt.data.bo.user.UserAccountInfo;
import com.cyvaza.wt.data.bo.user.UserSettingInfoEntity;

public class UserSettingPresenterImpl extends MvpNullObjectBasePresenter<SettingsView> implements UserSettingPresenter2 {
    AccountApi api;

    public UserSettingPresenterImpl(AccountApi api) {
        this.api = api;

    }

    @Override
    public void logout() {
        getView().showLoadingDialog();
        api.signOut()
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().dismissLoadingDialog();
                        getView().setUserLogout(entity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e,0,e.getMessage());
                    }

                });
    }


    @Override
    public void saveSetting(String showOnline, String s) {
        // The key and value are sent as given; only success or the error is reported, with no
        // local side effects.
        api.saveSetting(showOnline, s)
                .compose(HttpResultTransformer.createTransformer())
                .map(new ObjectParseFunc<Object>())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber<Object>() {
                    @Override
                    protected void _next(@Nullable Object entity) {
                        getView().setSettingSuccess();

                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                    }
                });
    }

    @Override
    public void loadAccountInfo() {
        api.getAccountInfo()
                .compose(HttpResultTransformer.<UserAccountInfo>createTransformer())
                .map(new ObjectParseFunc<UserAccountInfo>(UserAccountInfo.class))
                .compose(SchedulerTransformers.<UserAccountInfo>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserAccountInfo>() {
                    @Override
                    protected void _next(@Nullable UserAccountInfo accountInfo) {
                        showAccountInfo(accountInfo);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                       // A failed account info load only shows the error, since no dialog was
                       // opened for it.
                       getView().showError(e, 0, e.getMessage());
                    }

                    protected void showAccountInfo(@Nullable UserAccountInfo accountInfo) {
                        getView().setUserAccountInfo(accountInfo);

                    }
                });
    }

    @Override
    public void loadUserSetting() {
        getView().showLoadingDialog();
        // The user settings come from getSystemStatus and are parsed into UserSettingInfoEntity.
        api.getSystemStatus()
                .compose(HttpResultTransformer.<UserSettingInfoEntity>createTransformer())
                .map(new ObjectParseFunc<UserSettingInfoEntity>(UserSettingInfoEntity.class))
                .compose(SchedulerTransformers.<UserSettingInfoEntity>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<UserSettingInfoEntity>() {
                    @Override
                    protected void _next(@Nullable UserSettingInfoEntity settingInfoEntity) {
                        showSettingInfo(settingInfoEntity);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                    }

                    protected void showSettingInfo(@Nullable UserSettingInfoEntity settingInfoEntity) {
                        // The view receives the settings before the dialog closes, the reverse of
                        // the order on the failure path.
                        getView().setUserSettingInfo(settingInfoEntity);
                        getView().dismissLoadingDialog();
                    }
                });
    }
}
