/*
 * Shows the user agreement. The text is fetched as a string from ShareRepository through the
 * ioToMainThread transformer and loaded as HTML into a WebView. A MultiStateView switches between
 * loading, content and error states. Tapping the error view repeats the same load. The
 * subscription is passed to the base activity's addSubscription.
 */
package com.cyvaza.wt.ui.activities.account;

import unnamed.ShareRepository;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;

import unnamed.HttpBaseSubscriber;
import unnamed.SchedulerTransformers;

/**
 * 用于显示注册协议
 */
public class RegisterAgreementActivity extends BaseActivity {

    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.web_view)
    WebView mWebView;

    public static void start(Context context){
        Intent intent = new Intent(context, RegisterAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_register_agreenment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, because the loader uses mMultiStateView at once and the
        // view must be bound by then.
        loadRegisterAgreementInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.user_protocol));
        setupWebView();
        mMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRegisterAgreementInfo();
            }
        });
    }

    /**
     * JavaScript, content access and the app cache are on. Zoom and its controls are off, saved
     * passwords are off, and text defaults to UTF-8.
     */
    private void setupWebView(){
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
    }

    /**
     * Every call, first load or retry, sets the loading state first. It then moves to content on
     * success or to error on failure, so a retry from the error view always shows loading again.
     */
    private void loadRegisterAgreementInfo(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        addSubscription(ShareRepository.loadServerString()
                .compose(SchedulerTransformers.<String>ioToMainThread())
                .subscribe(new HttpBaseSubscriber<String>() {
                    @Override
                    protected void _next(@Nullable String data) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // With a null base URL the HTML is given no page address, so relative
                        // links in it have nothing to resolve against.
                        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    }

                    @Override
                    protected void _onError(Throwable e) {
                        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                }));
    }
}
