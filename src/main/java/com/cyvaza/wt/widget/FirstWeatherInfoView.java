/*
 * Weather overlay variant that supplies its own layout to CommonWeatherView. It shows the
 * location, the altitude with a unit string resource, and the temperature in ℃.
 */
package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FirstWeatherInfoView extends CommonWeatherView {


    public FirstWeatherInfoView(Context context, VideoWeatherEntity entity) {
        super(context, entity, 1);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.first_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity entity) {
        locationView.setText(locationText);
        heightView.setText(getContext().getString(R.string.altitude) + height + getContext().getString(R.string.mi));
        tempView.setText(temp + "℃");
    }
}
