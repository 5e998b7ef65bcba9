/*
 * Weather overlay variant with its own layout. It fills location, altitude and temperature from
 * fields inherited from CommonWeatherView, and hides the altitude when it is zero.
 */
package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

public class FourWeatherInfoView extends CommonWeatherView {

    public FourWeatherInfoView(Context context, VideoWeatherEntity entity) {
        super(context, entity, 4);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.four_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity entity) {
        locationView.setText(locationText);
        // INVISIBLE hides the altitude text but keeps its space in the layout, so the neighbouring
        // views do not shift.
        if (height == 0) {
            heightView.setVisibility(INVISIBLE);
        } else {
            heightView.setText(getContext().getString(R.string.altitude) + height + "   米");
        }
        tempView.setText(temp + "℃");
    }
}
