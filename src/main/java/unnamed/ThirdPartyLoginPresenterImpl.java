/*
 * Logs a user in by phone number and password and drives the SetupView from the outcome. login
 * sends area code, number and password through UserAuthRepository.loginByPhone and registers the
 * subscription with addSubscription. Its subscriber shows errors with code 0 and the exception
 * message, sends a null user to nickname setup, and otherwise opens the main view and passes the
 * user's uid to MobclickAgent.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.umeng.analytics.MobclickAgent;

public class ThirdPartyLoginPresenterImpl extends SubscriptionPresenter<SetupView> implements ThirdPartyLoginPresenter {
    UserRelationApi accountRepository;
    ServiceBinding userRepository;

    public ThirdPartyLoginPresenterImpl() {
        this.userRepository = ServiceLocator.getInstance().getServiceBinding();
        this.accountRepository = ServiceLocator.getInstance().getUserRelationApi();
    }

    @Override
    public void login(String mobileArea, String mobile, String password) {
        // The request is composed with ioToMainThread, so the subscriber's callbacks are meant to
        // reach the view on the main thread.
        addSubscription(UserAuthRepository.loginByPhone(mobileArea, mobile, password).compose(SchedulerTransformers.<UserInfoEntity>ioToMainThread()).subscribe(new HttpBaseSubscriber(getView()) {
            @Override
            protected void _onError(Throwable e) {
                ThirdPartyLoginPresenterImpl.this.getView().showError(e, 0, e.getMessage());
            }

            @Override
            protected void _next(@Nullable Object userInfoEntity) {
                onUserInfo((UserInfoEntity) userInfoEntity);
            }

            protected void onUserInfo(@Nullable UserInfoEntity userInfo) {
                // A null result sends the view to nickname setup, and nothing is passed to
                // MobclickAgent.
                if (userInfo == null) {
                    ThirdPartyLoginPresenterImpl.this.getView().settingNickname();
                    return;
                }
                ThirdPartyLoginPresenterImpl.this.getView().goToMainView();
                MobclickAgent.c(String.valueOf(userInfo.getUid()));
            }
        }));
    }
}
