/*
 * Lets the user enter a mobile number, request a verification code for it and bind it, then hands
 * the number back to the caller. bindPhone and getPhoneCode check the input before passing it to
 * the injected PhoneBindPresenter, which answers through the PhoneBindView callbacks in this
 * class. After a successful code request, a countdown subscription keeps the request button
 * disabled. getCodeSuccess, unsubscribe and onDestroy share that Subscription field. A successful
 * bind and the already-bound callback both set RESULT_OK with the number under NUMBER and finish.
 */
package com.cyvaza.wt.ui.activities.user;

import rx.Subscription;
import rx.Observer;
import rx.functions.Action0;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.MobileArea;
import com.cyvaza.wt.ui.activities.account.BaseAccountActivity;

import java.util.List;

import javax.inject.Inject;

import unnamed.CountDownObservable;
import unnamed.InputValidator;
import unnamed.Logger;
import unnamed.PhoneBindPresenter;
import unnamed.PhoneBindView;
import unnamed.UserActivityComponentImpl;
import unnamed.PresenterModule;

public class UserSettingBindPhoneActivity extends BaseAccountActivity<PhoneBindView, PhoneBindPresenter>
        implements PhoneBindView {
    /**
     * Extra key under which the entered number is placed in the result Intent.
     */
    public static final String NUMBER = "number";
    public static final int NICKNAMECODE = 1000;
    public static final int BINDNUMBER = 100;
    /**
     * Filled by initInjector; createPresenter returns this field, so it is null unless injection
     * has already run.
     */
    @Inject
    PhoneBindPresenter mUserSettingBindPhonePresenter;
    @BindView(R.id.mobile)
    EditText mMobileView;
    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;
    @BindView(R.id.get_mobile_code)
    TextView mGetMobileCodeView;
    @BindView(R.id.bind)
    TextView bindTextView;
    private Subscription mCountDownSubscribe;

    /**
     * Use this overload when the caller needs the bound number back as a result; the Context
     * overload below starts the screen without asking for a result.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserSettingBindPhoneActivity.class),
                requestCode);
    }

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, UserSettingBindPhoneActivity.class));
    }

    /**
     * The check skips subscriptions that have already finished; the field is nulled only when an
     * unsubscribe actually happened here.
     */
    private void unsubscribe() {
        if (mCountDownSubscribe != null && !mCountDownSubscribe.isUnsubscribed()) {
            mCountDownSubscribe.unsubscribe();
            mCountDownSubscribe = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so its callbacks no longer touch this activity's
        // views.
        unsubscribe();
        super.onDestroy();
    }

    @Override
    @NonNull
    public PhoneBindPresenter createPresenter() {
        return mUserSettingBindPhonePresenter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.content_user_setting_bind_phone;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the user component from the app component and a PresenterModule, then injects
        // this activity, which sets mUserSettingBindPhonePresenter.
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent())
                .setUserModule(new PresenterModule()).build().inject(this);
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void initViews() {
        super.initViews();
        // The toolbar "complete" action runs the same bindPhone path as the bind button.
        addMenuLayout(R.string.complete, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    @OnClick({R.id.get_mobile_code, R.id.bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_mobile_code:
                getPhoneCode();
                break;
            case R.id.bind:
                bindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: blank number, invalid number, blank code. The first failure shows its
     * message and returns, so the presenter is called only with a valid number and a non-blank
     * code.
     */
    private void bindPhone() {
        String phone = mMobileView.getText().toString().trim();
        String code = mMobileCodeView.getText().toString().trim();

        if (InputValidator.showIfBlank(this, phone, "请输入手机号!")) {
            return;
        }

        if (!InputValidator.isValidMobile(phone)) {
            toast(R.string.phonwvalid);
            return;
        }

        if (InputValidator.showIfBlank(this, code, "请填写验证码")) {
            return;
        }
        // The area code comes from the base account activity and is sent along with the trimmed
        // number and code.
        getPresenter().bindPhone(getMobileAreaCode(), phone, code);
    }

    private void getPhoneCode() {
        String phone = mMobileView.getText().toString().trim();

        if (InputValidator.showIfBlank(this, phone, "请输入手机号!")) {
            return;
        }

        if (!InputValidator.isValidMobile(phone)) {
            toast(R.string.phonwvalid);
            return;
        }

        // Disabling the button before the request blocks duplicate requests; getCodeFailed enables
        // it again if the request fails.
        mGetMobileCodeView.setEnabled(false);
        getPresenter().requestPhoneCode(getMobileAreaCode(), phone);
    }

    public void showMobileArea(List<MobileArea> mobileArea) {

    }

    @Override
    public void getCodeSuccess() {
        Logger.info("获取验证码成功");
        showSuccessMsg(getString(R.string.get_photo_code));
        // Binding becomes possible only once a code has been sent.
        bindTextView.setEnabled(true);
        // Cancels any countdown still running, so a second success does not leave two countdowns
        // writing to the same button.
        unsubscribe();

        // Each emitted number is shown with an "S" suffix, so 42 is displayed as "42S".
        mCountDownSubscribe = CountDownObservable.countDown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // doOnSubscribe runs when the subscription starts, so the button is greyed out
                // before the first tick.
                mGetMobileCodeView.setEnabled(false);
                mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_666));
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                // When the countdown completes, the button gets retry text, is enabled again and
                // turns red.
                mGetMobileCodeView.setText(R.string.try_get);
                mGetMobileCodeView.setEnabled(true);
                mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_red));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer num) {
                mGetMobileCodeView.setText(num + "S");
            }
        });
    }

    @Override
    public void getCodeFailed() {
        // After a failed request, the user can ask for a code again but cannot bind.
        mGetMobileCodeView.setEnabled(true);
        bindTextView.setEnabled(false);
    }

    @Override
    public void bindPhoneSuccess(String phone) {
        toast(R.string.bind_photo_success);
        Intent data = new Intent(this, UserSettingActivity.class);
        // The returned number is re-read from the input field rather than taken from the phone
        // parameter.
        data.putExtra(NUMBER, mMobileView.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void photoNumberAlreadyBind() {
        Logger.info("手机号码已经绑定");
        Intent data = new Intent(this, UserSettingActivity.class);
        data.putExtra(NUMBER, mMobileView.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
