/*
 * Collects a nickname for the account and passes it to the injected presenter, with the activity
 * itself serving as that presenter's SetupView. The commit button trims the input, rejects blank
 * or over-long names and then calls setNickname. When the presenter calls back goToMainView, the
 * main screen opens. The presenter field is filled by the account component built in initInjector,
 * and createPresenter only hands that field back.
 */
package com.cyvaza.wt.ui.activities.account;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;

import javax.inject.Inject;

import unnamed.AccountComponentImpl;
import unnamed.InputValidator;
import unnamed.LoginNavigator;
import unnamed.ServiceModule;
import unnamed.SetupView;
import unnamed.UserInfoSettingPresenter;

/**
 * The profile a new account sets after its first login (its nickname); then the main screen.
 */
public class UserInfoSettingActivity extends BaseMvpActivity<SetupView, UserInfoSettingPresenter> implements SetupView {

    private EditText mNicknameView;

    @Inject
    UserInfoSettingPresenter mUserInfoSettingPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoSettingActivity.class));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_user_info_setting;
    }

    @Override
    public boolean navigationUp() {
        return false;
    }

    /**
     * Builds the account component on top of the app component and injects
     * mUserInfoSettingPresenter into this activity.
     */
    @Override
    public void initInjector() {
        super.initInjector();
        AccountComponentImpl.builder()
                .appComponent(getAppComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
    }

    /**
     * Returns the injected field, so it yields null unless initInjector has already run.
     */
    @NonNull
    @Override
    public UserInfoSettingPresenter createPresenter() {
        return mUserInfoSettingPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        mNicknameView = (EditText) findViewById(R.id.nickname);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCommit();
            }
        });
    }

    private void onClickCommit() {
        String nickname = mNicknameView.getText().toString().trim();
        // When showIfBlank returns true the commit stops here, so setNickname only ever gets
        // non-empty text.
        if (InputValidator.showIfBlank(this, nickname, getString(R.string.please_input_nickname))) {
            return;
        }
        // Length is counted after trimming: 12 characters pass, while 13 show nickname_invalid and
        // send nothing.
        if (nickname.length() > 12) {
            showErrorMsg(R.string.nickname_invalid);
            return;
        }
        // Any further step, such as opening the main screen, comes from the presenter through the
        // SetupView callbacks.
        getPresenter().setNickname(nickname);
    }

    @Override
    public void goToMainView() {
        // Goes to the main screen and passes null as the second argument.
        LoginNavigator.goToMain(this, null);
    }

    @Override
    public void settingNickname() {
    }
}
