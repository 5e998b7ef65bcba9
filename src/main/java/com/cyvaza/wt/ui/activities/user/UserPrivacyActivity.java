/*
 * Privacy statement screen. initViews sets the title, asks the presenter to load the statement,
 * and configures the WebView. The presenter answers through setPrivacyInfo with an HTML string,
 * which is rendered in the WebView before the loading dialog is dismissed. The presenter is the
 * injected field, so initInjector must run before createPresenter.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseMvpActivity;

import javax.inject.Inject;

import unnamed.PresenterModule;
import unnamed.PrivacyInfoPresenter;
import unnamed.PrivacyView;
import unnamed.UserActivityComponentImpl;

/**
 * 隐私声明
 */
public class UserPrivacyActivity extends BaseMvpActivity<PrivacyView, PrivacyInfoPresenter> implements PrivacyView {


    /**
     * Starts the screen with no extras; all content comes from the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserPrivacyActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.setting_secret_webview)
    WebView webView;
    @Inject
    PrivacyInfoPresenter mUserPrivacyPresenter;


    @Override
    public int getContentLayout() {
        return R.layout.content_user_privacy;
    }

    @Override
    public void initInjector() {
        super.initInjector();
        UserActivityComponentImpl.builder().setAppComponent(getAppComponent()).setUserModule(new PresenterModule()).build().inject(this);
    }

    @NonNull
    @Override
    public PrivacyInfoPresenter createPresenter() {
        // Returns the injected field; null until initInjector has run.
        return mUserPrivacyPresenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.title_activity_user_privacy);
        getPresenter().loadPrivacyInfo();
        // Turns JavaScript, content access and the app cache on, zoom off, uses the default cache
        // mode, and sets UTF-8 as the default text encoding.
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
    }

    @Override
    public void setPrivacyInfo(String info) {
        // A null info leaves the page blank but still dismisses the loading dialog.
        if (info != null) {
            // The HTML is loaded from a string with a null base URL, so it has no page origin to
            // resolve relative links against.
            webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
        }
        dismissLoadingDialog();
    }

}
