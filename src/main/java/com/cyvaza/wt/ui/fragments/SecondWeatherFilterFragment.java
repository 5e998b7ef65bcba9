/*
 * Weather overlay variant that inflates second_weather_info_view and fills its location, altitude
 * and temperature views. The entity given to newInstance travels in the fragment arguments under
 * the key VideoWeatherEntity.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class SecondWeatherFilterFragment extends BaseWeatherFilterFragment {

    public static SecondWeatherFilterFragment newInstance(VideoWeatherEntity videoWeatherEntity) {
        Bundle arg = new Bundle();
        arg.putSerializable("VideoWeatherEntity",videoWeatherEntity);
        SecondWeatherFilterFragment secondWeatherFilterFragment = new SecondWeatherFilterFragment();
        secondWeatherFilterFragment.setArguments(arg);
        return secondWeatherFilterFragment;
    }

    @Override
    protected int getResID() {
        return R.layout.second_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        // Reads the name, height and temp fields inherited from BaseWeatherFilterFragment rather
        // than its argument, and appends a literal unit after the altitude.
        locationTv.setText(name);
        heightTv.setText(getContext().getString(R.string.altitude) + height + "   米");
        tempTv.setText(temp + "℃");
    }
}
