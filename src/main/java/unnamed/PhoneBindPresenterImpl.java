/*
 * Handles phone binding in two steps: request a verification code, then bind the phone with that
 * code and a ticket. The code request goes through the injected AccountApi. The bind goes through
 * a service binding obtained from the service locator in the constructor. Results reach the view
 * on the main thread, and only the bind step shows a loading dialog.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

public class PhoneBindPresenterImpl extends MvpNullObjectBasePresenter<PhoneBindView> implements PhoneBindPresenter {
    /**
     * Holds the service binding from the service locator; bindPhone sends its request through it.
     */
    ServiceBinding accountApi;
    AccountApi api;
    SettingsStore repo;
    CommonApi store;

    public PhoneBindPresenterImpl(AccountApi api, CommonApi store, SettingsStore repo) {
        this.api = api;
        this.store = store;
        this.repo = repo;
        this.accountApi = ServiceLocator.getInstance().getServiceBinding();
    }

    @Override
    public void requestPhoneCode(String code, String phoneNumber) {
        Logger.log("code=" + code + " phoneNumber=" + phoneNumber);
        // code is parsed as an integer before the request exists, so a non-numeric code throws
        // NumberFormatException in the caller rather than reaching _onError. For example, "42" is
        // sent as 42.
        api.bindMobile(Integer.parseInt(code), phoneNumber)
                .compose(HttpResultTransformer.<String>createTransformer())
                .map(new ObjectParseFunc<String>(String.class))
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>(){
                    @Override
                    protected void _next(@Nullable String s) {
                        showCodeResult(s);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().showError(e, 0, e.getMessage());
                        // After showing the error, the view is told the code request failed.
                        getView().getCodeFailed();
                    }
                   //验证码发送成功
                    protected void showCodeResult(@Nullable String s) {
                        // The returned string is ignored; only the fact of success reaches the
                        // view.
                        getView().getCodeSuccess();
                    }
                });
    }


    @Override
    public void bindPhone(String phone, String code, String ticket) {
        getView().showLoadingDialog();
        // This chain has no parse step and uses a raw subscriber, so the unwrapped value arrives
        // as Object. It must be a String, or the cast in _next throws.
        accountApi.bindPhone(phone, code, ticket)
               .compose(HttpResultTransformer.createTransformer())
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(new HttpBaseSubscriber(){
                    @Override
                    protected void _next(@Nullable Object o) {
                        showBindResult((String) o);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        getView().dismissLoadingDialog();
                        getView().showError(e, 0, e.getMessage());
                        // One exact server message additionally triggers the already-bound view
                        // state; any other error only shows the message.
                        if ("手机号已绑定".equals(e.getMessage())){
                            getView().photoNumberAlreadyBind();
                        }
                    }

                    //绑定手机号成功
                    protected void showBindResult(@Nullable String s) {
                        getView().dismissLoadingDialog();
                        getView().bindPhoneSuccess(s);
                    }
                });
    }


}
