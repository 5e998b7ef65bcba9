/*
 * Weather overlay that uses the five_weather_info_view layout, showing the location, altitude and
 * temperature from the base-class fields.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FiveWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static FiveWeatherFilterFragment newInstance(VideoWeatherEntity weatherEntity) {
        Bundle bundle = new Bundle();
        // No ISFIRST flag is put here, unlike FirstWeatherFilterFragment.
        bundle.putSerializable("VideoWeatherEntity",weatherEntity);
                FiveWeatherFilterFragment fragment = new FiveWeatherFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResID() {
        return R.layout.five_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        locationTv.setText(name);
        // The unit is a fixed literal with leading spaces, whereas the first variant takes its
        // unit from R.string.mi.
        heightTv.setText(getContext().getString(R.string.altitude)+height+"   米");
        tempTv.setText(temp+"℃");
    }
}
