/*
 * Weather overlay for one video style. It supplies its own layout and passes 5 to
 * CommonWeatherView. setData draws the inherited location, altitude and temperature fields in a
 * font loaded from the assets, and shrinks long location text step by step.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

/**
 * 七号视频的天气相关信息
 * 
 */
public class SevenWeatherInfoView extends CommonWeatherView
{

	public SevenWeatherInfoView(Context context, VideoWeatherEntity weatherEntity)
	{
		super(context, weatherEntity, 5);
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.seven_weather_info_view;
	}

	/*
	 * 静态存在的view
	 */
	@Override
	public void setData(VideoWeatherEntity weatherEntity)
	{
		// The font is read from the assets on every setData call.
		Typeface tf = Typeface.createFromAsset(WtApp.getInstance().getAssets(), "custom_ziku.ttf");
		locationView.setText(locationText);
		locationView.setTypeface(tf);
		// Text longer than 20 characters is drawn at 14sp or smaller as it grows, since setTextSize
		// takes sp. Text of 20 or fewer keeps the layout's size.
		if (locationText.length() > 40) {
			// For example, a 41-character location is drawn at 3sp.
			locationView.setTextSize(3);
		} else if (locationText.length() > 35) {
			locationView.setTextSize(4);
		} else if(locationText.length() >= 30) {
			// This is the only test that uses >=, so a location of exactly 30 characters gets 8sp,
			// while 36 to 40 characters get 4sp.
			locationView.setTextSize(8);
		} else if (locationText.length() >20) {
			locationView.setTextSize(14);
		}
		heightView.setTypeface(tf);
		// The altitude label, the height value and the metre unit are joined into one string.
		heightView.setText(getContext().getString(R.string.altitude) + height + "米");
		tempView.setTypeface(tf);
		tempView.setText(getContext().getString(R.string.temp) + temp + "℃");
		// The "here" label is looked up in rootView and styled with the same font.
		TextView tv = (TextView) rootView.findViewById(R.id.location_here);
		tv.setTypeface(tf);
		tv.setText(R.string.here_location);

	}
}
