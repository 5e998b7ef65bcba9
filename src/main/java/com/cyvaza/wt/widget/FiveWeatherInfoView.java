/*
 * Weather overlay variant with its own layout. It shows the location, the altitude with a literal
 * unit suffix and the temperature in ℃, all from fields inherited from CommonWeatherView.
 */
package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FiveWeatherInfoView extends CommonWeatherView {

    public FiveWeatherInfoView(Context context, VideoWeatherEntity entity) {
        super(context, entity, 0);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.five_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity entity) {
        locationView.setText(locationText);
        heightView.setText(getContext().getString(R.string.altitude) + height + "   米");
        tempView.setText(temp + "℃");
    }
}
