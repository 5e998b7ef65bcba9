/*
 * Sends the code request and the account-binding request through UserAuthRepository and forwards
 * each outcome to the attached ResetPasswordView on the main thread. Both subscriptions go through
 * addSubscription, so detaching the view unsubscribes them.
 */
package unnamed;

import rx.Subscription;
import android.support.annotation.Nullable;

public class VerifyCodePresenterImpl extends SubscriptionPresenter<ResetPasswordView> implements VerifyCodePresenter {
    ServiceBinding api = ServiceLocator.getInstance().getServiceBinding();

    @Override
    public void requestCode(String mobileArea, String mobile) {
        // On success the view is told the code was sent, and the returned string is unused; on
        // failure showError gets code 2 and the error's message, which is also logged.
        Subscription request = UserAuthRepository.verifyCode(mobileArea, mobile)
                .compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>() {

                    @Override
                    protected void _next(@Nullable String o) {
                        onCodeSent(o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        VerifyCodePresenterImpl.this.getView().showError(e, 2, e.getMessage());
                        Logger.log("获取验证码失败："+e.getMessage());
                    }

                    protected void onCodeSent(@Nullable String code) {
                        VerifyCodePresenterImpl.this.getView().onGetMobileCodeSuccess();
                        Logger.log("获取验证码成功");
                    }
                });
        addSubscription(request);
    }

    @Override
    public void verifyCode(String mobileArea, String mobile, String code) {
        // Binds the account with the entered code. Success sends the view on to setting a new
        // password, and failure goes to showError with code 0. Unlike the one in requestCode, this
        // subscriber also gets the view in its constructor.
        Subscription request = UserAuthRepository.bindAccount(mobileArea, mobile, code)
                .compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>(getView()) {

                    @Override
                    protected void _next(@Nullable String o) {
                        onPasswordSettingReady(o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        VerifyCodePresenterImpl.this.getView().showError(e, 0, e.getMessage());
                    }

                    protected void onPasswordSettingReady(@Nullable String o) {
                        VerifyCodePresenterImpl.this.getView().goToSettingNewPassword();
                    }
                });
        addSubscription(request);
    }
}
