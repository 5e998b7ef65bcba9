/*
 * Password recovery screen: the user enters a phone number, requests a verification code, types it
 * in and continues to SettingNewPwdActivity. The injected VerifyCodePresenter sends both requests
 * and reports back through ResetPasswordView callbacks. onGetMobileCodeSuccess starts a resend
 * countdown, showError re-enables the request button for one status, and goToSettingNewPassword
 * opens the next screen with request code 0. When that screen returns RESULT_OK, this one finishes
 * too. The country code comes from BaseAccountActivity and is prefilled from the launching Intent.
 */
package com.cyvaza.wt.ui.activities.account;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Action0;
import rx.Subscription;
import rx.Observer;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.MobileArea;

import java.util.List;

import javax.inject.Inject;

import unnamed.AccountComponentImpl;
import unnamed.CountDownObservable;
import unnamed.InputValidator;
import unnamed.MobileAreaDialog;
import unnamed.ResetPasswordView;
import unnamed.ServiceModule;
import unnamed.VerifyCodePresenter;

public class ForgetPwdActivity extends BaseAccountActivity<ResetPasswordView, VerifyCodePresenter> implements ResetPasswordView {

    /**
     * Extra keys written by start and read in initData.
     */
    private static final String PARAM_MOBILE = "mobile";
    private static final String PARAM_MOBILE_AREA = "mobile_area";
    @BindView(R.id.mobile)
    EditText mMobileView;
    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;
    @BindView(R.id.get_mobile_code)
    TextView mGetMobileCodeView;
    @BindView(R.id.next)
    TextView mNextBtn;

    /**
     * Filled by initInjector. createPresenter returns this field, so injection has to run before
     * the presenter is created.
     */
    @Inject
    VerifyCodePresenter mForgetPwdPresenter;

    /**
     * Countdown shown on the request button; it is cancelled before each new request and in
     * onDestroy.
     */
    private Subscription mCountDownSubscribe;

    public static void start(Context context, String mobile, MobileArea mobileArea) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(PARAM_MOBILE, mobile);
        intent.putExtra(PARAM_MOBILE_AREA, mobileArea);
        context.startActivity(intent);
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // Prefill only on a fresh start; with saved state the Intent values are not applied again.
        if (bundle == null) {
            mMobileView.setText(getIntent().getStringExtra(PARAM_MOBILE));
            mMobileView.setSelection(mMobileView.getText().length());

            mMobileArea = (MobileArea) getIntent().getSerializableExtra(PARAM_MOBILE_AREA);
            bindMobileAreaView(mMobileArea);
        }
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the account component on each call and injects this activity, which sets
        // mForgetPwdPresenter.
        AccountComponentImpl.builder()
                .appComponent(getAppComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        checkInputValid();
    }

    // Enables the next button only for a valid mobile number and a non-empty code
    private void checkInputValid() {

        Observable<CharSequence> mobileObservable = RxTextView.textChanges(mMobileView);
        // textChanges emits the current text on subscribe. Skipping it for the code field means
        // combineLatest emits nothing until the code is first edited, so the next button keeps its
        // initial enabled state until then.
        Observable<CharSequence> mobileCodeObservable = RxTextView.textChanges(mMobileCodeView).skip(1);

        // Example: a valid number with code "1234" enables the button, and clearing the code
        // disables it again. The number is trimmed here but the code is not, so a code of only
        // spaces counts as non-empty.
        Observable.combineLatest(mobileObservable, mobileCodeObservable, (mobile, mobileCode) -> {
            if (!InputValidator.isValidMobile(mobile.toString().trim())) {
                return false;
            }
            if (TextUtils.isEmpty(mobileCode.toString())) {
                return false;
            }
            return true;
        }).subscribe(mNextBtn::setEnabled);
    }

    @NonNull
    @Override
    public VerifyCodePresenter createPresenter() {
        return mForgetPwdPresenter;
    }

    @OnClick(R.id.get_mobile_code)
    public void onClickGetMobileCode() {
        // The checks run in order: a blank number shows the prompt and an invalid one shows an
        // error. Only a valid number disables the button, cancels any running countdown and asks
        // the presenter for a code.
        String mobile = mMobileView.getText().toString().trim();
        if (!InputValidator.showIfBlank(this, mobile, getResources().getString(R.string.please_input_mobile))) {
            if (!InputValidator.isValidMobile(mobile)) {
                showErrorMsg(getString(R.string.invalide_phone_tip));
            } else {
                mGetMobileCodeView.setEnabled(false);
                unsubscribe();
                getPresenter().requestCode(getMobileAreaCode(), mobile);
            }
        }
    }

    @Override
    public void onGetMobileCodeSuccess() {
        showSuccessMsg(R.string.get_mobile_code_success);

        // Starts the resend countdown from 60; doOnSubscribe greys out and disables the button
        // before the first value arrives.
        mCountDownSubscribe = CountDownObservable.countDown(60)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mGetMobileCodeView.setEnabled(false);
                        mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_666));
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        // When the countdown completes, the button becomes a red resend action and
                        // is enabled again.
                        mGetMobileCodeView.setText(R.string.mobile_code_resend);
                        mGetMobileCodeView.setEnabled(true);
                        mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_red));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each value is shown with an S suffix, e.g. 42 becomes "42S".
                        mGetMobileCodeView.setText(integer + "S");
                    }
                });
    }

    @Override
    public void showError(Throwable t, int status, String value) {
        super.showError(t, status, value);
        // Re-enable the button when requesting the code failed
        if (status == 2) {
            mGetMobileCodeView.setEnabled(true);
        }
    }

    @OnClick(R.id.next)
    public void onClickNext() {
        String mobile = mMobileView.getText().toString().trim();
        String mobileCode = mMobileCodeView.getText().toString().trim();

        if (!InputValidator.showIfBlank(this, mobile, getString(R.string.please_input_mobile))) {
            if (!InputValidator.isValidMobile(mobile)) {
                showErrorMsg(R.string.please_check_mobile);
            } else if (!InputValidator.showIfBlank(this, mobileCode, getString(R.string.please_input_mobile_code))) {
                getPresenter().verifyCode(getMobileAreaCode(), mobile, mobileCode);
            }
        }
    }

    @Override
    public void goToSettingNewPassword() {
        // The fields are read again at callback time, so their current contents are what gets
        // passed on.
        String mobile = mMobileView.getText().toString().trim();
        String mobileCode = mMobileCodeView.getText().toString().trim();

        // Request code 0 is the one onActivityResult watches for, distinct from the base class's
        // country request code 5.
        SettingNewPwdActivity.startForResult(this, getMobileAreaCode(), mobile, mobileCode, 0);
    }

    /**
     * Picks an area from a dialog instead of the country screen and updates mMobileArea and the
     * code view directly, in the same "+code" form as bindMobileAreaView.
     */
    public void showMobileArea(List<MobileArea> mobileAreaList) {
        new MobileAreaDialog(this, mobileAreaList, new MobileAreaDialog.MobileAreaSelectListener() {
            @Override
            public void onMobileAreaSelect(MobileArea mobileArea) {
                mMobileArea = mobileArea;
                mCodeView.setText("+" + mobileArea.getCode());
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the country result first; a RESULT_OK from SettingNewPwdActivity
        // also closes this screen.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unsubscribe();
        super.onDestroy();
    }

    /**
     * Nulls the field after cancelling so that a second call does nothing.
     */
    private void unsubscribe() {
        if (mCountDownSubscribe != null && !mCountDownSubscribe.isUnsubscribed()) {
            mCountDownSubscribe.unsubscribe();
            mCountDownSubscribe = null;
        }
    }


}
