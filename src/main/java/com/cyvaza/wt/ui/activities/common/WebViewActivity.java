/*
 * Shows a URL passed in the intent inside a WebView. initData reads the url extra and the optional
 * title extra, then initViews configures the WebView and loads the url. A progress bar follows
 * loading, and the page's own title replaces the window title when it is received. Back steps
 * through WebView history before closing, and onDestroy detaches and destroys the WebView.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.ui.activities.BaseActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebViewActivity extends BaseActivity {

    /**
     * Extra key shared by the start and newIntent helpers and by initData.
     */
    private static final String PARAM_URL = "url";
    private String mUrl;
    private String mTitle;
    private static final String TITLE = "title";

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.web_view_progress)
    MaterialProgressBar mProgressBar;


    @Override
    public int getContentLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUrl = getIntent().getStringExtra(PARAM_URL);
        mTitle = getIntent().getStringExtra(TITLE);
    }

    @Override
    public void initViews() {
        setupWebView();
        loadUrl(mUrl);
    }

    /**
     * 加载url
     */
    private void loadUrl( String url) {
        mWebView.loadUrl(url);
    }

    private void setupWebView() {
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        // Hidden until onProgressChanged reports a value below 100.
        mProgressBar.setVisibility(View.GONE);
        WebSettings settings = mWebView.getSettings();
        settings
                .setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);

        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: 40 shows the bar at 40; 100 hides it, so the bar disappears once
                // loading completes.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces any title given in the extra once the page reports its own.
                setTitle(title);
            }
        };

        mWebView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // http and https links return false and load inside this WebView; any other
                // scheme, and an empty url, gets the default WebViewClient handling.
                if (!TextUtils.isEmpty(url)
                        && (url.startsWith("http://") || url.startsWith("https://"))) {
                    result = false;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }
        };
        mWebView.setWebViewClient(webViewClient);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PARAM_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Carries only the url, so the screen's title comes from the loaded page.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(PARAM_URL, url);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; the activity closes only when there is nothing to
        // go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent, destroyed and the field dropped before the base
        // onDestroy runs.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
