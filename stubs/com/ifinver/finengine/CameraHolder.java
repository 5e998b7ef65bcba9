// Stand-in for the camera/face engine's camera owner (com.ifinver.finengine.CameraHolder).
// There is no camera device: start() reports success on the main thread, then delivers a blank
// NV21 frame of the asked size every FRAME_INTERVAL_MS until stopped; toggling switches between a
// front and a back camera id; zoom is reported as unsupported.
package com.ifinver.finengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Acts as a shared camera with no device behind it. start stores the listener and the frame size,
 * then posts onCameraStart. Frame delivery follows, repeating every FRAME_INTERVAL_MS with one
 * blank NV21 buffer of width*height*3/2 bytes, reused across frames. stopCamera clears the
 * listener and all posted work, which ends the repeats. Toggling only swaps the id, and zoom does
 * nothing.
 */
public class CameraHolder {

    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    public interface CameraListener {
        void onCameraStart(boolean success, RuntimeException e);

        void onToggleCameraComplete(boolean success, int cameraId);

        void onFlashLightOpenComplete(boolean success, boolean status);

        void onZoomCamera(int status);

        void onVideoBuffer(byte[] data, int width, int height, int face, boolean mirrored);
    }

    private static final int FRAME_INTERVAL_MS = 1000 / 30;

    private static CameraHolder sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraListener mListener;
    private int mCameraId = CAMERA_FRONT;
    private boolean mStarted;
    private byte[] mFrame = new byte[0];
    private int mWidth;
    private int mHeight;

    private final Runnable mDeliverFrame = new Runnable() {
        @Override
        public void run() {
            if (mStarted && mListener != null) {
                mListener.onVideoBuffer(mFrame, mWidth, mHeight, mCameraId, mCameraId == CAMERA_FRONT);
                mHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public static synchronized CameraHolder getInstance() {
        if (sInstance == null) {
            sInstance = new CameraHolder();
        }
        return sInstance;
    }

    public void start(int width, int height, Context context, CameraListener listener) {
        start(width, height, context, mCameraId, listener);
    }

    public void start(int width, int height, Context context, int cameraId, CameraListener listener) {
        mListener = listener;
        mCameraId = cameraId;
        mStarted = true;
        if (mFrame.length != width * height * 3 / 2) {
            mFrame = new byte[width * height * 3 / 2];
        }
        mWidth = width;
        mHeight = height;
        mHandler.removeCallbacks(mDeliverFrame);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onCameraStart(true, null);
                    mHandler.postDelayed(mDeliverFrame, FRAME_INTERVAL_MS);
                }
            }
        });
    }

    public void stopCamera() {
        mStarted = false;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void toggleCamera() {
        mCameraId = mCameraId == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        if (mListener != null) {
            mListener.onToggleCameraComplete(true, mCameraId);
        }
    }

    public boolean isFrontCamera() {
        return mCameraId == CAMERA_FRONT;
    }

    public boolean isCameraSupportZoom() {
        return false;
    }

    public void zoomCamera(boolean zoomIn) {
    }
}
