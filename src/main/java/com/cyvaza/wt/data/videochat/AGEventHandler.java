/*
 * Callbacks that MyEngineEventHandler fans out to each registered listener: five typed methods for
 * common engine events, plus onExtraCallback for the rest.
 */
package com.cyvaza.wt.data.videochat;

import io.agora.rtc.IRtcEngineEventHandler;

// Subset of io.agora.rtc.IRtcEngineEventHandler callbacks forwarded to outer components.
public interface AGEventHandler {

    /**
     * Codes for onExtraCallback's type argument. The payload that follows depends on the code; for
     * example, 6 brings a uid and a mute flag.
     */
    int EVENT_TYPE_ON_DATA_CHANNEL_MSG = 3;
    int EVENT_TYPE_ON_USER_VIDEO_MUTED = 6;
    int EVENT_TYPE_ON_USER_AUDIO_MUTED = 7;
    int EVENT_TYPE_ON_SPEAKER_STATS = 8;
    int EVENT_TYPE_ON_AGORA_MEDIA_ERROR = 9;
    int EVENT_TYPE_ON_USER_VIDEO_STATS = 10;
    int EVENT_TYPE_ON_APP_ERROR = 13;
    int EVENT_TYPE_ON_AUDIO_ROUTE_CHANGED = 18;
    int EVENT_TYPE_ON_REJOINED_CHANNEL = 21;

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onExtraCallback(int type, Object... data);
}
