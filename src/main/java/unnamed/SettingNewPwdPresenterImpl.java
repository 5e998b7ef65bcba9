/*
 * Presenter for the password reset's final step. It shows a loading dialog, runs the reset on the
 * io-to-main scheduling, and on success dismisses the dialog and tells the view.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * The new password goes through UserAuthRepository.resetPassword, which hashes it.
 */
public class SettingNewPwdPresenterImpl extends SubscriptionPresenter<SettingNewPwdView> implements SettingNewPwdPresenter {

    @Override
    public void setNewPassword(String mobileArea, String mobile, String code, String password) {
        getView().showLoadingDialog();
        // The subscription is registered with the presenter so it can be tracked along with its
        // other subscriptions.
        addSubscription(UserAuthRepository.resetPassword(mobileArea, mobile, code, password)
                .compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>(getView()) {
                    @Override
                    public void _next(@Nullable String s) {
                        // The loading dialog is dismissed only in the success branch.
                        getView().dismissLoadingDialog();
                        getView().onSettingNewPwdSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Errors reach the view with code 0 and the exception's message.
                        getView().showError(e, 0, e.getMessage());
                    }
                }));
    }
}
