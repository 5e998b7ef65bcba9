// Stand-in for the ijkplayer sample video view (tv.danmaku.ijk.media.example.widget.media.IjkVideoView).
// It decodes and shows nothing: start() reports "prepared" through the listener, then "completion"
// once the clip's duration (read from the file's metadata when possible) has elapsed, so the
// app's playback flows continue.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Fakes playback with a view-posted timer: start() reports preparation on the first start, then
 * posts completion after the duration minus the saved position. Nothing is decoded or shown,
 * unlike ijkplayer.
 */
public class IjkVideoView extends FrameLayout {

    private static final int DEFAULT_DURATION_MS = 5000;

    private final IMediaPlayer mPlayer = new IjkMediaPlayer();
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    private String mPath;
    private boolean mPrepared;
    private boolean mPlaying;
    private int mDuration;
    private int mPosition;
    private long mStartedAt;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            mPosition = mDuration;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mPlayer);
            }
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
        mDuration = readDuration(path);
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null ? Integer.parseInt(ms) : DEFAULT_DURATION_MS;
        } catch (RuntimeException e) {
            return DEFAULT_DURATION_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        if (mPosition >= mDuration) {
            mPosition = 0;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        // Preparation is reported from start() itself, whereas ijkplayer prepares after
        // setVideoPath and reports it asynchronously.
        if (!mPrepared) {
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mPlayer);
            }
            if (!mPlaying) {
                return;
            }
        }
        removeCallbacks(mCompletion);
        postDelayed(mCompletion, mDuration - mPosition);
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            removeCallbacks(mCompletion);
        }
    }

    public void resume() {
        mPrepared = false;
    }

    public void seekTo(int msec) {
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            removeCallbacks(mCompletion);
            postDelayed(mCompletion, mDuration - mPosition);
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getDuration() {
        return mPrepared ? mDuration : -1;
    }

    public int getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        return (int) Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
    }

    public void stopPlayback() {
        removeCallbacks(mCompletion);
        mPlaying = false;
        mPrepared = false;
        mPosition = 0;
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    public void setAspectRatioFillParent() {
    }

    public void setAspectRatioFitParent() {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * Error and info listeners are stored but never called here.
     */
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }
}
