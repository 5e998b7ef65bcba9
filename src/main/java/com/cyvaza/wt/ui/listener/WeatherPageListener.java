/*
 * Keeps a ViewPagerIndictor in step with a ViewPager: on each page selection it sets the pager's
 * current item, records the position and marks that page selected in the indicator; scroll
 * callbacks do nothing.
 */
package com.cyvaza.wt.ui.listener;

import android.support.v4.view.ViewPager;

import com.cyvaza.wt.widget.ViewPagerIndictor;

public class WeatherPageListener implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPagerIndictor mViewPagerIndictor;
    /**
     * Starts at the constructor's value and afterwards always holds the last selected page.
     */
    private int currentPosition;
    public WeatherPageListener(final int currentPosition, ViewPager mViewPager, ViewPagerIndictor mViewPagerIndictor) {
        this.currentPosition = currentPosition;
        this.mViewPager = mViewPager;
        this.mViewPagerIndictor = mViewPagerIndictor;
    }

    @Override
    public void onPageSelected(int position) {
        mViewPager.setCurrentItem(position);
        currentPosition = position;
        mViewPagerIndictor.setSelectedPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
