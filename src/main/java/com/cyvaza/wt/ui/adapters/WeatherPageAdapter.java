/*
 * Pages through a list of prebuilt weather views, adding a page's view to the container when the
 * pager asks for it and removing it when the page is destroyed.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.widget.CommonWeatherView;

import java.util.ArrayList;
import java.util.List;

public class WeatherPageAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor's list; the views are reused and never inflated here.
     */
    private List<CommonWeatherView> views = new ArrayList<>();

    public WeatherPageAdapter(List<CommonWeatherView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is what isViewFromObject compares
        // against.
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 返回 POSITION_NONE，数据刷新时页面总会重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
