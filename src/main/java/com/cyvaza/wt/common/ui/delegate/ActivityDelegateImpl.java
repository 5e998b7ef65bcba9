/*
 * Builds and manages an AppCompatActivity's views, reading every setting from an ActivityDelegate,
 * usually the activity itself. onDelegateCreate must run after the activity's super.onCreate. It
 * sets a root layout, adds the content layout into container_layout, binds views, sets up the
 * toolbar, applies the enter transition, runs initData then initViews, and registers with
 * EventBus. onDelegateDestroy undoes that registration. A static field shares the most recently
 * resumed activity across all instances.
 */
package com.cyvaza.wt.common.ui.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.widget.CustomToolbar;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppMessage;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.LocaleUtils;
import unnamed.StatusBarUtils;
import unnamed.UserSettingPrefs;

public class ActivityDelegateImpl implements ActivityDelegate {

    final AppCompatActivity mAppCompatActivity;
    final ActivityDelegate mActivityDelegate;

    private CustomToolbar mToolbar;
    private View mDividerLineView;
    private ViewGroup mContainerLayout;

    public ActivityDelegateImpl(AppCompatActivity appCompatActivity, ActivityDelegate activityDelegate) {
        mAppCompatActivity = appCompatActivity;
        mActivityDelegate = activityDelegate;
    }

    public void onDelegateCreate(Bundle savedInstanceState) {
        // Runs before setContentView, so the locale it applies is in place before any layout below
        // is inflated.
        LocaleUtils.setLocale(UserSettingPrefs.getInstance(WtApp.getInstance()).getVersionLanguage());

        Logger.log("create");

        StatusBarUtils.setStatusBarTranslucent((Activity) mAppCompatActivity, true);
        StatusBarUtils.setStatusBarLightMode(mAppCompatActivity, true);

        // Goes through this class's getRootLayout so that a host value of 0 or less is replaced by
        // a default.
        mAppCompatActivity.setContentView(getRootLayout());

        mToolbar = (CustomToolbar) ButterKnife.findById(mAppCompatActivity, R.id.toolbar);

        mDividerLineView = ButterKnife.findById(mAppCompatActivity, R.id.toolbar_bottom_divider);
        mContainerLayout = (ViewGroup) ButterKnife.findById(mAppCompatActivity, R.id.container_layout);
        if(mDividerLineView != null){
            if(hasToolbarDividerLine()){
                mDividerLineView.setVisibility(View.VISIBLE);
            }
            else {
                mDividerLineView.setVisibility(View.GONE);
            }
        }

        // Inflated against the container with attachToRoot false so it gets the container's layout
        // params, then added by hand; container_layout must exist in the root layout.
        View contentView = LayoutInflater.from(mAppCompatActivity).inflate(getContentLayout(), mContainerLayout, false);
        mContainerLayout.addView(contentView);

        // Bound after the content is added so that ButterKnife finds views from both the root and
        // content layouts.
        ButterKnife.bind(mAppCompatActivity);

        setupToolbar();

        // Return value is ignored; the call only applies the default enter transition unless the
        // host opts out.
        enterAnimation();

        // initData precedes initViews, both after binding; EventBus registration comes last, so
        // events arrive only once views are initialized.
        initData(savedInstanceState);
        initViews();

        EventBus.register(mAppCompatActivity);
    }

    public int getRootLayout(){
        int layoutId = mActivityDelegate.getRootLayout();
        // For example, a host returning 0 with hasToolbar true gets base_toolbar_container.
        if(layoutId <= 0){
            if (hasToolbar()) {
                layoutId = R.layout.base_toolbar_container;
            }
            else {
                layoutId = R.layout.base_container;
            }
        }
        return layoutId;
    }

    /**
     * Static, so every instance shares it: onDelegateResume sets it to this activity and
     * onDelegatePause sets it to null.
     */
    public static AppCompatActivity sCompatActivity;

    public void onDelegateResume(){
        Logger.log("resume");
        Logger.log("当前运行："+mAppCompatActivity.getClass().getSimpleName());
        sCompatActivity = mAppCompatActivity;
        MobclickAgent.a(mAppCompatActivity.getClass().getSimpleName());
        MobclickAgent.b(mAppCompatActivity);
    }

    public void onDelegatePause(){
        Logger.log("pause");
        sCompatActivity = null;
        MobclickAgent.b(mAppCompatActivity.getClass().getSimpleName());
        MobclickAgent.a(mAppCompatActivity);
    }

    public void onDelegateDestroy() {
        Logger.log("destroy");
        AppMessage.cancel(mAppCompatActivity);
        EventBus.unregister(mAppCompatActivity);
    }

    public void onDelegateStart(){
        Logger.log("start");
    }

    public void onDelegateStop(){
        Logger.log("stop");
    }

    private void setupToolbar(){
        if(mToolbar != null){
            mAppCompatActivity.setSupportActionBar(mToolbar);
            ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
            // With navigationUp true the action bar shows the back icon as home-as-up; the
            // CustomToolbar's own back image follows the same flag.
            if (navigationUp()) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_title_back_icon);
            }

            mToolbar.setHasBackImageIcon(navigationUp());

            mToolbar.setOnBackImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // navigationUp is checked again at click time, not only when the listener is
                    // set.
                    if(navigationUp()){
                        mAppCompatActivity.onBackPressed();
                    }
                }
            });
        }
    }

    public boolean isUserWhiteback() {
        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // inner interface implements
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public int getContentLayout() {
        return mActivityDelegate.getContentLayout();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mActivityDelegate.initData(savedInstanceState);
    }

    @Override
    public void initViews() {
        mActivityDelegate.initViews();
    }


    @Override
    public boolean navigationUp() {
        return mActivityDelegate.navigationUp();
    }

    @Override
    public void onActivityFinish() {
        // Meant to be called right after finish so the exit transition override takes effect.
        exitAnimation();
    }

    @Override
    public boolean enterAnimation() {
        // A host returning false gets the default slide_right_in with slide_left_out; this method
        // always returns true.
        if(!mActivityDelegate.enterAnimation()){
            mAppCompatActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        return true;
    }

    @Override
    public boolean exitAnimation() {
        if (!mActivityDelegate.exitAnimation()){
            mAppCompatActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return true;
    }



    public Toolbar getToolbar(){
        return mToolbar;
    }

    @Override
    public boolean hasToolbar() {
        return mActivityDelegate.hasToolbar();
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return mActivityDelegate.hasToolbarDividerLine();
    }
}
