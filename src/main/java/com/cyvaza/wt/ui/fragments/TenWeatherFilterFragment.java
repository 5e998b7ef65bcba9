/*
 * Weather overlay variant that inflates ten_weather_info_view. On top of location, altitude and
 * temperature it shows the year and month from CalendarUtils and the entity's name as a weather
 * description. The entity given to newInstance travels in the fragment arguments under the key
 * VideoWeatherEntity.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

import unnamed.CalendarUtils;

public class TenWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static TenWeatherFilterFragment newInstance(VideoWeatherEntity weatherEntity) {
        Bundle arg = new Bundle();
        arg.putSerializable("VideoWeatherEntity", weatherEntity);
        TenWeatherFilterFragment tenWeatherFilterFragment = new TenWeatherFilterFragment();
        tenWeatherFilterFragment.setArguments(arg);
        return tenWeatherFilterFragment;
    }

    @Override
    protected int getResID() {

        return R.layout.ten_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        locationTv.setText(name);
        heightTv.setText(getContext().getString(R.string.altitude) + height + getString(R.string.mi));
        tempTv.setText(temp + "℃");

        // The year and month views are looked up and filled from CalendarUtils on every setData call.
        mYear = (TextView) mView.findViewById(R.id.year);
        mYear.setText(CalendarUtils.getYear());
        month = (TextView) mView.findViewById(R.id.month);
        month.setText(CalendarUtils.getMonth());

        mWeatherInfoDsc = (TextView) mView.findViewById(R.id.twosunshine);
        // The twosunshine view shows the entity's name, and when that name is empty it is made
        // INVISIBLE, so it keeps its space in the layout.
        mWeatherInfoDsc.setText(videoWeatherEntity.getName());
        if (TextUtils.isEmpty(videoWeatherEntity.getName())) {
            mWeatherInfoDsc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These views are assigned in setData and stay null until it has run.
     */
    private TextView mYear;
    private TextView month;
    private TextView mWeatherInfoDsc;
}
