/*
 * Turns touches on an image into press-to-record gestures reported through GestureListener. A
 * short delay after a press starts recording and a release ends it. Leaving the view's bounds is
 * reported once, and vertical drags while recording report zoom in or out. The delayed runnable
 * runs on the main looper and sets isRecording, which the up, cancel and move branches read. The
 * enable switches are set true only in onFinishInflate, so a view built in code starts with
 * recording and long press off until the setters are called.
 */
package com.cyvaza.wt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.Logger;

public class CircleBackgroundView extends ImageView{

    private GestureListener gestureListener;

    /**
     * Each callback is invoked only when a listener is set; onUpListener receives whether the
     * finger left the view during that recording.
     */
    public interface GestureListener {
        void onClickListener();     //点击
        void onLongClickListener(); //长按
        void onUpListener(boolean isMoveOut);  //抬起
        void onMoveOut();           //移出范围外
        void onZoom(boolean bool);  //缩放
    }

    private boolean recordEnabled;                              //录音功能总开关
    private boolean longPressEnabled;                           //长按
    private boolean isMovedOut;                                 //移出范围外
    private boolean isRecording = false;                        //是否正在录音

    private long lastClickTime;                                 //上一次点击的时间戳

    private float lastY;                                        //上一次Y值，用于做缩放判断

    private Handler handler = new Handler(Looper.getMainLooper());

    public CircleBackgroundView(Context context) {
        super(context);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs 300 ms after an accepted press; the isRecording check keeps a recording from being
     * started twice.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isRecording && gestureListener != null) {
                Logger.log("CircleBackgroundView isRecording = " + isRecording);
                isRecording = true;
                gestureListener.onLongClickListener();
            }
        }
    };

    /**
     * Coordinates are relative to the view, so anything above or left of 0, or past the width or
     * height, counts as outside.
     */
    private boolean isOutOfBounds(float x, float y) {
        // 移出按钮范围及超过
        if(x > getWidth() || x < 0 || y < 0 || y > getHeight()){
            return true;
        }
        return false;

    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recordEnabled = true;
        longPressEnabled = true;
        isMovedOut = false;
        handler = new Handler(Looper.getMainLooper());
        // Starting the clock here means the double-tap filter ignores any press within 500 ms of
        // inflation.
        lastClickTime = System.currentTimeMillis();
    }

    //处理点击，长按、抬起事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if(recordEnabled) {

                    // With long press off, a press is reported as a click at once and no recording
                    // starts.
                    if(!longPressEnabled) {
                        if(gestureListener != null) {
                            gestureListener.onClickListener();
                        }
                    } else {

                        isMovedOut = false;
                        //快速双击的处理
                        if(System.currentTimeMillis() - lastClickTime >= 500 ) {
                            lastY = event.getY();
                            lastClickTime = System.currentTimeMillis();
                            handler.postDelayed(longPressRunnable, 300);
                        }

                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if(longPressEnabled) {
                    // Removing the pending runnable means a release before 300 ms never starts
                    // recording.
                    handler.removeCallbacks(longPressRunnable);
                }

                // The up callback fires only if recording had started, and it clears the flag
                // first so that one gesture ends one recording.
                if(gestureListener != null && isRecording) {
                    isRecording = false;
                    gestureListener.onUpListener(isMovedOut);
                }

                isMovedOut = false;
                break;

            case MotionEvent.ACTION_MOVE:

                // isMovedOut makes onMoveOut fire at most once per recording, until the next up or
                // cancel resets it.
                if(!isMovedOut && isRecording && isOutOfBounds(event.getX(), event.getY())) {
                    isMovedOut = true;
                    if(gestureListener != null) {
                        gestureListener.onMoveOut();
                    }
                }

                float yChange = event.getY() - lastY;

                if(gestureListener != null && isRecording){
                    // The change is measured against the previous move event, so each event must
                    // itself move more than 10 px. Moving down reports onZoom(false), moving up
                    // reports onZoom(true), and smaller moves report nothing.
                    if(yChange > 0 && yChange > 10) {
                        gestureListener.onZoom(false);
                    } else if(yChange < 0 && yChange < -10) {
                        gestureListener.onZoom(true);
                    }
                }

                lastY = event.getY();

                break;
        }

        // Returns true for every event so the view keeps receiving the whole gesture.
        return true;
    }

    public void setLongPress(boolean enable) {
        longPressEnabled = enable;
    }

    /**
     * Overloads the View method name with a different parameter type; the stored listener receives
     * every gesture callback.
     */
    public void setOnTouchListener(GestureListener listener) {
        gestureListener = listener;
    }

    public void setRecordEnable(boolean enable) {
        recordEnabled = enable;
    }

}
