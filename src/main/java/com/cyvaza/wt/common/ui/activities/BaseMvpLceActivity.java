/*
 * Base activity for Mosby loading/content/error screens that passes itself to an
 * ActivityDelegateImpl as both host activity and configuration source. onCreate builds the
 * delegate, runs initInjector, the superclass setup and then the delegate's view building.
 * onDestroy and finish forward to that same delegate. Loading-dialog calls go to one tracked
 * MaterialDialog, and errors go to a toast.
 */
package com.cyvaza.wt.common.ui.activities;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceActivity;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegate;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppComponent;
import unnamed.ErrorView;
import unnamed.LoadingView;
import unnamed.ToastUtil;

/**
 * des: a Mvp lce activity
 */
public abstract class BaseMvpLceActivity<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceActivity<CV, M, V, P> implements LoadingView, ErrorView, ActivityDelegate {

    private MaterialDialog mProgressDialog;

    ActivityDelegateImpl mActivityDelegate;

    protected AppComponent getAppComponent() {
        return WtApp.getAppComponent();
    }

    /**
     * Runs before super.onCreate, so whatever a subclass injects here is set before the
     * superclass's onCreate runs.
     */
    public void initInjector() {}

    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivityDelegate = new ActivityDelegateImpl(this, this);
        initInjector();
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, as Android requires for setContentView; the delegate sets the
        // root and content layouts here.
        mActivityDelegate.onDelegateCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.b(this);
    }

    @Override
    protected void onDestroy() {
        mActivityDelegate.onDelegateDestroy();
        // Dismissed before super.onDestroy so a still-showing dialog does not outlive the
        // activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish because the delegate's exit transition uses
        // overridePendingTransition, which only takes effect when called right after finish.
        mActivityDelegate.onActivityFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        // The toolbar home item acts as back only while navigationUp is true; otherwise the
        // superclass handles the item.
        if (navigationUp() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    public void showProgressDialog(@StringRes int stringId) {
        showProgressDialog(getString(stringId));
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.please_wait);
    }

    public void showProgressDialog(String message) {
        // Any dialog already showing is dismissed first, so only one is tracked; progress(true, 0)
        // makes it indeterminate.
        dismissProgressDialog();
        mProgressDialog = new MaterialDialog.Builder(this)
                .content(message)
                .progress(true, 0)
                .show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean enterAnimation() {
        // Returning false lets the delegate apply its default slide transition; true suppresses
        // it.
        return false;
    }

    @Override
    public boolean exitAnimation() {
        return false;
    }

    @Override
    @LayoutRes
    public abstract int getContentLayout();

    @Override
    @LayoutRes
    public int getRootLayout() {
        // 0 makes the delegate choose base_toolbar_container when hasToolbar is true, otherwise
        // base_container.
        return 0;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return true;
    }

    @Override
    public boolean navigationUp() {
        return true;
    }

    @Override
    public void onActivityFinish() {

    }

    @Override
    public void showError(Throwable e, int errorCode, String msg) {
        // Only msg is shown; the throwable and error code are ignored.
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    /**
     * toast a msg
     *
     * @param msg a content msg
     */
    protected void toast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * toast a content
     *
     * @param msg a msg
     */
    protected void toast(@StringRes int msg) {
        ToastUtil.showToast(this, msg);
    }

}
