/*
 * Runs the phone-number registration screen: the user enters a mobile number, requests an SMS
 * code, then sends the number, code and password to the injected presenter. Three text-change
 * streams are combined so the Next button is enabled only while the inputs pass local checks. Next
 * clicks go through ViewThrottle, and onClickNext then repeats the checks with an error message
 * for each. A successful code request starts CountDownObservable.countDown(60), and that
 * subscription is kept in a field so a new request or onDestroy can cancel it. Presenter callbacks
 * either move on to the user-info step or, for error type 2, turn the code button back on.
 */
package com.cyvaza.wt.ui.activities.account;

import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Func3;
import rx.functions.Action1;
import rx.functions.Action0;
import rx.Subscription;
import rx.Observer;
import rx.Observable;
import android.content.Context;
import android.content.Intent;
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
import unnamed.AppInstallPrefs;
import unnamed.CountDownObservable;
import unnamed.InputValidator;
import unnamed.MobileAreaDialog;
import unnamed.MobileRegisterPresenter;
import unnamed.MobileRegisterView;
import unnamed.ServiceModule;
import unnamed.ViewThrottle;

public class MobileRegisterActivity extends BaseAccountActivity<MobileRegisterView, MobileRegisterPresenter> implements MobileRegisterView {

    @BindView(R.id.mobile)
    EditText mMobileView;
    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;
    @BindView(R.id.get_mobile_code)
    TextView mGetMobileCodeView;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.next)
    TextView mNextBtn;

    /**
     * Filled in by the account component in initInjector. createPresenter returns this field as it
     * is, so it is null if the presenter is requested before injection.
     */
    @Inject
    MobileRegisterPresenter mMobileRegisterPresenter;

    /**
     * The running countdown, so that unsubscribe can stop it. It is null before the first
     * successful code request and after unsubscribe has cancelled it.
     */
    private Subscription mCountDownSubscribe;

    public static void start(Context context){
        Intent intent = new Intent(context, MobileRegisterActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MobileRegisterPresenter createPresenter() {
        return mMobileRegisterPresenter;
    }

    @Override
    public void initInjector() {
        // The base injection runs first, then a component built on the app component injects
        // mMobileRegisterPresenter into this activity.
        super.initInjector();
        // 注入本界面所需的依赖
        AccountComponentImpl.builder().appComponent(getAppComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        checkInputValid();
        // Next has no @OnClick binding, so its clicks reach onClickNext only through
        // ViewThrottle.bindThrottledClick.
        ViewThrottle.bindThrottledClick(mNextBtn, new Action1<Void>() {
            @Override
            public void call(Void v) {
                onClickNext();
            }
        });
    }

    /**
     * 检查输入是否有效
     */
    private void checkInputValid(){
        // RxTextView emits the current text on subscription, and skip(1) drops that value. As a
        // result, combineLatest emits nothing until all three fields have been edited at least
        // once, and until then Next stays disabled by the line below.
        Observable<CharSequence> mobileSeq = RxTextView.textChanges(mMobileView).skip(1);
        Observable<CharSequence> codeSeq = RxTextView.textChanges(mMobileCodeView).skip(1);
        Observable<CharSequence> passwordSeq = RxTextView.textChanges(mPasswordView).skip(1);
        mNextBtn.setEnabled(false);
        // After all three streams have emitted, any edit re-checks the latest values in a fixed
        // order: trimmed mobile, trimmed password length, then a non-empty code. The first failing
        // check yields false.
        Observable.combineLatest(mobileSeq, codeSeq, passwordSeq,
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>(){

            @Override
            public Boolean call(CharSequence mobile, CharSequence mobileCode, CharSequence password) {
                if(!InputValidator.isValidMobile(mobile.toString().trim())){
                    return false;
                }
                if(!InputValidator.isPasswordLengthValid(password.toString().trim())){
                    return false;
                }
                if(TextUtils.isEmpty(mobileCode.toString())){
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean valid) {
                mNextBtn.setEnabled(valid);
            }
        });
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mobile_register;
    }

    @OnClick(R.id.get_mobile_code)
    public void onClickGetMobileCode(){
        String mobile = mMobileView.getText().toString().trim();
        if(InputValidator.showIfBlank(MobileRegisterActivity.this, mobile, getString(R.string.please_input_mobile))){
            return;
        }
        if(!InputValidator.isValidMobile(mobile)){
            showErrorMsg(getString(R.string.invalide_phone_tip));
            return;
        }
        // Disabled before the request so the user cannot tap it again while it is pending.
        // onGetMobileCodeSuccess keeps it disabled during the countdown, and showError with type 2
        // turns it back on.
        mGetMobileCodeView.setEnabled(false);

        // Stopping any running countdown here keeps a late tick or completion from the previous
        // request from overwriting the button text or re-enabling it.
        unsubscribe();// 取消之前注册的倒计时

        getPresenter().getMobileCode(getMobileAreaCode(), mobile);
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own message: blank
     * mobile, invalid mobile, blank code, blank password, password length. For example, a valid
     * mobile with both code and password empty shows only the message asking for the code.
     */
    public void onClickNext(){
        String mobile = mMobileView.getText().toString().trim();
        String mobileCode = mMobileCodeView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        if(InputValidator.showIfBlank(MobileRegisterActivity.this, mobile, getString(R.string.please_input_mobile))){
            return;
        }
        if(!InputValidator.isValidMobile(mobile)){
            showErrorMsg(getString(R.string.please_check_mobile));
            return;
        }
        if(InputValidator.showIfBlank(MobileRegisterActivity.this, mobileCode, getString(R.string.please_input_mobile_code))){
            return;
        }
        if(InputValidator.showIfBlank(MobileRegisterActivity.this, password, getString(R.string.please_input_pwd))){
            return;
        }
        if(!InputValidator.isPasswordLengthValid(password)){
            showErrorMsg(getString(R.string.please_check_pwd_length));
            return;
        }

        getPresenter().register(getMobileAreaCode(), mobile, mobileCode, password);
    }

    @Override
    public void onRegisterSuccess() {
        // Saves the field text as typed, without the trim that onClickNext applies before calling
        // register.
        AppInstallPrefs.getInstance(this).setLoginMobile(mMobileView.getText().toString());
        // 进入下一步填写用户信息
        UserInfoSettingActivity.start(this);
    }

    @Override
    public void onGetMobileCodeSuccess() {
        showSuccessMsg(R.string.get_mobile_code_success);
        // doOnSubscribe sets the disabled grey state as the countdown starts. Each onNext writes
        // the value plus "S" into the button, and onCompleted switches to the resend text, enables
        // the button and turns it red.
        mCountDownSubscribe = CountDownObservable.countDown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mGetMobileCodeView.setEnabled(false);
                mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_666));
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                mGetMobileCodeView.setText(R.string.mobile_code_resend);
                mGetMobileCodeView.setEnabled(true);
                mGetMobileCodeView.setTextColor(getResources().getColor(R.color.text_red));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                mGetMobileCodeView.setText(integer + "S");
            }
        });
    }

    @Override
    public void showError(Throwable e, int type, String msg) {
        super.showError(e, type, msg);
        // 错误类型为 2 时允许重新获取验证码
        if(type == 2){
            mGetMobileCodeView.setEnabled(true);
        }
    }

    /**
     * The chosen area is stored in mMobileArea and its code is shown with a leading "+"; for
     * example, code 86 is shown as "+86".
     */
    public void showMobileArea(List<MobileArea> list) {
        new MobileAreaDialog(this, list, new MobileAreaDialog.MobileAreaSelectListener() {
            @Override
            public void onMobileAreaSelect(MobileArea mobileArea) {
                MobileRegisterActivity.this.mMobileArea = mobileArea;
                MobileRegisterActivity.this.mCodeView.setText("+" + mobileArea.getCode());
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the base teardown so that no later tick updates this
        // activity's views.
        unsubscribe();
        super.onDestroy();
    }

    private void unsubscribe(){
        // The reference is cleared only when a live subscription is cancelled here.
        if(mCountDownSubscribe != null && !mCountDownSubscribe.isUnsubscribed()){
            mCountDownSubscribe.unsubscribe();
            mCountDownSubscribe = null;
        }
    }
}
