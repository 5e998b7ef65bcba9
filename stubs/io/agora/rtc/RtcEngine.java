// Stand-in for the real-time video SDK's engine (io.agora.rtc.RtcEngine). There is no media: joining a
// channel reports success (with this side's uid) through the handler on the main thread, then follows
// the channel's members on the app's backend (videoroom/channel, by the channel key, at the base URL
// setting) once a second, reporting each other member's joining (with a first decoded frame) and going
// offline; leaving stops that and reports an empty call summary. Renderer views are plain SurfaceViews,
// each showing a solid colour of its uid once set up.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.video.VideoCanvas;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppInstallPrefs;

public class RtcEngine {

    private static final int[] TILE_COLORS = {0xFF3949AB, 0xFF00897B, 0xFF8E24AA, 0xFFF4511E, 0xFF6D4C41, 0xFF546E7A, 0xFFC0CA33};

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private String mChannel;
    private Thread mFollower;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * The app id is ignored and nothing is set up, whereas the SDK's create checks it and throws
     * when the engine cannot start.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(context, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static String getErrorDescription(int err) {
        return "error " + err;
    }

    /**
     * Always returns 0 and reports the uid exactly as given, even 0, for which the SDK would
     * assign and report its own uid; callbacks here arrive on the main thread, while the SDK
     * raises them on its own thread.
     */
    public int joinChannel(final String token, final String channel, String info, final int uid) {
        mChannel = channel;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.onJoinChannelSuccess(channel, uid, 0);
            }
        });
        final String url = AppInstallPrefs.getInstance(mContext).getBaseUrl() + "videoroom/channel";
        mFollower = new Thread(new Runnable() {
            @Override
            public void run() {
                follow(url, token, uid);
            }
        }, "RtcEngine-channel");
        mFollower.setDaemon(true);
        mFollower.start();
        return 0;
    }

    /**
     * Members are seen only through one-second polls of the backend, each joiner with a fixed
     * 640x480 first frame; a failed poll (null) changes nothing, so no one goes offline then.
     */
    private void follow(String url, String token, int uid) {
        Set<Integer> known = new HashSet<>();
        while (!Thread.currentThread().isInterrupted()) {
            Set<Integer> now = members(url, token);
            if (now != null) {
                now.remove(uid);
                for (final int other : now) {
                    if (known.add(other)) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.onUserJoined(other, 0);
                                mHandler.onFirstRemoteVideoDecoded(other, 640, 480, 0);
                            }
                        });
                    }
                }
                for (final int other : new HashSet<>(known)) {
                    if (!now.contains(other)) {
                        known.remove(other);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.onUserOffline(other, 0);
                            }
                        });
                    }
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The uids in the channel of the key, or null when the backend could not be asked. */
    private static Set<Integer> members(String url, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("channelKey=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")).getBytes("UTF-8"));
            }
            JsonObject body;
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                body = new JsonParser().parse(in).getAsJsonObject();
            }
            Set<Integer> out = new HashSet<>();
            if (body.get("R").getAsInt() == 1) {
                JsonArray uids = body.getAsJsonObject("D").getAsJsonArray("data");
                for (JsonElement e : uids) {
                    out.add(e.getAsInt());
                }
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return -1;
        }
        mChannel = null;
        if (mFollower != null) {
            mFollower.interrupt();
            mFollower = null;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every field of this summary is zero.
                mHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        });
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoProfile(int profile) {
        return 0;
    }

    public int setEncryptionSecret(String secret) {
        return 0;
    }

    public int setEncryptionMode(String mode) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    /**
     * No camera or video is rendered: the canvas view is only painted one of seven colours, picked
     * by the uid.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        paint(canvas);
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        paint(canvas);
        return 0;
    }

    /** With no video, the renderer view shows a solid colour of its own for each uid. */
    private void paint(final VideoCanvas canvas) {
        if (canvas != null && canvas.view != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    canvas.view.setBackgroundColor(TILE_COLORS[Math.abs(canvas.uid) % TILE_COLORS.length]);
                }
            });
        }
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public static void destroy() {
    }
}
