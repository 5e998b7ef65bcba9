/*
 * Gives a presenter-less screen its shared lifecycle and UI helpers. onCreate builds the delegate,
 * runs initInjector, calls super, measures the screen width and only then hands off to the
 * delegate. onDestroy undoes this: delegate first, then Rx subscriptions, pending handler messages
 * and the progress dialog, then super. The progress, error, success and toast helpers sit behind
 * the LoadingView and ErrorView calls.
 */
package com.cyvaza.wt.common.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegate;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import unnamed.AppComponent;
import unnamed.DialogUtil;
import unnamed.ErrorView;
import unnamed.LoadingView;
import unnamed.ToastUtil;

/**
 * A screen without a presenter: ActivityDelegateImpl builds it (root layout, toolbar, content,
 * ButterKnife, initData, initViews, event bus).
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityDelegate, LoadingView, ErrorView {

    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy clears every
     * pending message and runnable on it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once in onCreate, before the delegate runs initViews, so subclasses can size views from
     * it; setCommonDialogFull uses it as the dialog width.
     */
    protected int mScreenWidth;

    ActivityDelegateImpl mActivityDelegate;
    private MaterialDialog mProgressDialog;
    /**
     * Created on the first addSubscription call and unsubscribed in onDestroy, so Rx work added
     * here stops with the screen.
     */
    private CompositeSubscription mSubscriptions;
    private boolean mPause;

    protected AppComponent getAppComponent() {
        return WtApp.getAppComponent();
    }

    /**
     * Hook for dependency injection through getAppComponent; it runs before super.onCreate and
     * before the delegate builds the screen, so injected fields are set by the time initData and
     * initViews run.
     */
    public void initInjector() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivityDelegate = new ActivityDelegateImpl(this, this);
        initInjector();
        super.onCreate(savedInstanceState);
        // Must come before onDelegateCreate, because the delegate calls initViews, which may
        // already read mScreenWidth.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mActivityDelegate.onDelegateCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPause = false;
        mActivityDelegate.onDelegateResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPause = true;
        mActivityDelegate.onDelegatePause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the delegate is released before subscriptions and handler callbacks are
        // stopped, and the dialog is dismissed while the window still exists, before
        // super.onDestroy.
        mActivityDelegate.onDelegateDestroy();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The delegate is told after super.finish, so its onActivityFinish work runs once
        // finishing has begun.
        mActivityDelegate.onActivityFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button only acts as Back when navigationUp is true; otherwise the item
        // goes to the default handling.
        if (navigationUp() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isPause() {
        return mPause;
    }

    protected void addSubscription(Subscription subscription) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean enterAnimation() {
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
        // Default of 0; subclasses that want their own root layout return its id here.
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

    public void showProgressDialog(@StringRes int stringId) {
        showProgressDialog(getString(stringId));
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.please_wait);
    }

    public void showProgressDialog(String message) {
        // Any dialog already shown is dismissed first, so a second call replaces the first dialog
        // instead of stacking a new one over it.
        dismissProgressDialog();
        // progress(true, 0) makes an indeterminate spinner; there is no percentage to update.
        mProgressDialog = new MaterialDialog.Builder(this).content(message).progress(true, 0).show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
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
     * Only msg is shown; the throwable and errorCode are ignored here, so subclasses that need
     * them must override this method.
     */
    @Override
    public void showError(Throwable e, int errorCode, String msg) {
        showErrorMsg(msg);
    }

    public void showErrorMsg(String msg) {
        DialogUtil.showError(this, msg);
    }

    public void showErrorMsg(@StringRes int stringId) {
        DialogUtil.showError(this, stringId);
    }

    public void showSuccessMsg(String msg) {
        DialogUtil.showSuccess(this, msg);
    }

    public void showSuccessMsg(@StringRes int stringId) {
        DialogUtil.showSuccess(this, stringId);
    }

    protected MaterialDialog createMaterialDialog(@LayoutRes int layoutRes) {
        // The custom layout is not wrapped in a scroll view, and the dialog is already showing
        // when it is returned.
        return new MaterialDialog.Builder(this).customView(layoutRes, false).show();
    }

    protected void setCommonDialogFull(MaterialDialog dialog, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Stretches the dialog to the full screen width; gravity then places it, for example
        // Gravity.BOTTOM for a bottom-anchored panel.
        attributes.width = mScreenWidth;
        window.setAttributes(attributes);
        window.setGravity(gravity);
    }

    protected void toast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    protected void toast(@StringRes int msg) {
        ToastUtil.showToast(this, msg);
    }
}
