package unnamed;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * One media player for chat voice messages (a new play stops the one before), plus the length
 * and validity checks of recorded clips.
 */
public class VideoFileChecker {

    /** Clips shorter than this are "too short" to send. */
    private static final long MIN_VIDEO_DURATION_MS = 1000;

    public interface OnStopListener {
        void onStop();
    }

    private static VideoFileChecker sInstance;

    private MediaPlayer mPlayer;
    private OnStopListener mOnStopListener;

    public static synchronized VideoFileChecker getInstance() {
        if (sInstance == null) {
            sInstance = new VideoFileChecker();
        }
        return sInstance;
    }

    public void play(FileInputStream fis) {
        stop();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            mPlayer.setDataSource(fis.getFD());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            Logger.log("play failed: " + e);
            stop();
        }
    }

    /** Stops and releases the player; the stop listener hears of it once. */
    public void stop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        OnStopListener listener = mOnStopListener;
        mOnStopListener = null;
        if (listener != null) {
            listener.onStop();
        }
    }

    public void stopPlayback() {
        stop();
    }

    public boolean isPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void setOnStopListener(OnStopListener listener) {
        mOnStopListener = listener;
    }

    /** Length of the media file in milliseconds, 0 when it cannot be read. */
    public long getDuration(String path) {
        if (!FileCacheUtils.isFileNonEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isLongEnough(String path) {
        return getDuration(path) >= MIN_VIDEO_DURATION_MS;
    }

    /** A recorded clip that exists and is not empty. */
    public boolean isValidVideo(String path) {
        return !TextUtils.isEmpty(path) && FileCacheUtils.isFileNonEmpty(path);
    }
}
