/*
 * Weather overlay that uses the four_weather_info_view layout. It shows the location and
 * temperature, and it shows the altitude only when height is nonzero.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FourWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static FourWeatherFilterFragment newInstance(VideoWeatherEntity weatherEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoWeatherEntity",weatherEntity);
        FourWeatherFilterFragment fragment = new FourWeatherFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResID() {
        return R.layout.four_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        locationTv.setText(name);
        // A height of 0 hides the altitude view; INVISIBLE keeps the view's space so the layout
        // does not shift, and its text stays whatever it held before.
        if (height == 0) {
            heightTv.setVisibility(View.INVISIBLE);
        } else{
            heightTv.setText(getContext().getString(R.string.altitude)+height+"   米");
        }

        tempTv.setText(temp+"℃");
    }
}
