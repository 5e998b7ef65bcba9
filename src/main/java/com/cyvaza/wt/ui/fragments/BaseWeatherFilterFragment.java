/*
 * Base for weather overlay fragments. Each one reads a VideoWeatherEntity from its arguments,
 * inflates the subclass layout from getResID, and binds the shared location, temperature, height
 * and sunshine views in onViewCreated. The isFirstLayout argument chooses between a range-drag
 * container and a border-drag container. Touching the background clears borders, and closing
 * either container removes it from its parent and posts a DeleteLocationEvent. On every resume the
 * stored position overrides the venue name, initData derives the display fields, and the
 * subclass's setData renders them.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.data.bo.video.VideoWeatherEntity;
import com.cyvaza.wt.data.events.DeleteLocationEvent;
import com.cyvaza.wt.widget.BorderAndDragRelativeLayout;
import com.cyvaza.wt.widget.DragRangeRelativeLayout;

import unnamed.EventBus;
import unnamed.UserSettingPrefs;

public abstract class BaseWeatherFilterFragment extends Fragment {

    protected DragRangeRelativeLayout dragRangeRelativeLayout;
    /**
     * Argument key for isFirstLayout; when the key is absent the field keeps its default of false.
     */
    protected static String ISFIRST = "isFirst";
    protected VideoWeatherEntity videoWeatherEntity;

    protected View pm;
    protected BorderAndDragRelativeLayout dragRelativeLayout;
    private RelativeLayout mFirstLayout;
    /**
     * 是否使用first布局
     */
    protected boolean isFirstLayout;

    protected TextView locationTv;
    protected TextView tempTv;
    protected TextView heightTv;
    protected int selectPosition = 0;
    protected String name;

    protected String weathername;
    protected int height;
    protected int temp;
    private ImageView sunshineView;
    private int type;

    protected View mView;

    /**
     * Argument key under which the Serializable VideoWeatherEntity is passed.
     */
    public static final String VIDEOWEATHERENTIT = "VideoWeatherEntity";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave videoWeatherEntity null, and onResume dereferences it, so
            // callers must supply this key.
            videoWeatherEntity = (VideoWeatherEntity) arguments.getSerializable(VIDEOWEATHERENTIT);
            if (arguments.containsKey(ISFIRST)) {
                isFirstLayout = arguments.getBoolean(ISFIRST, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getResID(), container, false);
        return mView;
    }

    @Override
    public View getView() {
        return mView;
    }

    /**
     * 设置视图id
     *
     * @return resID
     */
    protected abstract int getResID();

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty saved position replaces the venue name on the entity itself, so the change
        // carries over to later resumes and feeds initData.
        String position = UserSettingPrefs.getInstance(getContext()).getPosition();
        if (!TextUtils.isEmpty(position)) {
            videoWeatherEntity.getVenue().setName(position);
        }
        // initData must run before setData, since it fills name, temp, weathername and height,
        // which subclasses can read.
        initData(videoWeatherEntity);
        setData(videoWeatherEntity);
    }

    private View findViewById(int id) {
        return mView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups happen here because mView is set by now. Subclasses that override initView
        // should call super so the shared fields get bound.
        initView();
    }

    /**
     * 初始化试图
     */
    protected void initView() {
        initCommonView();
    }

    private void initCommonView() {
        locationTv = (TextView) findViewById(R.id.location);

        tempTv = (TextView) findViewById(R.id.temp);
        heightTv = (TextView) findViewById(R.id.height);
        sunshineView = (ImageView) findViewById(R.id.sunshine);
        if (isFirstLayout) {
            mFirstLayout = (RelativeLayout) findViewById(R.id.first_view);
            dragRangeRelativeLayout = (DragRangeRelativeLayout) findViewById(R.id.weather_range_info_layout);
            // Touches on the background clear every border and return false, so the event still
            // reaches the view's own touch handling.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dragRangeRelativeLayout.setAllBorder(false);
                    return false;
                }
            });
            mFirstLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dragRangeRelativeLayout.setAllBorder(false);
                    return false;
                }
            });
            // Closing removes the range layout from its parent and broadcasts a
            // DeleteLocationEvent; the field still references the detached view afterwards.
            dragRangeRelativeLayout.setListener(new BorderAndDragRelativeLayout.OnCloseListener() {
                @Override
                public void close() {
                    ((ViewGroup) getDragRangeRelativeLayout().getParent()).removeView(getDragRangeRelativeLayout());
                    EventBus.post(new DeleteLocationEvent());
                }
            });
        } else {
            // Without the first layout only the border-drag container is bound, so
            // dragRangeRelativeLayout and mFirstLayout stay null.
            dragRelativeLayout = (BorderAndDragRelativeLayout) findViewById(R.id.weather_info_layout);
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dragRelativeLayout.setAllBorder(false);
                    return false;
                }
            });
            dragRelativeLayout.setListener(new BorderAndDragRelativeLayout.OnCloseListener() {
                @Override
                public void close() {
                    ((ViewGroup) getDragRelativeLayout().getParent()).removeView(getDragRelativeLayout());
                    EventBus.post(new DeleteLocationEvent());
                }
            });
        }

    }

    /**
     * 设置数据
     *
     * @param videoWeatherEntity 天气实体类
     */
    protected abstract void setData(VideoWeatherEntity videoWeatherEntity);

    /**
     * 初始化数据
     *
     * @param videoWeatherEntity 天气信息实体类
     */
    private void initData(VideoWeatherEntity videoWeatherEntity) {
        // The city prefixes the venue only when cityName is set and type is 1. For example, city A
        // and venue B give "A,B"; otherwise name is the venue alone.
        if (videoWeatherEntity.getCityName() != null && videoWeatherEntity.getType() == 1) {
            name = videoWeatherEntity.getCityName() + "," + videoWeatherEntity.getVenue().getName();
        } else {
            name = videoWeatherEntity.getVenue().getName();
        }
        temp = videoWeatherEntity.getTemp();
        weathername = videoWeatherEntity.getName();
        height = videoWeatherEntity.getHeight();

        // Sets the sunshine icon directly, so sunshineView must already be bound by initView.
        sunshineView.setImageResource(videoWeatherEntity.getWeatherRes());
    }

    /**
     * 隐藏边框
     */
    public void closeFrame(){
        // The null checks cover calls made before initView has bound the chosen layout.
        if(isFirstLayout){
            if(dragRangeRelativeLayout!=null){
                dragRangeRelativeLayout.setAllBorder(false);
            }
        }else{
            if(dragRelativeLayout!=null){
                dragRelativeLayout.setAllBorder(false);
            }
        }
    }
    /**
     * 获取范围拖动视图
     *
     * @return DragRangeRelativeLayout
     */
    public DragRangeRelativeLayout getDragRangeRelativeLayout() {
        // Null unless the fragment uses the first layout.
        return dragRangeRelativeLayout;
    }

    /**
     * 获取拖动视图
     *
     * @return BorderAndDragRelativeLayout
     */
    public BorderAndDragRelativeLayout getDragRelativeLayout() {
        return dragRelativeLayout;
    }

    /**
     * 获取first布局
     *
     * @return first布局
     */
    public RelativeLayout getFirstRelativeLayout() {
        return mFirstLayout;
    }


}
