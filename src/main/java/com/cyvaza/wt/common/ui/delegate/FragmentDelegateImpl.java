/*
 * Fragment counterpart of ActivityDelegateImpl, reading its settings from a FragmentDelegate.
 * onCreateView builds a root layout, places the content layout inside container_layout, sets the
 * divider's visibility and binds the fragment's fields. onViewCreated then runs initData and
 * initViews and registers with EventBus, and onDestroyView unregisters. setTitle uses the toolbar
 * found in onCreateView, so it needs that call to have run first.
 */
package com.cyvaza.wt.common.ui.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvaza.wt.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.EventBus;

public class FragmentDelegateImpl implements FragmentDelegate {


    final Fragment mFragment;
    final FragmentDelegate mFragmentDelegate;

    ViewGroup mContainerLayout;
    View mDividerLineView;
    Toolbar mToolbar;

    public FragmentDelegateImpl(Fragment fragment, FragmentDelegate fragmentDelegate) {
        mFragment = fragment;
        mFragmentDelegate = fragmentDelegate;
    }

    public void onDelegateResume(){
        MobclickAgent.a(mFragment.getClass().getSimpleName());
    }

    public void onDelegatePause(){
        MobclickAgent.b(mFragment.getClass().getSimpleName());
    }

    public void onDelegateStart(){

    }

    public void onDelegateStop(){

    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // getRootLayout substitutes a default when the host returns 0 or less.
        ViewGroup rootView = (ViewGroup) inflater.inflate(getRootLayout(), container, false);

        mContainerLayout = (ViewGroup) ButterKnife.findById(rootView, R.id.container_layout);

        mDividerLineView = ButterKnife.findById(rootView, R.id.toolbar_bottom_divider);

        mToolbar = (Toolbar) ButterKnife.findById(rootView, R.id.toolbar);


        // Same pattern as the root: the container supplies layout params, then the content is
        // added by hand; container_layout must be present.
        View contentView = inflater.inflate(getContentLayout(), mContainerLayout, false);
        mContainerLayout.addView(contentView);

        if(mDividerLineView != null){
            if(hasToolbarDividerLine()){
                mDividerLineView.setVisibility(View.VISIBLE);
            }
            else {
                mDividerLineView.setVisibility(View.GONE);
            }
        }

        // Binds through rootView because the fragment's own view is not set until onCreateView
        // returns.
        ButterKnife.bind(mFragment, rootView);

        return rootView;
    }


    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initData(savedInstanceState);
        initViews();

        // Paired with onDestroyView, so the registration follows the view's lifetime, not the
        // fragment's.
        EventBus.register(mFragment);
    }

    public void onDestroyView(){
        EventBus.unregister(mFragment);
    }

    /**
     * Null until onCreateView has run.
     */
    public ViewGroup getContentContainer(){
        return mContainerLayout;
    }


    ///////////////////////////////////////////////////////////////////////////
    // inner implements
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public int getContentLayout() {
        return mFragmentDelegate.getContentLayout();
    }

    @Override
    public int getRootLayout(){
        int layoutId = mFragmentDelegate.getRootLayout();
        // For example, a host returning 0 with hasToolbar false gets base_container.
        if(layoutId <= 0){
            if(hasToolbar()){
                layoutId = R.layout.base_toolbar_container;
            }
            else {
                layoutId = R.layout.base_container;
            }
        }
        return layoutId;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFragmentDelegate.initData(savedInstanceState);
    }

    @Override
    public void initViews() {
        mFragmentDelegate.initViews();
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        // The fragment's own toolbar takes precedence; without one the title goes to the host
        // activity, and nothing happens if the fragment is detached.
        if(mToolbar != null){
            mToolbar.setTitle(charSequence);
        }
        else {
            Activity activity = mFragment.getActivity();
            if(activity != null){
                activity.setTitle(charSequence);
            }
        }
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        if(mToolbar != null){
            mToolbar.setTitle(titleRes);
        }
        else {
            Activity activity = mFragment.getActivity();
            if(activity != null){
                activity.setTitle(titleRes);
            }
        }
    }

    @Override
    public boolean hasToolbar() {
        return mFragmentDelegate.hasToolbar();
    }


    public Toolbar getToolbar(){
        return mToolbar;
    }

    @Override
    public boolean hasToolbarDividerLine() {
        return mFragmentDelegate.hasToolbarDividerLine();
    }
}
