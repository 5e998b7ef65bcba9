/*
 * Mosby loading-content-error base fragment that sends view creation, titles and lifecycle events
 * to a FragmentDelegateImpl built in onCreate, as the other base fragments do. Its feedback
 * differs from theirs. Errors become toasts instead of dialogs, and the progress dialog is an
 * indeterminate MaterialDialog built in place. It has no success-message helpers. The type
 * parameters follow MvpLceFragment: the content view type, the model type, the view and its
 * presenter.
 */
package com.cyvaza.wt.common.ui.fragments;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceFragment;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.FragmentDelegate;
import com.cyvaza.wt.common.ui.delegate.FragmentDelegateImpl;

import unnamed.AppComponent;
import unnamed.ErrorView;
import unnamed.LoadingView;
import unnamed.ToastUtil;

public abstract class BaseMvpLceFragment<CV extends View, M, V extends MvpLceView<M>, P extends MvpPresenter<V>>
        extends MvpLceFragment<CV, M, V, P>
        implements LoadingView, ErrorView, FragmentDelegate {


    /**
     * Set in onCreate; the forwarding methods need it, so none of them may run before onCreate.
     */
    private FragmentDelegateImpl mFragmentDelegate;

    /**
     * Holds only dialogs built by showProgressDialog(String); null until the first one.
     */
    private MaterialDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentDelegate = new FragmentDelegateImpl(this, this);

        // Runs after the delegate exists, so an override can already use delegate-backed helpers
        // and inject from getAppComponent.
        initInjector();
    }

    @Override
    @LayoutRes
    public int getRootLayout() {
        // 0 is never a valid resource ID; override to give a root layout.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mFragmentDelegate.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so MvpLceFragment handles the new view before the delegate does.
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
        // Errors are reported as a toast here rather than a dialog; throwable and code are
        // ignored.
        ToastUtil.showToast(this, msg);
    }


    @Override
    public void showLoadingDialog() {
        showProgressDialog();
    }


    public void showProgressDialog() {
        showProgressDialog(R.string.please_wait);
    }

    public void showProgressDialog(@StringRes int textResId) {
        // getString throws IllegalStateException if the fragment is not attached.
        showProgressDialog(getString(textResId));
    }

    public void showProgressDialog(String txt) {
        // Dismissing first keeps at most one tracked dialog; an earlier one would otherwise stay
        // up with no reference to close it.
        dismissProgressDialog();

        FragmentActivity activity = getActivity();
        // progress(true, 0) asks for an indeterminate progress indicator with a max of 0, and show
        // builds and displays the dialog in one call.
        mProgressDialog = new MaterialDialog.Builder(activity)
                .content(txt)
                .progress(true, 0)
                .show();
    }


    protected void toast(@StringRes int textResId) {
        ToastUtil.showToast(this, textResId);
    }

    protected void toast(String text) {
        ToastUtil.showToast(this, text);
    }

    /**
     * Each lifecycle override calls super before forwarding, so the delegate sees events after
     * MvpLceFragment has processed them.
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
