/*
 * Runs the phone-number and password sign-in screen. Dagger injects the presenter in initInjector,
 * and createPresenter hands that instance to the base class. initViews then prefills the last-used
 * mobile number and ties the login button's enabled state to the two inputs. A login click sends
 * the area code, phone and password to the presenter, which answers through the SetupView
 * callbacks. On success the number is saved for next time before moving on to the main screen or
 * profile setup.
 */
package com.cyvaza.wt.ui.activities.account;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Func2;
import rx.functions.Action1;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.MobileArea;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import javax.inject.Inject;

import unnamed.AccountComponentImpl;
import unnamed.AppInstallPrefs;
import unnamed.InputValidator;
import unnamed.LoginNavigator;
import unnamed.MobileAreaDialog;
import unnamed.ServiceModule;
import unnamed.ThirdPartyLoginPresenter;
import unnamed.SetupView;
import unnamed.UserInfoPrefs;
import unnamed.ViewThrottle;

public class MobileLoginActivity extends BaseAccountActivity<SetupView, ThirdPartyLoginPresenter> implements SetupView {

    private static final int REQUEST_CODE_COUNTRY = 0x05;

    @Inject
    ThirdPartyLoginPresenter mLoginPresenter;

    @BindView(R.id.mobile)
    EditText mMobileView;

    @BindView(R.id.password)
    EditText mPasswordView;

    @BindView(R.id.login)
    TextView mLoginBtn;


    public static void start(Context context) {
        Intent intent = new Intent(context, MobileLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts this screen as the root of a new task, clearing every activity already in it.
     */
    public static void start(Context context, boolean isGoToMainWhenFinish) {
        Intent intent = new Intent(context, MobileLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ThirdPartyLoginPresenter createPresenter() {
        // Returns the injected field, so it is null unless inject(this) from initInjector has
        // already run.
        return mLoginPresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mobile_login;
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }


    @Override
    public void initInjector() {
        super.initInjector();
        AccountComponentImpl.builder()
                .appComponent(getAppComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Subscribes before the saved number is set, so that setText reaches the mobile stream as
        // a real change rather than the skipped initial value.
        checkInputValid();
        mMobileView.setText(AppInstallPrefs.getInstance(this).getLoginMobile());
        // 光标在最后
        mMobileView.setSelection(mMobileView.getText().toString().length());
        // 登录
        ViewThrottle.bindThrottledClick(mLoginBtn, new Action1<Void>() {
            @Override
            public void call(Void p) {
                onClickLogin();
            }
        });

    }

    /**
     * Each textChanges stream emits the current text on subscribe, and skip(1) drops that value.
     * combineLatest waits for a value from each stream, so the button state first updates only
     * after both fields have changed. Example: the prefilled number emits once, then the first
     * typed password character triggers the first check.
     */
    private void checkInputValid() {
        Observable<CharSequence> mobileCodeObservable = RxTextView.textChanges(mMobileView).skip(1);
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(mPasswordView).skip(1);

        Observable.combineLatest(mobileCodeObservable, passwordObservable,
                new Func2<CharSequence, CharSequence, Boolean> () {
                    @Override
                    public Boolean call(CharSequence mobileCode, CharSequence password) {
                        // Both inputs are trimmed before validation. The mobile is checked first,
                        // and if it fails the method returns false without checking the password.
                        String mobileCodeStr = mobileCode.toString().trim();
                        if (!InputValidator.isValidMobile(mobileCodeStr)) {
                            return false;
                        }

                        String passwordStr = password.toString().trim();

                        return InputValidator.isPasswordLengthValid(passwordStr);
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isOk) {
                        mLoginBtn.setEnabled(isOk);
                    }
                });
    }

    public void onClickLogin(){
        String phone = mMobileView.getText().toString().trim();
        // The phone is trimmed, but the password is sent as typed, without the trimming used when
        // validating it.
        String password = mPasswordView.getText().toString();
        getPresenter().login(getMobileAreaCode(), phone, password);
    }

    public void showMobileArea(List<MobileArea> areaList) {
        showAreaSelectDialog(areaList);
    }

    @OnClick(R.id.register)
    public void onClickRegister() {
        MobileRegisterActivity.start(this);
    }

    @OnClick(R.id.forget_pwd)
    public void onClickForgetPwd() {
        // Passes the untrimmed mobile text and the currently selected area to the reset screen.
        ForgetPwdActivity.start(this, mMobileView.getText().toString(),  mMobileArea);
    }

    private void showAreaSelectDialog(@Nullable List<MobileArea> areaList) {
        new MobileAreaDialog(this, areaList, new MobileAreaDialog.MobileAreaSelectListener() {
            @Override
            public void onMobileAreaSelect(MobileArea mobileArea) {
                // Stores the choice for later calls and shows its code with a plus sign; for
                // example, a code of 86 becomes +86.
                mMobileArea = mobileArea;
                mCodeView.setText("+" + mobileArea.getCode());
            }
        }).show();
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    @Override
    public void settingNickname() {
        // Saves the number so initViews prefills it next time. Unlike LoginRegisterActivity, this
        // does not finish the screen.
        AppInstallPrefs.getInstance(this).setLoginMobile(mMobileView.getText().toString());
        UserInfoSettingActivity.start(this);
    }

    @Override
    public void goToMainView() {
        AppInstallPrefs.getInstance(this).setLoginMobile(mMobileView.getText().toString());
        // Concatenating the user id with an empty string turns it into a string.
        MobclickAgent.c(UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid()+"");
        LoginNavigator.goToMain(this, null);
    }

}
