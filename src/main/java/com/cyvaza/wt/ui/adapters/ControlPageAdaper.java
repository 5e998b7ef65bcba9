/*
 * Maps pager positions to speed fragments and tab labels; the TITLES array fixes both the page
 * count and the order of the labels.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvaza.wt.ui.fragments.MediaFastFragment;
import com.cyvaza.wt.ui.fragments.MediaNormalFragment;
import com.cyvaza.wt.ui.fragments.MediaSlowFragment;
import com.cyvaza.wt.ui.fragments.MediaSuperFastFragment;

/**
 * Playback-speed pages of the video editor. The positions match VlcPlayer.setPlaybackRate:
 * 0 normal (1x), 1 slow (0.5x), 2 fast (1.5x), 3 super fast (2x).
 */
public class ControlPageAdaper extends FragmentPagerAdapter {

    private static final String[] TITLES = {"1x", "0.5x", "1.5x", "2x"};

    public ControlPageAdaper(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 1 to 3 fall through to the normal-speed fragment. A fresh fragment is
        // created on each call, which the pager base class makes only when none exists yet for
        // that position.
        switch (position) {
            case 1:
                return MediaSlowFragment.newInstance();
            case 2:
                return MediaFastFragment.newInstance();
            case 3:
                return MediaSuperFastFragment.newInstance();
            default:
                return MediaNormalFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No range check: a position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
