/*
 * Weather overlay variant that inflates six_weather_info_view and fills the inherited location,
 * altitude and temperature views from the base class's name, height and temp fields. The entity
 * given to newInstance travels in the fragment arguments under the key VideoWeatherEntity.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class SixWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static SixWeatherFilterFragment newInstance(VideoWeatherEntity videoWeatherEntity) {
        Bundle arg = new Bundle();
        arg.putSerializable("VideoWeatherEntity",videoWeatherEntity);
        SixWeatherFilterFragment sixWeatherFilterFragment = new SixWeatherFilterFragment();
        sixWeatherFilterFragment.setArguments(arg);
        return sixWeatherFilterFragment;
    }

    @Override
    protected int getResID() {
        return R.layout.six_weather_info_view;
    }



    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        locationTv.setText(name);
        // The altitude unit comes from the mi string resource rather than a literal.
        heightTv.setText(getContext().getString(R.string.altitude) + height + getContext().getString(R.string.mi));
        tempTv.setText(temp + "℃");
    }
}
