/*
 * A night-themed weather panel. It supplies its own layout id and fills that layout with location,
 * altitude, temperature, today's Gregorian and lunar dates from CalendarUtils, a text description
 * and a night weather icon. The inherited views and values (locationView, heightView, tempView,
 * locationText, height, temp, rootView) must be ready before setData runs, and setData binds the
 * date views again on every call.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.data.bo.video.WeatherUtils;

import unnamed.CalendarUtils;

public class NightWeatherInfoView extends CommonWeatherView {

    private TextView yearText;
    private TextView monthText;
    private TextView lunarText;
    private TextView ganzhiText;
    private TextView weekdayText;
    private TextView descText;
    private TextView dayText;
    private ImageView sunshineIcon;

    public NightWeatherInfoView(Context context, VideoWeatherEntity videoWeatherEntity) {
        super(context, videoWeatherEntity, 5);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.night_weather_info_view;
    }

    @Override
    public void setData(VideoWeatherEntity videoWeatherEntity) {
        // Loads the bundled font from the app's assets on every call; only the day number uses it.
        Typeface tf = Typeface.createFromAsset(WtApp.getAppContext().getAssets(),
                "custom_ziku.ttf");
        locationView.setText(locationText);
        // The altitude line is a string resource, then the height value, then a fixed meter-unit
        // suffix.
        heightView.setText(getContext().getString(R.string.altitude) + height + "   米");
        tempView.setText(temp + "℃");
        yearText=rootView.findViewById(R.id.year);
        monthText=rootView.findViewById(R.id.month);
        lunarText=rootView.findViewById(R.id.nongliText);
        ganzhiText=rootView.findViewById(R.id.tiangannian);
        weekdayText=rootView.findViewById(R.id.weekday);
        descText=rootView.findViewById(R.id.desc);
        dayText=rootView.findViewById(R.id.day);
        sunshineIcon=rootView.findViewById(R.id.sunshine);
        weekdayText.setText(CalendarUtils.getWeekDay());
        monthText.setText(CalendarUtils.getMonth());
        lunarText.setText(CalendarUtils.getLunarDate());
        ganzhiText.setText(CalendarUtils.getGanZhiYear());
        yearText.setText(CalendarUtils.getYear());
        dayText.setTypeface(tf);
        dayText.setText(CalendarUtils.getDay());
        descText.setText(videoWeatherEntity.getText());
        // The icon resource comes from the entity's icon code through the night variant of the
        // icon lookup.
        sunshineIcon.setImageResource(WeatherUtils.getWeatherIconFromCodeNight(videoWeatherEntity.getIconCode()));


    }


}
