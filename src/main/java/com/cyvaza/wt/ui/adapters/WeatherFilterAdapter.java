/*
 * Supplies a fixed set of nine weather filter pages, each a different fragment class built from
 * the same weather entity, and records every fragment it creates in a map keyed by position.
 * Callers can read that map through getMap to reach the fragments for pages already built. Page
 * titles are always empty.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.ui.fragments.BaseWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.FirstWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.FiveWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.FourWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.NightWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.SecondWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.SevenWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.SixWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.TenWeatherFilterFragment;
import com.cyvaza.wt.ui.fragments.ThirdWeatherFilterFragment;

import java.util.HashMap;
import java.util.Map;

public class WeatherFilterAdapter extends FragmentPagerAdapter {

	private VideoWeatherEntity videoWeatherEntity;
	/**
	 * Overwritten per position, so a page built again replaces the earlier entry for that
	 * position.
	 */
	private Map<Integer, BaseWeatherFilterFragment> map = new HashMap<>();


	public WeatherFilterAdapter(FragmentManager fm, VideoWeatherEntity videoWeatherEntity) {
		super(fm);
		this.videoWeatherEntity = videoWeatherEntity;
		//清空数据
		map.clear();
	}

	@Override
	public int getCount() {
		// Must match the branches in getItem; positions 0 to 8 each have a fragment.
		return 9;
	}

	@Override
	public Fragment getItem(int position) {

		// A position outside 0 to 8 falls through every branch and returns null.
		BaseWeatherFilterFragment baseWeatherFilterFragment = null;
		// FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
		// that position, so the map holds only fragments this method created; fragments the
		// manager restores on its own are not put into it.
		if (position == 0) {
			baseWeatherFilterFragment = SixWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 1) {
			baseWeatherFilterFragment = SevenWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 2) {
			baseWeatherFilterFragment = NightWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 3) {
			baseWeatherFilterFragment = TenWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 4) {
			baseWeatherFilterFragment = FirstWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 5) {
			baseWeatherFilterFragment = SecondWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 6) {
			baseWeatherFilterFragment = ThirdWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 7) {
			baseWeatherFilterFragment = FourWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		} else if (position == 8) {
			baseWeatherFilterFragment = FiveWeatherFilterFragment.newInstance(videoWeatherEntity);
			map.put(position, baseWeatherFilterFragment);
		}
		return baseWeatherFilterFragment;
	}


	public Map<Integer, BaseWeatherFilterFragment> getMap() {
		// Returns the live map, not a copy, so callers see later insertions and can change it.
		return map;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
