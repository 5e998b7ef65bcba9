/*
 * Base for weather overlays. A constructor inflates the layout the subclass names into this
 * FrameLayout, looks up the shared views, copies fields from a VideoWeatherEntity, and then passes
 * the entity to the subclass's setData. type selects which draggable container is looked up;
 * closing that container removes it from its parent and posts DeleteLocationEvent on the event
 * bus.
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.data.events.DeleteLocationEvent;

import unnamed.EventBus;
import unnamed.Logger;

public abstract class CommonWeatherView extends FrameLayout {

    protected View rootView;
    protected TextView locationView;
    protected TextView tempView;
    protected TextView heightView;
    private ImageView sunshineView;

    protected String locationText;
    protected int temp;
    protected String weatherName;
    protected int height;

    protected DragRangeRelativeLayout dragRangeLayout;
    protected BorderAndDragRelativeLayout dragLayout;
    private RelativeLayout firstView;
    protected VideoWeatherEntity weatherEntity;

    /**
     * Only 1 selects the range layout; any other value, including the default 0 in constructors
     * without a type, uses the drag layout.
     */
    private int type;

    public CommonWeatherView(Context context) {
        super(context);
        init(context);
    }

    public CommonWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommonWeatherView(Context context, VideoWeatherEntity data, int type) {
        super(context);
        // type and the entity must be assigned before init, because initViews reads type and
        // bindData reads the entity.
        this.type = type;
        this.weatherEntity = data;
        init(context);

    }

    /**
     * Called from the base constructor, so subclass field initializers have not run yet when this
     * and setData execute.
     */
    protected abstract int getLayoutID();

    protected abstract void setData(VideoWeatherEntity data);

    private void initViews(){
        locationView = (TextView) findViewById(R.id.location);
        tempView = (TextView) findViewById(R.id.temp);
        heightView = (TextView) findViewById(R.id.height);
        sunshineView = (ImageView) findViewById(R.id.sunshine);

        if(type == 1){
            firstView =(RelativeLayout) findViewById(R.id.first_view);
            dragRangeLayout = (DragRangeRelativeLayout)findViewById(R.id.weather_range_info_layout);
            // The close listener is attached through the getter, so a type 1 layout must contain
            // the range container.
            getDragRangeRelativeLayout().setListener(new BorderAndDragRelativeLayout.OnCloseListener() {
                @Override
                public void close() {
                    Logger.log("关闭了2");
                    // Removes the container from whichever parent holds it, then announces the
                    // deletion.
                    ViewGroup parent = (ViewGroup) getDragRangeRelativeLayout().getParent();
                    parent.removeView(getDragRangeRelativeLayout());
                    EventBus.post(new DeleteLocationEvent());
                }
            });
        }else{
            dragLayout = (BorderAndDragRelativeLayout) findViewById(R.id.weather_info_layout);
            getDragRelativeLayout().setListener(new BorderAndDragRelativeLayout.OnCloseListener() {
                @Override
                public void close() {
                    Logger.log("关闭了1");
                    ViewGroup parent = (ViewGroup) getDragRelativeLayout().getParent();
                    parent.removeView(getDragRelativeLayout());
                    EventBus.post(new DeleteLocationEvent());

                }
            });
        }

    }

    private void bindData(VideoWeatherEntity data) {

        // City and venue are joined with a comma only when a city name exists and the entity's
        // type is 1; otherwise only the venue name is used.
        if(data.getCityName() != null && data.getType() == 1) {
            locationText = data.getCityName() + "," + data.getVenue().getName();
        } else {
            locationText = data.getVenue().getName();
        }

        temp = data.getTemp();
        weatherName = data.getName();
        height = data.getHeight();

        sunshineView.setImageResource(data.getWeatherRes());

    }

    protected void init(Context context) {

        // The inflated layout is attached to this view, so the findViewById calls that follow
        // search inside it.
        rootView = inflate(context, getLayoutID(), this);
        initViews();

        bindData(weatherEntity);
        // setData runs after bindData, so subclasses can read locationText, temp, weatherName and
        // height.
        setData(weatherEntity);
    }

    public DragRangeRelativeLayout getDragRangeRelativeLayout(){

        return dragRangeLayout;
    }

    public BorderAndDragRelativeLayout getDragRelativeLayout(){
        return dragLayout;
    }

    public RelativeLayout getFirstRelativeLayout(){
        return firstView;
    }

}
