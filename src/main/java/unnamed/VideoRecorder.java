package unnamed;

import com.ifinver.finengine.FinRecorder;

/**
 * The app's wrapper of the camera engine's recorder (FinRecorder). It picks the output file,
 * starts the engine's recorder on the renderer's texture, shared context and lock, passes it the
 * rendered frames while encoding and, on stop, reports the file the engine wrote. The three
 * recording screens call it under their own names (startRecord/start, stopRecord/stop/stopEncoding,
 * frameAvailable/notifyFrame/writeFrame, setVideoSize/setOutputSize/setWidth+setHeight), so each
 * name is here.
 */
public class VideoRecorder {

    public interface RecordStopListener {
        void onRecordStopped(String path);
    }

    public interface RecordCallback {
        void prepareCompleted(FinRecorder recorder);

        void stopped();
    }

    private int mWidth;
    private int mHeight;
    private String mRecordPath;
    private FinRecorder mRecorder;
    private RecordStopListener mStopListener;
    private RecordCallback mCallback;
    private boolean mEncoding;
    private int mInputTex;
    private Object mSharedCtx;
    private Object mLocker;

    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setOutputSize(int width, int height) {
        setVideoSize(width, height);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /** The file of the last recording, or null when it could not be written. */
    public String getRecordPath() {
        return mRecordPath;
    }

    /** Starts encoding at once; the listener hears the file path when the recording stops. */
    public boolean startRecord(int inputTex, Object sharedCtx, Object locker, RecordStopListener listener) {
        if (!prepare(inputTex, sharedCtx, locker, listener, null)) {
            return false;
        }
        startEncoding();
        return mEncoding;
    }

    public boolean start(int inputTex, Object sharedCtx, Object locker, RecordStopListener listener) {
        return startRecord(inputTex, sharedCtx, locker, listener);
    }

    /** The callback gets the engine's recorder and then calls startEncoding(). */
    public boolean start(int inputTex, Object sharedCtx, Object locker, RecordCallback callback) {
        if (!prepare(inputTex, sharedCtx, locker, null, callback)) {
            return false;
        }
        callback.prepareCompleted(mRecorder);
        return true;
    }

    private boolean prepare(int inputTex, Object sharedCtx, Object locker, RecordStopListener listener,
                            RecordCallback callback) {
        if (mEncoding) {
            return false;
        }
        mInputTex = inputTex;
        mSharedCtx = sharedCtx;
        mLocker = locker;
        mRecordPath = FileCacheUtils.videoDir + System.currentTimeMillis() + ".mp4";
        mRecorder = new FinRecorder(mRecordPath);
        mStopListener = listener;
        mCallback = callback;
        return true;
    }

    /** Starts the engine's recorder on the renderer's texture, context and lock. */
    public void startEncoding() {
        if (mRecorder != null && !mEncoding) {
            mEncoding = mRecorder.start(mInputTex, mSharedCtx, mLocker);
            if (!mEncoding) {
                mRecordPath = null;
            }
        }
    }

    /** A rendered frame is ready; it counts only while encoding. */
    public void frameAvailable() {
        FinRecorder recorder = mRecorder;
        if (mEncoding && recorder != null) {
            recorder.frameAvailable();
        }
    }

    public void notifyFrame() {
        frameAvailable();
    }

    public void writeFrame(byte[] data, int width, int height) {
        frameAvailable();
    }

    public void stopRecord() {
        if (!mEncoding) {
            return;
        }
        mEncoding = false;
        mRecordPath = mRecorder.stop() ? mRecorder.getOutputPath() : null;
        mRecorder = null;
        if (mCallback != null) {
            mCallback.stopped();
        }
        if (mStopListener != null) {
            mStopListener.onRecordStopped(mRecordPath);
        }
    }

    public void stop() {
        stopRecord();
    }

    public void stopEncoding() {
        stopRecord();
    }
}
