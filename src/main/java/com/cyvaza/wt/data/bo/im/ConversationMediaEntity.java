/*
 * Describes one media item of a conversation message, either a video or a sound. itemType tells
 * which: a video item uses the snapshot and video fields, and a sound item uses the sound element.
 * The SDK objects are kept together with the message id, a local file path, a timestamp, the peer
 * and an imid. The class has only plain getters and setters and does no checks of its own.
 */
package com.cyvaza.wt.data.bo.im;

import com.tencent.TIMSnapshot;
import com.tencent.TIMSoundElem;
import com.tencent.TIMVideo;

public class ConversationMediaEntity {

    /**
     * These are the two values itemType is meant to hold. A new instance starts with itemType 0,
     * so it reads as TYPE_VIDEO until setItemType is called.
     */
    public static final long TYPE_VIDEO = 0L;

    public static final long TYPE_SOUND = 1L;

    private String msgId;

    private TIMSoundElem sound;

    private TIMSnapshot snapshot;

    private TIMVideo video;

    private String localFilePath;

    /**
     * Nothing here makes the filled-in SDK fields agree with this tag, so callers must keep the
     * two consistent themselves.
     */
    private long itemType;

    private long timestamp;

    private String peer;

    private String imid;

    public String getImid() {
        return imid;
    }

    public long getItemType() {
        return itemType;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getPeer() {
        return peer;
    }

    public TIMSnapshot getSnapshot() {
        return snapshot;
    }

    public TIMSoundElem getSound() {
        return sound;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TIMVideo getVideo() {
        return video;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setItemType(long itemType) {
        this.itemType = itemType;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setSound(TIMSoundElem sound) {
        this.sound = sound;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }
}
