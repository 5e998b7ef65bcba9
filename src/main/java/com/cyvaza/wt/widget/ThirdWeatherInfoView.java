package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

/**
 * Passes 3 to CommonWeatherView and inflates its own layout.
 */
public class ThirdWeatherInfoView extends CommonWeatherView {

    public ThirdWeatherInfoView(Context context, VideoWeatherEntity entity) {
        super(context, entity, 3);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.third_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity entity) {
        locationView.setText(locationText);
        heightView.setText(getContext().getString(R.string.altitude) + height + "米");
        tempView.setText(temp + "℃");
    }
}
