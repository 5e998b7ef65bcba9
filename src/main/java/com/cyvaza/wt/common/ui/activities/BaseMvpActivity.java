/*
 * Base for Mosby MVP screens, with the same lifecycle as BaseActivity plus a toolbar back hook.
 * onCreate builds the delegate, runs initInjector, lets MvpActivity's onCreate set up the
 * presenter, measures the screen, has the delegate build the screen, then wires the toolbar's back
 * image. The toolbar text buttons, footers, launch helpers and sized dialogs all depend on state
 * from onCreate: getToolbar from the delegate, mScreenWidth from the display. onDestroy releases
 * the delegate, Rx subscriptions, pending handler work and the progress dialog before
 * super.onDestroy.
 */
package com.cyvaza.wt.common.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegate;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.common.widget.CustomToolbar;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import unnamed.AppComponent;
import unnamed.DialogUtil;
import unnamed.ErrorView;
import unnamed.LoadingView;
import unnamed.ToastUtil;

/**
 * A screen with a Mosby presenter. initInjector runs before super.onCreate, so createPresenter
 * can return the injected field; ActivityDelegateImpl then builds the screen.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements ActivityDelegate, LoadingView, ErrorView {

    /**
     * Main-looper handler; onDestroy removes everything still queued on it, so posted runnables
     * never run on a destroyed screen.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onCreate before onDelegateCreate, so initViews can already use it; setCommonDialog
     * and setCommonDialogFull size dialogs from it.
     */
    protected int mScreenWidth;
    /** The footer made by createFooterView, and its empty-state layout. */
    protected View footView;
    protected View empty_layout;
    /** While true the toolbar's back button is plain Back; false sends it to cusTomBack. */
    protected boolean isUseDefault = true;

    ActivityDelegateImpl mActivityDelegate;
    private MaterialDialog mProgressDialog;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    private boolean mPause;

    protected AppComponent getAppComponent() {
        return WtApp.getAppComponent();
    }

    public void initInjector() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivityDelegate = new ActivityDelegateImpl(this, this);
        // Runs before super.onCreate, where MvpActivity sets up the presenter, so an injected
        // presenter field is already filled when createPresenter reads it.
        initInjector();
        super.onCreate(savedInstanceState);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mActivityDelegate.onDelegateCreate(savedInstanceState);
        // The cast assumes the delegate's toolbar is a CustomToolbar. When it returns null, or
        // navigationUp is false, no back listener is set.
        CustomToolbar toolbar = (CustomToolbar) getToolbar();
        if (toolbar != null && navigationUp()) {
            toolbar.setOnBackImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a subclass can switch between plain Back and
                    // cusTomBack at any point after onCreate.
                    if (isUseDefault) {
                        onBackPressed();
                    } else {
                        cusTomBack();
                    }
                }
            });
        }
    }

    /** The toolbar's back button while isUseDefault is false; subclasses replace it to do more than go back. */
    protected void cusTomBack() {
        onBackPressed();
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
        mActivityDelegate.onActivityFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles a menu-based home item as Back too, but only while navigationUp is true.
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

    public Toolbar getToolbar() {
        // Valid only after onDelegateCreate has run; the add*Layout helpers call it directly.
        return mActivityDelegate.getToolbar();
    }

    /** A text button at the toolbar's right (R.id.right_text). */
    protected void addMenuLayout(@StringRes int textRes, View.OnClickListener listener) {
        addToolbarText(textRes, listener, Gravity.RIGHT);
    }

    /** The same text button with an icon beside its text. */
    protected void addMenuLayout(@StringRes int textRes, View.OnClickListener listener, Drawable icon) {
        // The icon goes on the text's right side at its intrinsic size.
        addToolbarText(textRes, listener, Gravity.RIGHT).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    protected void addMenuLeftLayout(@StringRes int textRes, View.OnClickListener listener) {
        addToolbarText(textRes, listener, Gravity.LEFT);
    }

    private TextView addToolbarText(int textRes, View.OnClickListener listener, int gravity) {
        // Inflated without a parent, so the root keeps none of its XML layout params; explicit
        // Toolbar.LayoutParams are added below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.userbenefit_right_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.right_text);
        text.setText(textRes);
        layout.setOnClickListener(listener);
        // 16dp converted to pixels, e.g. 48px at density 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        // Toolbar.LayoutParams gravity pins the custom view to the toolbar's left or right edge,
        // centred vertically.
        params.gravity = gravity | Gravity.CENTER_VERTICAL;
        // The margin goes only on the side facing the toolbar edge the view is pinned to.
        if (gravity == Gravity.RIGHT) {
            params.rightMargin = margin;
        } else {
            params.leftMargin = margin;
        }
        getToolbar().addView(layout, params);
        // Returns the label so callers such as the icon overload can style it further.
        return text;
    }

    protected void start(Context context, Class<?> activity) {
        start(context, activity, null);
    }

    /**
     * The given context starts the activity; with null extras the intent carries none.
     */
    protected void start(Context context, Class<?> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** The empty-state footer (nodata_view): msg under the image, the image topMarginDp from the top. */
    protected View createFooterView(int topMarginDp, String msg) {
        // Each call overwrites footView and empty_layout, so these fields hold the most recent
        // footer only.
        footView = LayoutInflater.from(this).inflate(R.layout.nodata_view, null);
        empty_layout = footView.findViewById(R.id.empty_layout);
        ((TextView) footView.findViewById(R.id.nodata_text)).setText(msg);
        View image = footView.findViewById(R.id.nodata_img);
        // The cast relies on the image's parent in nodata_view giving it margin-capable layout
        // params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        // e.g. topMarginDp 20 at density 2 gives a 40px top margin.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDp, getResources().getDisplayMetrics());
        image.setLayoutParams(params);
        return footView;
    }

    protected View createFooterView(int topMarginDp) {
        return createFooterView(topMarginDp, getString(R.string.android_nodata_text));
    }

    /** A blank footer heightDp high, so the last row can scroll clear of what covers it. */
    protected View createNewFooterView(int heightDp) {
        View view = new View(this);
        // e.g. heightDp 60 at density 3 gives a 180px spacer that fills the width.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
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
        // Dismisses any dialog already shown so only one spinner is visible at a time.
        dismissProgressDialog();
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
        // Dialogs are cancelable by default, both with Back and with a touch outside.
        return createMaterialDialog(layoutRes, true);
    }

    protected MaterialDialog createMaterialDialog(@LayoutRes int layoutRes, boolean cancelable) {
        // One flag controls both ways of dismissing, so a non-cancelable dialog ignores Back and
        // outside touches alike.
        return new MaterialDialog.Builder(this).customView(layoutRes, false).cancelable(cancelable)
                .canceledOnTouchOutside(cancelable).show();
    }

    /** 4/5 of the screen wide, centred, on a transparent window. */
    protected void setCommonDialog(MaterialDialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Multiplies before dividing, so integer truncation happens only once: 1080 gives 864,
        // 1081 gives 4324 / 5 = 864.
        attributes.width = mScreenWidth * 4 / 5;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        // With a transparent window background, only the custom layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void setCommonDialogFull(MaterialDialog dialog, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = mScreenWidth;
        window.setAttributes(attributes);
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void toast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    protected void toast(@StringRes int msg) {
        ToastUtil.showToast(this, msg);
    }
}
