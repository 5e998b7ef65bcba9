/*
 * Maps weather codes to drawable resources in two parallel sets, a regular one and a "black" one,
 * and fills a list with the weather views used by VideoEditActivity. The two lookup methods are
 * pure switch tables with weather_1 as the fallback, so they can be called in any order; setupView
 * only appends to the caller's list and hands one VideoWeatherEntity to all views it creates.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.video.VideoEditActivity;
import com.cyvaza.wt.widget.CommonWeatherView;
import com.cyvaza.wt.widget.FirstWeatherInfoView;
import com.cyvaza.wt.widget.FiveWeatherInfoView;
import com.cyvaza.wt.widget.FourWeatherInfoView;
import com.cyvaza.wt.widget.NightWeatherInfoView;
import com.cyvaza.wt.widget.SecondWeatherInfoView;
import com.cyvaza.wt.widget.SevenWeatherInfoView;
import com.cyvaza.wt.widget.SixWeatherInfoView;
import com.cyvaza.wt.widget.TenWeatherInfoView;
import com.cyvaza.wt.widget.ThirdWeatherInfoView;

import java.util.List;

public class WeatherUtils {
    //获得白天icon
    public static int getWeatherIconFromCode(int code) {
        // Fallback for codes outside 2 to 17, including 1, 0, negatives and values above 17.
        int icon = R.drawable.weather_1;
        // Each code n from 2 to 17 selects weather_n; e.g. 0xA, that is 10, gives weather_10,
        // while 18 falls back to weather_1.
        switch (code) {
            case 0x2:
                icon = R.drawable.weather_2;
                break;
            case 0x3:
                icon = R.drawable.weather_3;
                break;
            case 0x4:
                icon = R.drawable.weather_4;
                break;
            case 0x5:
                icon = R.drawable.weather_5;
                break;
            case 0x6:
                icon = R.drawable.weather_6;
                break;
            case 0x7:
                icon = R.drawable.weather_7;
                break;
            case 0x8:
                icon = R.drawable.weather_8;
                break;
            case 0x9:
                icon = R.drawable.weather_9;
                break;
            case 0xA:
                icon = R.drawable.weather_10;
                break;
            case 0xB:
                icon = R.drawable.weather_11;
                break;
            case 0xC:
                icon = R.drawable.weather_12;
                break;
            case 0xD:
                icon = R.drawable.weather_13;
                break;
            case 0xE:
                icon = R.drawable.weather_14;
                break;
            case 0xF:
                icon = R.drawable.weather_15;
                break;
            case 0x10:
                icon = R.drawable.weather_16;
                break;
            case 0x11:
                icon = R.drawable.weather_17;
                break;
        }
        return icon;
    }
    //获得黑色icon
    public static int getWeatherIconFromCodeNight(int code) {
        // Same table as getWeatherIconFromCode but selecting the black drawables, with
        // weather_1black as the fallback for codes outside 2 to 17.
        int icon = R.drawable.weather_1black;
        // Example: 0x11, that is 17, gives weather_17black; keep both switches in step when adding
        // a code so the two sets cover the same codes.
        switch (code) {
            case 0x2:
                icon = R.drawable.weather_2black;
                break;
            case 0x3:
                icon = R.drawable.weather_3black;
                break;
            case 0x4:
                icon = R.drawable.weather_4black;
                break;
            case 0x5:
                icon = R.drawable.weather_5black;
                break;
            case 0x6:
                icon = R.drawable.weather_6black;
                break;
            case 0x7:
                icon = R.drawable.weather_7black;
                break;
            case 0x8:
                icon = R.drawable.weather_8black;
                break;
            case 0x9:
                icon = R.drawable.weather_9black;
                break;
            case 0xA:
                icon = R.drawable.weather_10black;
                break;
            case 0xB:
                icon = R.drawable.weather_11black;
                break;
            case 0xC:
                icon = R.drawable.weather_12black;
                break;
            case 0xD:
                icon = R.drawable.weather_13black;
                break;
            case 0xE:
                icon = R.drawable.weather_14black;
                break;
            case 0xF:
                icon = R.drawable.weather_15black;
                break;
            case 0x10:
                icon = R.drawable.weather_16black;
                break;
            case 0x11:
                icon = R.drawable.weather_17black;
                break;
        }
        return icon;
    }

    /**
     * Builds nine weather views from the same activity and entity and appends them to weatherViews
     * in a fixed order, so index 0 is SixWeatherInfoView and index 8 is FiveWeatherInfoView. The
     * list is not cleared first, so a second call on the same list leaves eighteen entries;
     * weatherViews must be non-null and mutable or add throws.
     */
    public static void setupView(VideoEditActivity videoEditActivity,List<CommonWeatherView> weatherViews,VideoWeatherEntity weatherEntity){
        SixWeatherInfoView sixWeatherInfoView=new SixWeatherInfoView(videoEditActivity,weatherEntity);
        SevenWeatherInfoView sevenWeatherInfoView= new SevenWeatherInfoView(videoEditActivity,weatherEntity);
        NightWeatherInfoView nightWeatherInfoView=new NightWeatherInfoView(videoEditActivity,weatherEntity);
        TenWeatherInfoView tenWeatherInfoView=new TenWeatherInfoView(videoEditActivity,weatherEntity);
        FirstWeatherInfoView firstWeatherInfoView=new FirstWeatherInfoView(videoEditActivity,weatherEntity);
        SecondWeatherInfoView secondWeatherInfoView=new SecondWeatherInfoView(videoEditActivity,weatherEntity);
        ThirdWeatherInfoView thirdWeatherInfoView=new ThirdWeatherInfoView(videoEditActivity,weatherEntity);
        FourWeatherInfoView fourWeatherInfoView=new FourWeatherInfoView(videoEditActivity,weatherEntity);
        FiveWeatherInfoView fiveWeatherInfoView=new FiveWeatherInfoView(videoEditActivity,weatherEntity);
        // The order of these calls sets list positions: six, seven, night, ten, first, second,
        // third, four, five; code that picks a view by index depends on it.
        weatherViews.add(sixWeatherInfoView);
        weatherViews.add(sevenWeatherInfoView);
        weatherViews.add(nightWeatherInfoView);
        weatherViews.add(tenWeatherInfoView);
        weatherViews.add(firstWeatherInfoView);
        weatherViews.add(secondWeatherInfoView);
        weatherViews.add(thirdWeatherInfoView);
        weatherViews.add(fourWeatherInfoView);
        weatherViews.add(fiveWeatherInfoView);
    }
}
