package com.cyvaza.wt.data.videochat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Owns the video-chat engine, its config and its event fan-out, and runs the engine calls that
 * configure, preview, join and leave on one background thread, in the order they are made. The
 * engine is created on first use with the app id given here.
 */
public class WorkerThread {

    private final Context mContext;
    private final String mAppId;
    private final EngineConfig mEngineConfig;
    private final MyEngineEventHandler mEngineEventHandler;
    private final Handler mWorkerHandler;
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mEngineConfig = new EngineConfig();
        mEngineEventHandler = new MyEngineEventHandler(mContext, mEngineConfig);
        HandlerThread thread = new HandlerThread("WorkerThread");
        thread.start();
        mWorkerHandler = new Handler(thread.getLooper());
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, mAppId, mEngineEventHandler.mRtcEventHandler);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    /** Sets the video profile and, when a key is given, the encryption of the channel. */
    public void configEngine(final int vProfile, final String encryptionKey, final String encryptionMode) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                mEngineConfig.mVideoProfile = vProfile;
                RtcEngine engine = getRtcEngine();
                if (!TextUtils.isEmpty(encryptionKey)) {
                    engine.setEncryptionSecret(encryptionKey);
                    if (!TextUtils.isEmpty(encryptionMode)) {
                        engine.setEncryptionMode(encryptionMode);
                    }
                }
                engine.setVideoProfile(vProfile);
            }
        });
    }

    public void joinChannel(final String channelKey, final String channel, final int uid) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                getRtcEngine().joinChannel(channelKey, channel, null, uid);
                mEngineConfig.mChannel = channel;
            }
        });
    }

    public void leaveChannel(String channel) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                }
                mEngineConfig.reset();
            }
        });
    }

    /** Starts the local preview into view for uid, or stops it. */
    public void preview(final boolean start, final SurfaceView view, final int uid) {
        mWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    getRtcEngine().setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    getRtcEngine().startPreview();
                } else {
                    getRtcEngine().stopPreview();
                }
            }
        });
    }
}
