/*
 * A CommonWeatherView variant that passes 2 to the shared constructor, inflates
 * second_weather_info_view and fills the location, altitude and temperature views from the
 * inherited locationText, height and temp values rather than the weather argument.
 */
package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class SecondWeatherInfoView extends CommonWeatherView {
    @Override
    protected int getLayoutID() {
        return R.layout.second_weather_info_view;
    }

    public SecondWeatherInfoView(Context context, VideoWeatherEntity weather) {
        super(context, weather, 2);
    }

    @Override
    public void setData(VideoWeatherEntity weather) {
        locationView.setText(locationText);
        // The altitude string resource comes first, then the height and a 米 unit, and the
        // temperature gets a ℃ suffix.
        heightView.setText(getContext().getString(R.string.altitude) + height + "   米");
        tempView.setText(temp + "℃");
    }

}
