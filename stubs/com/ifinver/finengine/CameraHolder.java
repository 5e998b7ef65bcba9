// Stand-in for the camera/face engine's camera owner (com.ifinver.finengine.CameraHolder).
// There is no camera device: start() reports success on the main thread but no frames are delivered;
// toggling switches between a front and a back camera id; zoom is reported as unsupported.
package com.ifinver.finengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    private static CameraHolder sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraListener mListener;
    private int mCameraId = CAMERA_FRONT;
    private boolean mStarted;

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
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onCameraStart(true, null);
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
