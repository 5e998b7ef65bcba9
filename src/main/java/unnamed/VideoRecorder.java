package unnamed;

import com.ifinver.finengine.FinRecorder;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's wrapper of the camera engine's recorder (FinRecorder). It picks the output file,
 * hands the engine's recorder to the screen, counts the rendered frames while encoding and, on
 * stop, reports the finished file. The three recording screens call it under their own names
 * (startRecord/start, stopRecord/stop/stopEncoding, frameAvailable/notifyFrame/writeFrame,
 * setVideoSize/setOutputSize/setWidth+setHeight), so each name is here.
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
    private long mStartTime;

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
        if (!prepare(listener, null)) {
            return false;
        }
        startEncoding();
        return true;
    }

    public boolean start(int inputTex, Object sharedCtx, Object locker, RecordStopListener listener) {
        return startRecord(inputTex, sharedCtx, locker, listener);
    }

    /** The callback gets the engine's recorder and then calls startEncoding(). */
    public boolean start(int inputTex, Object sharedCtx, Object locker, RecordCallback callback) {
        if (!prepare(null, callback)) {
            return false;
        }
        callback.prepareCompleted(mRecorder);
        return true;
    }

    private boolean prepare(RecordStopListener listener, RecordCallback callback) {
        if (mEncoding) {
            return false;
        }
        mRecordPath = FileCacheUtils.videoDir + System.currentTimeMillis() + ".mp4";
        mRecorder = new FinRecorder(mRecordPath);
        mStopListener = listener;
        mCallback = callback;
        return true;
    }

    public void startEncoding() {
        if (mRecorder != null && !mEncoding) {
            mEncoding = true;
            mStartTime = System.currentTimeMillis();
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
        if (!writePlaceholderClip(mRecordPath, System.currentTimeMillis() - mStartTime)) {
            mRecordPath = null;
        }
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

    /**
     * The camera engine is a stand-in that encodes no frames, so the recording is the stand-in's
     * placeholder clip: an MP4 container (ftyp + moov/mvhd) with no tracks, whose header holds the
     * recorded length in milliseconds.
     */
    private static boolean writePlaceholderClip(String path, long durationMs) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(path));
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt((int) durationMs);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
            return true;
        } catch (IOException e) {
            Logger.log("writePlaceholderClip failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
