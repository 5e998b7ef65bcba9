/*
 * On each touch-down, turns off all borders on the drag layout of one weather view, chosen by the
 * position fixed at construction; FirstWeatherInfoView exposes that layout through
 * getDragRangeRelativeLayout, other views through getDragRelativeLayout.
 */
package com.cyvaza.wt.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.wt.widget.CommonWeatherView;
import com.cyvaza.wt.widget.FirstWeatherInfoView;

import java.util.List;

public class WeatherListener implements View.OnTouchListener {
    private List<CommonWeatherView> mWeatherInfoView;
    private int currentPosition;

    public WeatherListener(List<CommonWeatherView> mWeatherInfoView, final int currentPosition) {
        this.mWeatherInfoView = mWeatherInfoView;
        this.currentPosition = currentPosition;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A null list or a negative position skips the reset; a position at or past the list
            // size makes get throw.
            if (mWeatherInfoView != null && currentPosition >= 0) {
                CommonWeatherView view = mWeatherInfoView.get(currentPosition);
                if (view instanceof FirstWeatherInfoView) {
                    view.getDragRangeRelativeLayout().setAllBorder(false);
                } else {
                    view.getDragRelativeLayout().setAllBorder(false);
                }
            }
        }
        // Returning false leaves the event unconsumed, so later touch handling still runs.
        return false;
    }
}
