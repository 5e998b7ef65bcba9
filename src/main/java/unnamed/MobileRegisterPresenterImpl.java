/*
 * Each request is switched to I/O and back to the main thread with SchedulerTransformers, then
 * handed to addSubscription. The view hears only success or showError, with a type code that tells
 * the failing step.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Both requests go through UserAuthRepository and are cancelled when the view detaches.
 */
public class MobileRegisterPresenterImpl extends SubscriptionPresenter<MobileRegisterView> implements MobileRegisterPresenter {

    @Override
    public void getMobileCode(String mobileArea, String mobile) {
        // The code string from the server is ignored, and only the fact of success reaches the
        // view.
        addSubscription(UserAuthRepository.requestCode(mobileArea, mobile)
                .compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    public void _next(@Nullable String s) {
                        getView().onGetMobileCodeSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Type 2 lets the view enable the code button again.
                        getView().showError(e, 2, e.getMessage());
                    }
                }));
    }

    @Override
    public void register(String mobileArea, String mobile, String code, String password) {
        addSubscription(UserAuthRepository.registerAccount(mobileArea, mobile, code, password)
                .compose(SchedulerTransformers.<String>ioToMainThread()).subscribe(new HttpBaseSubscriber<String>(getView()) {
                    @Override
                    public void _next(@Nullable String s) {
                        getView().onRegisterSuccess();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Type 0 marks a failed registration, as opposed to type 2 for a failed
                        // code request.
                        getView().showError(e, 0, e.getMessage());
                    }
                }));
    }
}
