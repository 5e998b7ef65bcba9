/*
 * Night weather overlay that fills the location, altitude and temperature from base-class fields.
 * On every setData call it also looks up the calendar views inside mView and fills them with the
 * current weekday, month, lunar date, stem-branch year, year and day from CalendarUtils. It then
 * shows the entity's description text and a night icon chosen from the entity's icon code.
 */
package com.cyvaza.wt.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.data.bo.video.WeatherUtils;

import unnamed.CalendarUtils;

public class NightWeatherFilterFragment extends BaseWeatherFilterFragment  {
    private TextView mNongliText;
    private TextView mYearText;
    private TextView mDayText;
    private TextView mMonth;
    private TextView mTianGanNian;
    private TextView mWeekDay;
    private ImageView mSunshine;
    private TextView desText;

    public static NightWeatherFilterFragment newInstance(VideoWeatherEntity weatherEntity) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("VideoWeatherEntity",weatherEntity);
        NightWeatherFilterFragment fragment = new NightWeatherFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResID() {
        return R.layout.night_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        // The typeface is loaded from the app's assets on each setData call and is applied only to
        // the day number; createFromAsset throws if the font file cannot be found.
        Typeface font = Typeface.createFromAsset(WtApp.getAppContext().getAssets(), "custom_ziku.ttf");
        locationTv.setText(name);
        heightTv.setText(getContext().getString(R.string.altitude)+height+"   米");
        tempTv.setText(temp+"℃");
        // The views are found here rather than once at creation, so mView must already be inflated
        // before setData runs; a missing id gives null and a NullPointerException on the matching
        // setText below.
        mYearText = (TextView) mView.findViewById(R.id.year);
        mMonth = (TextView)  mView.findViewById(R.id.month);
        mNongliText = (TextView)  mView.findViewById(R.id.nongliText);
        mTianGanNian = (TextView)  mView.findViewById(R.id.tiangannian);
        mWeekDay = (TextView)  mView.findViewById(R.id.weekday);
        desText = (TextView)  mView.findViewById(R.id.desc);
        mDayText = (TextView)  mView.findViewById(R.id.day);
        mSunshine = (ImageView)  mView.findViewById(R.id.sunshine);
        // CalendarUtils is called without arguments, so the dates shown reflect the moment setData
        // runs rather than anything in the entity.
        mWeekDay.setText(CalendarUtils.getWeekDay());
        mMonth.setText(CalendarUtils.getMonth());
        mNongliText.setText(CalendarUtils.getLunarDate());
        mTianGanNian.setText(CalendarUtils.getGanZhiYear());
        mYearText.setText(CalendarUtils.getYear());
        mDayText.setTypeface(font);
        mDayText.setText(CalendarUtils.getDay());
        desText.setText(videoWeatherEntity.getText());
        // getWeatherIconFromCodeNight turns the entity's icon code into a drawable resource id
        // from the night icon set.
        mSunshine.setImageResource(WeatherUtils.getWeatherIconFromCodeNight(videoWeatherEntity.getIconCode()));
    }
}
