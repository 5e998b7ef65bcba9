/*
 * Mosby MVP base fragment with the same delegate wiring and feedback helpers as BaseFragment. View
 * creation, titles and lifecycle events go to a FragmentDelegateImpl built in onCreate, while
 * errors, successes, progress and toasts go through DialogUtil, ProgressDialogFactory and
 * ToastUtil. It also records the screen width in onCreate, so setCommonDialog can size dialogs
 * from createMaterialDialog to four fifths of it. It keeps a main-thread Handler for subclasses.
 * Subclasses supply getContentLayout along with the MVP view and presenter types that MvpFragment
 * works with.
 */
package com.cyvaza.wt.common.ui.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.FragmentDelegate;
import com.cyvaza.wt.common.ui.delegate.FragmentDelegateImpl;

import unnamed.AppComponent;
import unnamed.DialogUtil;
import unnamed.ErrorView;
import unnamed.LoadingView;
import unnamed.ProgressDialogFactory;
import unnamed.ToastUtil;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        implements LoadingView, ErrorView, FragmentDelegate {


    /**
     * Display width in pixels, read in onCreate; it stays 0 before then, which setCommonDialog
     * would turn into a zero-width dialog.
     */
    protected int mScreenWidth;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Protected so subclasses can reach the tracked progress dialog; null until the first
     * showProgressDialog(String) call.
     */
    protected Dialog mProgressDialog;
    /**
     * Assigned in onCreate; every delegate-forwarding method needs onCreate to have run first.
     */
    private FragmentDelegateImpl mFragmentDelegate;



    protected MaterialDialog createMaterialDialog(@StringRes int contentId) {
        // Defaults to a dialog that both the back key and an outside touch can dismiss.
        return createMaterialDialog(contentId, true);
    }

    protected MaterialDialog createMaterialDialog(@StringRes int contentId, boolean cancelable) {
        // Builds and shows in one step: contentId is passed as the custom view with no wrapping
        // scroll view, and cancelable sets both back-key and outside-touch cancelling. The
        // returned dialog is already visible, so setCommonDialog resizes it on screen.
        return new MaterialDialog.Builder(getActivity())
                .customView(contentId, false)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable)
                .show();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        // The reference survives dismiss, so repeated calls dismiss the same dialog again.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    protected AppComponent getAppComponent() {
        return WtApp.getAppComponent();
    }

    protected ViewGroup getContentContainer() {
        return mFragmentDelegate.getContentContainer();
    }

    @Override
    @LayoutRes
    public abstract int getContentLayout();

    protected String getFragmentSimpleName() {
        return this.getClass().getSimpleName();
    }

    @Override
    @LayoutRes
    public int getRootLayout() {
        // 0 is never a valid resource ID; override to supply a root layout.
        return 0;
    }

    protected Toolbar getToolbar() {
        return mFragmentDelegate.getToolbar();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void initInjector() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only here, so the value reflects the display as it was when onCreate last ran.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;

        // Built before initInjector so an injector override can already use delegate-backed
        // helpers.
        mFragmentDelegate = new FragmentDelegateImpl(this, this);

        initInjector();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The delegate builds the whole view; this class inflates nothing itself.
        return mFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Every lifecycle override calls super first and then forwards, so the delegate sees each
     * event after MvpFragment has handled it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentDelegate.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentDelegate.onDelegatePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentDelegate.onDelegateResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mFragmentDelegate.onDelegateStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mFragmentDelegate.onDelegateStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragmentDelegate.onViewCreated(view, savedInstanceState);
    }

    protected void setCommonDialog(MaterialDialog dialog) {
        Window window = dialog.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();
        // Multiplying before dividing keeps integer precision: a 1079-pixel screen gives 1079*4/5
        // = 863, whereas 1079/5*4 would give 860.
        attributes.width = mScreenWidth * 4 / 5;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the custom view's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        mFragmentDelegate.setTitle(titleRes);
    }

    @Override
    public void setTitle(CharSequence title) {
        mFragmentDelegate.setTitle(title);
    }

    @Override
    public void showError(Throwable throwable, int code, String msg) {
        // The throwable and code are dropped; only msg is shown, through the error dialog.
        showErrorMsg(msg);
    }

    public void showErrorMsg(int stringId) {
        FragmentActivity activity = getActivity();
        // Skipped when getActivity is null, as after the fragment is detached.
        if (null != activity) {
            DialogUtil.showError(activity, stringId);
        }
    }

    public void showErrorMsg(String msg) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            DialogUtil.showError(activity, msg);
        }
    }

    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.please_wait);
    }

    public void showProgressDialog(@StringRes int textResId) {
        // getString throws IllegalStateException when the fragment is not attached.
        showProgressDialog(getString(textResId));
    }

    public void showProgressDialog(String txt) {
        // Dismissing first keeps a single tracked dialog; otherwise the earlier one would stay up
        // with nothing referencing it.
        dismissProgressDialog();

        mProgressDialog = ProgressDialogFactory.create(getActivity(), txt);
        mProgressDialog.show();
    }

    public void showSuccessMsg(int stringId) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            DialogUtil.showSuccess(activity, stringId);
        }
    }

    public void showSuccessMsg(String msg) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            DialogUtil.showSuccess(activity, msg);
        }
    }

    protected void toast(@StringRes int textResId) {
        ToastUtil.showToast(this, textResId);
    }

    protected void toast(String text) {
        ToastUtil.showToast(this, text);
    }
}
