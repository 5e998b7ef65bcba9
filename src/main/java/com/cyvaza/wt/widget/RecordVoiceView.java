package com.cyvaza.wt.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;

import unnamed.VoiceRecordManager;

/**
 * Press-and-hold voice record button. A press asks the listener to start (onRequestStartRecord),
 * which answers by calling startRecord once the audio permission is there. Lifting the finger
 * stops and delivers the file; lifting it after sliding up out of the button cancels and deletes
 * the recording.
 */
public class RecordVoiceView extends ImageView {

    public interface RecordListener {
        void onRecordPrepare();

        void onRequestStartRecord();

        void onStartRecord();

        void onUpdateRecordTime(int second);

        void onMoveOutCancel();

        void onMoveBackIn();

        void onRecordStop();

        /**
         * length is the recording length in milliseconds.
         */
        void onRecordSuccess(File file, double length);
    }

    private final Handler handler = new Handler();
    private RecordListener listener;
    private boolean pressed;
    private boolean recording;
    private boolean movedOut;
    private long startTime;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (listener != null) {
                listener.onUpdateRecordTime((int) (elapsed / 1000));
            }
            if (elapsed >= 60000) {
                finishRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordVoiceView(Context context) {
        super(context);
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecordStateChangeListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording while the button is still held; does nothing otherwise.
     */
    public void startRecord() {
        if (!pressed || recording) {
            return;
        }
        if (VoiceRecordManager.getInstance(getContext().getApplicationContext()).startRecord()) {
            recording = true;
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStartRecord();
            }
            handler.postDelayed(tickTask, 1000);
        }
    }

    private void finishRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tickTask);
        VoiceRecordManager manager = VoiceRecordManager.getInstance(getContext().getApplicationContext());
        manager.stopRecord();
        if (movedOut) {
            new File(manager.getFilePath()).delete();
            if (listener != null) {
                listener.onMoveOutCancel();
            }
            return;
        }
        if (listener != null) {
            listener.onRecordStop();
            if (!manager.isError() && !manager.isTooShort()) {
                listener.onRecordSuccess(new File(manager.getFilePath()), manager.getDuration());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                movedOut = false;
                setPressed(true);
                if (listener != null) {
                    listener.onRecordPrepare();
                    listener.onRequestStartRecord();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean out = event.getY() < -getHeight();
                if (out != movedOut) {
                    movedOut = out;
                    if (!out && listener != null) {
                        listener.onMoveBackIn();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                setPressed(false);
                finishRecord();
                break;
        }
        return true;
    }
}
