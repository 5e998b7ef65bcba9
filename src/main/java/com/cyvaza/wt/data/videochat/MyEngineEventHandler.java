/*
 * Relays Agora engine callbacks to every AGEventHandler registered through addEventHandler. The
 * anonymous mRtcEventHandler receives each engine event, logs most of them, and loops over the
 * handler set. It calls typed methods for joins, user join and leave, the first remote frame and
 * RTC stats, and it calls onExtraCallback with an EVENT_TYPE code for errors, mutes, stream
 * messages, volume, rejoin and lost connection. A successful join also writes the uid into the
 * shared EngineConfig, and leaving the channel posts a VideoRoomLeaveEvent on the event bus
 * instead.
 */
package com.cyvaza.wt.data.videochat;

import android.content.Context;

import com.cyvaza.wt.data.bo.videochat.VideoRoomLeaveEvent;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.EventBus;
import unnamed.Logger;

public class MyEngineEventHandler {
    private final Context mContext; // 上下文
    private final EngineConfig mConfig; // 引擎参数

    /**
     * Used as a concurrent set: only keys matter, each stored with value 0, so adding the same
     * handler twice keeps one entry.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList; // 事件处理集合

    private static void debug(String msg) {
        Logger.log("MyEngineEventHandler", msg);
    }

    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        mContext = ctx;
        mConfig = config;

        mEventHandlerList = new ConcurrentHashMap<AGEventHandler, Integer>();
    }

    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    /**
     * Removing during a dispatch is allowed. The loops iterate a weakly consistent key view, so no
     * ConcurrentModificationException is thrown, though a handler just removed may still receive
     * the current event.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    // rtc事件处理
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
            debug("onWarning " + warn);
        }

        // 异常
        @Override
        public void onError(int err) {
            // The description is looked up once for the log and again for each handler; every
            // handler gets the code followed by its text.
            debug("onError " + err + " " + RtcEngine.getErrorDescription(err));

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_AGORA_MEDIA_ERROR, err, RtcEngine .getErrorDescription(err));
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Unlike the other events, leaving is announced on the event bus rather than to the
            // registered handlers.
            EventBus.post(new VideoRoomLeaveEvent());
        }

        // 音频报告
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speaker array is dropped without notifying any handler.
            if (speakers == null) {
                return;
            }

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Wrapping in a new Object[] makes the whole AudioVolumeInfo array arrive as
                // data[0]. Passing speakers directly would spread it into separate arguments,
                // since an AudioVolumeInfo[] is already an Object[].
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_SPEAKER_STATS, new Object[]{speakers});
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            debug("onLastmileQuality " + quality);
        }

        // 加入频道
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 prints as 4294967295.
            debug("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);

            // Stored before the loop, so handlers reacting to the join already see the new uid in
            // the shared config.
            mConfig.mUid = uid;

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            debug("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // No payload is sent; handlers get only the type code.
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_REJOINED_CHANNEL);
            }
        }

        @Override
        public void onConnectionLost() {
            debug("onConnectionLost");

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Passes 3 as the sole payload after the type code.
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_APP_ERROR, 3);
            }
        }

        @Override
        public void onConnectionInterrupted() {
            // Only logged; handlers are not notified.
            debug("onConnectionInterrupted");
        }

        // 用户加入
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The elapsed time is dropped; handlers receive only the uid.
            debug("onUserJoined");

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            debug("onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            debug("onFirstLocalVideoFrame  " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            debug("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

            // 远屏解码加载
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            debug("onUserMuteVideo " + (uid & 0xFFFFFFFFL) + " " + muted);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // The uid and muted values are boxed into data[0] and data[1].
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_USER_VIDEO_MUTED, uid, muted);
            }
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            debug("onStreamMessage " + (uid & 0xFFFFFFFFL) + " " + streamId + " " + Arrays.toString(data));

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // The payload is the uid followed by the raw byte array, unchanged.
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_DATA_CHANNEL_MSG, uid, data);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            debug("onStreamMessageError " + (uid & 0xFFFFFFFFL) + " " + streamId + " " + error + " " + missed + " " + cached);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Reuses the media-error code, with the stream error as data[0] and a text of the
                // unsigned uid and the missed and cached counts as data[1].
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_AGORA_MEDIA_ERROR, error, "on stream msg error " + (uid & 0xFFFFFFFFL) + " " + missed + " " + cached);
            }
        }


        // 远程视频比特率
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            debug("onRemoteVideoStats " + stats.uid + " " + stats.delay + " " + stats.receivedBitrate + " " + stats.receivedFrameRate + " " + stats.width + " " + stats.height);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // The whole stats object is passed as data[0].
                handler.onExtraCallback(AGEventHandler.EVENT_TYPE_ON_USER_VIDEO_STATS, stats);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            // Forwarded without logging, unlike most other events.
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRtcStats(stats);
            }
        }
    };
}
