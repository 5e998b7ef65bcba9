/*
 * Weather overlay variant that inflates seven_weather_info_view, applies a custom asset font to
 * the location, altitude, temperature and location_here views, and shrinks the location text as
 * the name grows longer. The entity given to newInstance travels in the fragment arguments under
 * the key VideoWeatherEntity.
 */
package com.cyvaza.wt.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

import unnamed.Logger;

public class SevenWeatherFilterFragment extends BaseWeatherFilterFragment {
    public static SevenWeatherFilterFragment newInstance(VideoWeatherEntity videoWeatherEntity) {
        Bundle arg = new Bundle();
        arg.putSerializable("VideoWeatherEntity",videoWeatherEntity);
        SevenWeatherFilterFragment sevenWeatherFilterFragment = new SevenWeatherFilterFragment();
        sevenWeatherFilterFragment.setArguments(arg);
        return sevenWeatherFilterFragment;
    }

    @Override
    protected int getResID() {
        return R.layout.seven_weather_info_view;
    }

    @Override
    protected void setData(VideoWeatherEntity videoWeatherEntity) {
        // The font is loaded from assets on every setData call.
        Typeface mTypeface = Typeface.createFromAsset(WtApp.getAppContext().getAssets(), "custom_ziku.ttf");

        locationTv.setText(name);
        locationTv.setTypeface(mTypeface);

        Logger.log("地址的长度为:"+name.length());
        // Longer names get smaller text: over 40 characters gives size 3, 36 to 40 gives 4, 30 to
        // 35 gives 8, 21 to 29 gives 14 and anything shorter gives 16; for example, a 32-character
        // name gets size 8.
        if(name.length() > 40){
            locationTv.setTextSize(3);
        }else if(name.length() > 35){
            locationTv.setTextSize(4);
        }else if(name.length() >= 30){
            locationTv.setTextSize(8);
        }else if(name.length() > 20){
            locationTv.setTextSize(14);
        }else {
            locationTv.setTextSize(16);
        }

        heightTv.setTypeface(mTypeface);
        heightTv.setText(getContext().getString(R.string.altitude) + height + "米" );

        tempTv.setTypeface(mTypeface);
        tempTv.setText(getContext().getString(R.string.temp) + temp + "℃");

        // location_here is looked up from mView here rather than held in a base-class field, and
        // it takes its text from a string resource.
        TextView textView = (TextView) mView.findViewById(R.id.location_here);
        textView.setTypeface(mTypeface);
        textView.setText(R.string.here_location);
    }
}
