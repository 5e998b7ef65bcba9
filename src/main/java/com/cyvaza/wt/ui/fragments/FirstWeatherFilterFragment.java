/*
 * Weather overlay that uses the first_weather_info_view layout and fills in the location name,
 * altitude and temperature in Celsius.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FirstWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static FirstWeatherFilterFragment newInstance(VideoWeatherEntity weatherEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoWeatherEntity",weatherEntity);
        // Only this variant sets ISFIRST to true; the other variants shown leave the flag out of
        // their arguments.
        bundle.putBoolean(ISFIRST,true);
        FirstWeatherFilterFragment fragment = new FirstWeatherFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResID() {
        return R.layout.first_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        // name, height and temp are fields from the base class, not values read from the
        // videoWeatherEntity argument.
        locationTv.setText(name);
        // Both the altitude prefix and the unit come from string resources, so a height of 1200
        // shows as the altitude text, then 1200, then the unit text.
        heightTv.setText(getContext().getString(R.string.altitude)+height+getContext().getString(R.string.mi));
        tempTv.setText(temp+"℃");
    }
}
