package com.cyvaza.wt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

import unnamed.CalendarUtils;

/**
 * Passes 10 to CommonWeatherView. Besides place, altitude and temperature it shows the year, the
 * month and the weather name, which is hidden (keeping its space) when empty.
 */
public class TenWeatherInfoView extends CommonWeatherView {

    public TenWeatherInfoView(Context context, VideoWeatherEntity entity) {
        super(context, entity, 10);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ten_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity entity) {
        locationView.setText(locationText);
        heightView.setText(getContext().getString(R.string.altitude) + height + getContext().getString(R.string.mi));
        tempView.setText(temp + "℃");
        ((TextView) rootView.findViewById(R.id.year)).setText(CalendarUtils.getYear());
        ((TextView) rootView.findViewById(R.id.month)).setText(CalendarUtils.getMonth());
        TextView desc = (TextView) rootView.findViewById(R.id.twosunshine);
        desc.setText(weatherName);
        if (TextUtils.isEmpty(weatherName)) {
            desc.setVisibility(INVISIBLE);
        }
    }
}
