/*
 * Weather overlay variant that inflates third_weather_info_view and fills the location, altitude
 * and temperature views. The entity given to newInstance travels in the fragment arguments under
 * the key VideoWeatherEntity.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class ThirdWeatherFilterFragment extends BaseWeatherFilterFragment {

    public static ThirdWeatherFilterFragment newInstance(VideoWeatherEntity videoWeatherEntity) {

        Bundle arg = new Bundle();
        arg.putSerializable("VideoWeatherEntity",videoWeatherEntity);
        ThirdWeatherFilterFragment thirdWeatherFilterFragment = new ThirdWeatherFilterFragment();
        thirdWeatherFilterFragment.setArguments(arg);
        return thirdWeatherFilterFragment;
    }

    @Override
    protected int getResID() {
        return R.layout.third_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {

        // Uses the inherited name, height and temp fields rather than the argument, and appends a
        // literal unit after the altitude.
        locationTv.setText(name);
        heightTv.setText(getContext().getString(R.string.altitude) + height + "米");
        tempTv.setText(temp + "℃");
    }
}
