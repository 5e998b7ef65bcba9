/*
 * Relays ViewPager page selections to a VlcPlayer, passing the selected page index as both the
 * rate index and the playback rate; scroll callbacks do nothing.
 */
package com.cyvaza.wt.ui.listener;

import android.support.v4.view.ViewPager;

import unnamed.Logger;
import unnamed.VlcPlayer;

public class MediaPlayListener implements ViewPager.OnPageChangeListener {
    private VlcPlayer manager;
    public MediaPlayListener(VlcPlayer manager) {
        this.manager = manager;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.d("选择的下标为:" + position);
        manager.setRateIndex(position);
        // The raw page index, not a computed rate, is what this call receives: for page 2 both
        // calls get 2.
        manager.setPlaybackRate(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
