/*
 * Base fragment that hands view creation, toolbar titles and lifecycle events to a
 * FragmentDelegateImpl, and adds shared feedback helpers. Those helpers are a single tracked
 * progress dialog, error and success dialogs through DialogUtil, and toasts through ToastUtil.
 * onCreate builds the delegate, so every delegate-backed method depends on onCreate having run
 * first. onCreateView then returns whatever view the delegate builds. Subclasses must supply
 * getContentLayout and may override the empty initData, initViews and initInjector hooks and the
 * toolbar flags.
 */
package com.cyvaza.wt.common.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseFragment extends Fragment implements LoadingView, ErrorView, FragmentDelegate {


    /**
     * Assigned in onCreate; every method that forwards to it would throw a NullPointerException if
     * called before that.
     */
    private FragmentDelegateImpl mFragmentDelegate;

    /**
     * The one progress dialog this fragment tracks; null until the first
     * showProgressDialog(String) call, and replaced by each later call.
     */
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fragment is passed for both constructor arguments.
        mFragmentDelegate = new FragmentDelegateImpl(this, this);

        // Runs after the delegate exists, so an override may already use delegate-backed helpers;
        // getAppComponent supplies the application-wide component to inject from.
        initInjector();
    }

    @Override
    @LayoutRes
    public int getRootLayout() {
        // 0 is never a valid Android resource ID; subclasses that need a root layout override
        // this.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The delegate builds and returns the whole view; this class inflates nothing itself.
        return mFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super, so the base Fragment has finished its own handling of the new view
        // before the delegate sees it.
        mFragmentDelegate.onViewCreated(view, savedInstanceState);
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
    public void setTitle(@StringRes int titleRes) {
        mFragmentDelegate.setTitle(titleRes);
    }

    @Override
    public void setTitle(CharSequence title) {
        mFragmentDelegate.setTitle(title);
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
    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        // The reference is kept after dismiss, so later calls dismiss the same dialog again.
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

    protected Toolbar getToolbar() {
        return mFragmentDelegate.getToolbar();
    }

    @Override
    public void showError(Throwable throwable, int code, String msg) {
        // The throwable and code are ignored; only msg reaches the error dialog.
        showErrorMsg(msg);
    }

    public void showErrorMsg(int stringId) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, and then nothing is shown.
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
        // Falls back to the please_wait text, which the int overload resolves to a String.
        showProgressDialog(R.string.please_wait);
    }

    public void showProgressDialog(@StringRes int textResId) {
        // getString needs the fragment to be attached and throws IllegalStateException otherwise.
        showProgressDialog(getString(textResId));
    }

    public void showProgressDialog(String txt) {
        // Dismissing first keeps at most one tracked progress dialog; an earlier one would
        // otherwise stay on screen with no reference left to close it.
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

    /**
     * Every lifecycle override calls super before forwarding, so the delegate sees each event
     * after the Fragment has processed it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentDelegate.onDestroyView();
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
    public void onPause() {
        super.onPause();
        mFragmentDelegate.onDelegatePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentDelegate.onDelegateResume();
    }
}
