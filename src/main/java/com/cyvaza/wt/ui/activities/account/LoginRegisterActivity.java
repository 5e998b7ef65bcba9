/*
 * Shows the sign-in entry screen. Three image buttons trigger the presenter's load, cancel and
 * refresh methods, and text links open the phone login, registration agreement and test settings
 * screens. Butter Knife binds the views before initViews attaches throttled click handlers to
 * them. On every onStart, a stored login flag plus a non-empty token skip straight to the main
 * screen. The presenter reports back through the SetupView callbacks, which show progress, show an
 * error, or move on to the main or profile-setup screen.
 */
package com.cyvaza.wt.ui.activities.account;

import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import unnamed.ActionPresenter;
import unnamed.GlobalSettingPrefs;
import unnamed.LoginNavigator;
import unnamed.LoginPrefs;
import unnamed.LoginPresenterImpl;
import unnamed.Logger;
import unnamed.SetupView;
import unnamed.StatusBarUtils;
import unnamed.TokenPrefs;
import unnamed.ViewThrottle;

public class LoginRegisterActivity extends BaseMvpActivity<SetupView, ActionPresenter> implements SetupView {

    @BindView(R.id.setting)
    TextView settingText;

    @BindView(R.id.login_weixin)
    ImageView mLoginWeixinBtn;

    @BindView(R.id.login_weibo)
    ImageView mLoginWeiboBtn;

    @BindView(R.id.login_qq)
    ImageView mLoginQqBtn;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginRegisterActivity.class);
    }

    public static void start(Context context) {
        final Intent intent = new Intent(context, LoginRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Makes this screen the root of a fresh task. CLEAR_TASK only takes effect together with
     * NEW_TASK, and it removes every activity already in that task, so nothing sits beneath this
     * screen.
     */
    public static void startAndCleanTask(Context context) {
        Logger.log("startAndCleanTask");
        Intent intent = newIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goToMainView() {
        LoginNavigator.goToMain(this, null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_login_register;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return false;
    }

    @NonNull
    @Override
    public ActionPresenter createPresenter() {
        // Builds a new presenter with this activity as its view each time the base class asks.
        return new LoginPresenterImpl(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logCreate();
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bg_red));
        StatusBarUtils.setStatusBarLightMode(this, true);
        GlobalSettingPrefs.getInstance(this).setIsUseU3D(true);

        // The debug-settings entry is hidden, though its click binding stays in place.
        settingText.setVisibility(View.INVISIBLE);

        // 微信登录
        ViewThrottle.bindThrottledClick(mLoginWeixinBtn, new Action1<Void>() {
            @Override
            public void call(Void p) {
                getPresenter().load();
            }
        });

        // 微博登录
        ViewThrottle.bindThrottledClick(mLoginWeiboBtn, new Action1<Void>() {
            @Override
            public void call(Void p) {
                getPresenter().cancel();
            }
        });

        // qq登录
        ViewThrottle.bindThrottledClick(mLoginQqBtn, new Action1<Void>() {
            @Override
            public void call(Void p) {
                getPresenter().refresh();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the static flag on MainActivity after the default back handling has run.
        MainActivity.sIsFinishSelf = true;
    }

    @OnClick(R.id.login_phone)
    public void onClickLoginPhone() {
        MobileLoginActivity.start(this);
    }


    @OnClick(R.id.register_protocol)
    public void onClickRegisterProtocol() {
        RegisterAgreementActivity.start(this);
    }

    @OnClick(R.id.setting)
    public void onClickDebugSetting() {
        TestSettingActivity.start(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 若已经登录过了，直接进入到MainActivity
        LoginPrefs loginPrefs = LoginPrefs.getInstance(this);
        String token = new TokenPrefs(this).getToken();
        Logger.log("login: " + loginPrefs.getIsLogin());
        // Both checks must pass; a login flag with a null or empty token stays on this screen.
        // This runs on every start, not just the first, and finish() removes this screen so back
        // does not return to it.
        if (loginPrefs.getIsLogin() && !TextUtils.isEmpty(token)) {
            LoginNavigator.goToMainClearTask(this, null);
            Logger.log("is login and go to main activity");
            finish();
        }
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog(R.string.logining);
    }

    @Override
    public void showError(Throwable error, int errorCode, String msg) {
        // TextUtils.isEmpty covers both null and an empty string, so either one falls back to the
        // generic login-failure text.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.login_fail);
        }
        showErrorMsg(msg);
    }

    @Override
    public void settingNickname() {
        // Unlike goToMainView, this finishes the screen, so back from profile setup does not
        // return here.
        UserInfoSettingActivity.start(this);
        finish();
    }
}
