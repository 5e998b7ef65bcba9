/*
 * A caller starts this screen through startForResult, which puts the area code, mobile number and
 * verified code into the intent. On commit, the password is checked locally and then passed with
 * those three extras to the presenter. When the presenter reports success, the screen returns
 * RESULT_OK. createPresenter returns the injected field, so that field has a value only after
 * initInjector has run.
 */
package com.cyvaza.wt.ui.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;

import javax.inject.Inject;

import unnamed.AccountComponentImpl;
import unnamed.InputValidator;
import unnamed.ServiceModule;
import unnamed.SettingNewPwdPresenter;
import unnamed.SettingNewPwdView;

/**
 * Second step of a password reset: the new password is set with the SMS code verified in
 * ForgetPwdActivity, which finishes when this screen returns RESULT_OK.
 */
public class SettingNewPwdActivity extends BaseMvpActivity<SettingNewPwdView, SettingNewPwdPresenter> implements SettingNewPwdView {

    /**
     * These keys are shared by startForResult, which writes the extras, and onClickCommit, which
     * reads them; both sides must use the same names.
     */
    private static final String PARAM_MOBILE_AREA = "mobile_area";
    private static final String PARAM_MOBILE = "mobile";
    private static final String PARAM_CODE = "code";

    private EditText mPasswordView;

    @Inject
    SettingNewPwdPresenter mSettingNewPwdPresenter;

    /**
     * requestCode comes back to the calling activity's onActivityResult together with the result
     * set in onSettingNewPwdSuccess.
     */
    public static void startForResult(Activity activity, String mobileArea, String mobile, String code, int requestCode) {
        Intent intent = new Intent(activity, SettingNewPwdActivity.class);
        intent.putExtra(PARAM_MOBILE_AREA, mobileArea);
        intent.putExtra(PARAM_MOBILE, mobile);
        intent.putExtra(PARAM_CODE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting_new_pwd;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        // Builds the account component from the app component and a new ServiceModule; inject
        // fills mSettingNewPwdPresenter.
        AccountComponentImpl.builder()
                .appComponent(getAppComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
    }

    @NonNull
    @Override
    public SettingNewPwdPresenter createPresenter() {
        return mSettingNewPwdPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        mPasswordView = (EditText) findViewById(R.id.password);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCommit();
            }
        });
    }

    private void onClickCommit() {
        String password = mPasswordView.getText().toString();
        // A true result ends the click, so the length check and the request never run for a blank
        // password.
        if (InputValidator.showIfBlank(this, password, getString(R.string.please_input_pwd))) {
            return;
        }
        if (!InputValidator.isPasswordLengthValid(password)) {
            showErrorMsg(R.string.please_check_pwd_length);
            return;
        }
        Intent intent = getIntent();
        // getStringExtra returns null for any extra missing from the intent, and that null is
        // passed to the presenter as is.
        getPresenter().setNewPassword(intent.getStringExtra(PARAM_MOBILE_AREA), intent.getStringExtra(PARAM_MOBILE),
                intent.getStringExtra(PARAM_CODE), password);
    }

    @Override
    public void onSettingNewPwdSuccess() {
        // The result is set before finish so that it reaches the caller.
        setResult(RESULT_OK);
        finish();
    }
}
