/*
 * Plays a single media URL with libVLC into a SurfaceView. The constructor builds the LibVLC
 * instance, player and media, attaches the video output to the view, and installs an event
 * listener that rebuilds everything through recreatePlayer when the player reports state 6.
 * recreatePlayer releases the old player, media and video output, builds new ones on the same
 * LibVLC, starts playback and reapplies the stored rate index. pause detaches the views, callback
 * and listener; release frees only the player.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.VLCEvent;

/**
 * 使用libvlc.so
 */
public class VlcPlayer {

    private LibVLC libVlc;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private String mediaUrl;
    private MediaPlayer mediaPlayer;
    private Media media;
    private MediaPlayer.EventListener listener;
    private IVLCVout.Callback callback;

    private IVLCVout vlcVout;

    public VlcPlayer(SurfaceView sv, String url) {
        this.surfaceView = sv;
        this.mediaUrl = url;

        surfaceHolder = sv.getHolder();
        // Created with null options.
        libVlc = new LibVLC(null);
        // Keeps the screen on while this surface is shown.
        surfaceHolder.setKeepScreenOn(true);

        mediaPlayer = new MediaPlayer(libVlc);
        vlcVout = mediaPlayer.getVLCVout();

        callback = new IVLCVout.Callback() {
            @Override
            public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

            }

            @Override
            public void onSurfacesCreated(IVLCVout vout) {

            }

            @Override
            public void onSurfacesDestroyed(IVLCVout vout) {

            }
        };

        vlcVout.addCallback(callback);
        vlcVout.setVideoView(sv);
        // Must come after setVideoView so the output attaches to this surface.
        vlcVout.attachViews();
        media = new Media(libVlc, mediaUrl);
        mediaPlayer.setMedia(media);
        mediaPlayer.setVideoTrackEnabled(true);

        listener = new MediaPlayer.EventListener() {
            public void handleEvent(MediaPlayer.Event event) {
                try {
                    // rebuild the player when it reports state 6
                    if (mediaPlayer.getPlayerState() == 6) {
                        recreatePlayer();
                    }
                } catch (Exception ex) {
                    Log.d("vlc-event", ex.toString());
                }
            }

            @Override
            public void onEvent(VLCEvent event) {
                handleEvent((MediaPlayer.Event) event);
            }
        };
        mediaPlayer.setEventListener(listener);
    }

    /**
     * Builds a bare MediaPlayer on the same LibVLC, without media, video output or event listener.
     */
    private void ensurePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(libVlc);
        }
    }

    /**
     * Stored so that recreatePlayer can reapply the same speed to the new player.
     */
    private int rateIndex = 0;
    private float speed = 1f;

    public float getSpeed() {
        return speed;
    }

    /**
     * Only stores the index; the speed changes at the next recreatePlayer.
     */
    public void setRateIndex(int index) {
        rateIndex = index;
    }

    /**
     * A running playback is stopped before play is called again.
     */
    public void play() {
        ensurePlayer();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.play();
    }

    /**
     * Index 0 gives 1x, 1 gives 0.5x, 2 gives 1.5x, and any other value, negative ones included,
     * gives 2x.
     */
    public void setPlaybackRate(int index) {
        rateIndex = index;
        ensurePlayer();
        if (index == 0) {
            speed = 1f;
            mediaPlayer.setRate(1f);
        } else if (index == 1) {
            speed = 0.5f;
            mediaPlayer.setRate(0.5f);
        } else if (index == 2) {
            speed = 1.5f;
            mediaPlayer.setRate(1.5f);
        } else {
            speed = 2f;
            mediaPlayer.setRate(2f);
        }
    }

    public void recreatePlayer() {
        ensurePlayer();
        // The listener is cleared before release so that teardown events do not reach handleEvent
        // and start another rebuild.
        mediaPlayer.setEventListener(null);
        mediaPlayer.setMedia(null);
        mediaPlayer.release();
        mediaPlayer = null;

        surfaceHolder = null;
        surfaceHolder = surfaceView.getHolder();

        // The output belongs to the old player, so it is detached here and a new one is taken from
        // the new player.
        vlcVout.removeCallback(callback);
        vlcVout.detachViews();
        vlcVout = null;
        media.release();
        media = null;

        media = new Media(libVlc, mediaUrl);
        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setMedia(media);
        vlcVout = mediaPlayer.getVLCVout();

        vlcVout.addCallback(callback);
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews();

        // The same listener is reattached, so a later state 6 triggers another rebuild.
        mediaPlayer.setEventListener(listener);
        mediaPlayer.play();
        mediaPlayer.setVideoTrack(1);
        mediaPlayer.setAudioDelay(1);

        // Reapplies the stored index, since the new player starts at the default rate.
        setPlaybackRate(rateIndex);
    }

    /**
     * Views, callback and listener are removed here; only recreatePlayer attaches them again.
     */
    public void pause() {
        ensurePlayer();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        vlcVout.detachViews();
        vlcVout.removeCallback(callback);
        mediaPlayer.setEventListener(null);
    }

    /**
     * ensurePlayer runs first, so a second call creates a fresh player and releases it again.
     */
    public void release() {
        ensurePlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
