// Stand-in for the media framework's player (org.videolan.libvlc.MediaPlayer).
// Nothing is decoded or drawn: play() reports Playing, then EndReached (state Ended) once the
// clip's duration (from the file's metadata when possible, scaled by the rate) has elapsed.
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates playback with a main-thread timer instead of decoding: play() posts EndReached after
 * the remaining duration divided by the rate, pause() and setRate() add elapsed time times the
 * rate to the position, and stop() or setMedia() cancel the timer. No video or audio is produced,
 * unlike libVLC.
 */
public class MediaPlayer {

    private static final long DEFAULT_DURATION_MS = 5000;

    /** Player states as getPlayerState() reports them. */
    public static class State {
        public static final int Idle = 0;
        public static final int Opening = 1;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int Ended = 6;
        public static final int Error = 7;
    }

    public static class Event extends VLCEvent {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;

        protected Event(int type) {
            super(type);
        }
    }

    public interface EventListener {
        void onEvent(VLCEvent event);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private Media mMedia;
    private EventListener mListener;
    private int mState = State.Idle;
    private float mRate = 1f;
    private long mDurationMs = DEFAULT_DURATION_MS;
    private long mPositionMs;
    private long mStartedAt;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mState = State.Ended;
            mPositionMs = 0;
            dispatch(Event.EndReached);
        }
    };

    /**
     * The library instance is ignored.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void setMedia(Media media) {
        stop();
        mMedia = media;
        mState = State.Idle;
        mDurationMs = media == null ? DEFAULT_DURATION_MS : readDuration(media.getPath());
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Long.parseLong(ms) : DEFAULT_DURATION_MS;
        } catch (RuntimeException e) {
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public int getPlayerState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == State.Playing;
    }

    public void play() {
        if (mMedia == null || mState == State.Playing) {
            return;
        }
        mState = State.Playing;
        mStartedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        dispatch(Event.Playing);
    }

    public void pause() {
        if (mState == State.Playing) {
            mPositionMs += (long) ((SystemClock.uptimeMillis() - mStartedAt) * mRate);
            mHandler.removeCallbacks(mEnd);
            mState = State.Paused;
            dispatch(Event.Paused);
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mEnd);
        if (mState == State.Playing || mState == State.Paused) {
            mState = State.Stopped;
            dispatch(Event.Stopped);
        }
        mPositionMs = 0;
    }

    public void setRate(float rate) {
        if (mState == State.Playing) {
            mPositionMs += (long) ((SystemClock.uptimeMillis() - mStartedAt) * mRate);
            mStartedAt = SystemClock.uptimeMillis();
            mRate = rate;
            scheduleEnd();
        } else {
            mRate = rate;
        }
    }

    public float getRate() {
        return mRate;
    }

    /**
     * Video track calls and setAudioDelay change nothing here, and the last two always return
     * true.
     */
    public void setVideoTrackEnabled(boolean enabled) {
    }

    public boolean setVideoTrack(int index) {
        return true;
    }

    public boolean setAudioDelay(long delay) {
        return true;
    }

    public void release() {
        mHandler.removeCallbacks(mEnd);
        mListener = null;
        mMedia = null;
        mState = State.Idle;
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEnd);
        long left = Math.max(0, mDurationMs - mPositionMs);
        mHandler.postDelayed(mEnd, (long) (left / (mRate > 0 ? mRate : 1f)));
    }

    private void dispatch(int type) {
        if (mListener != null) {
            mListener.onEvent(new Event(type));
        }
    }

    /**
     * onNewLayout is never called here, whereas libVLC calls it once the video size is known.
     */
    private static class Vout implements IVLCVout {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private SurfaceView mView;
        private boolean mAttached;

        @Override
        public void setVideoView(SurfaceView view) {
            mView = view;
        }

        @Override
        public void attachViews() {
            if (mView != null && !mAttached) {
                mAttached = true;
                for (Callback c : new ArrayList<>(mCallbacks)) {
                    c.onSurfacesCreated(this);
                }
            }
        }

        @Override
        public void detachViews() {
            if (mAttached) {
                mAttached = false;
                for (Callback c : new ArrayList<>(mCallbacks)) {
                    c.onSurfacesDestroyed(this);
                }
            }
        }

        @Override
        public boolean areViewsAttached() {
            return mAttached;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
        }
    }
}
