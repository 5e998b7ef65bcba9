/*
 * A FrameLayout subclass that adds no drawing or layout of its own. It holds a DragRelativeLayout
 * and a RelativeLayout in private fields and returns them through two getters, and its three
 * constructors forward straight to FrameLayout.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class WeatherInfoView extends FrameLayout {
    private DragRelativeLayout dragRelativeLayout;
    private RelativeLayout interceptlayout;

    public WeatherInfoView(Context context) {
        super(context);
    }

    public WeatherInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DragRelativeLayout getDragRelativeLayout() {
        return dragRelativeLayout;
    }

    public RelativeLayout getInterceptlayout() {
        return interceptlayout;
    }
}
