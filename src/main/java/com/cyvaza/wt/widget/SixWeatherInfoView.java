/*
 * Weather overlay for another video style. It supplies its own layout and passes 6 to
 * CommonWeatherView, and setData fills location, altitude and temperature from inherited fields
 * using the layout's default font and size.
 */
package com.cyvaza.wt.widget;

import android.content.Context;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;

/**
 * 六号视频的天气相关信息
 * 
 */
public class SixWeatherInfoView extends CommonWeatherView
{

	public SixWeatherInfoView(Context context, VideoWeatherEntity weatherEntity)
	{
		super(context, weatherEntity, 6);
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.six_weather_info_view;
	}

	/*
	 * 静态存在的view
	 */
	@Override
	public void setData(VideoWeatherEntity weatherEntity)
	{
		locationView.setText(locationText);
		heightView.setText(getContext().getString(R.string.altitude) + height + "   米");
		tempView.setText(temp + "℃");
	}
}
