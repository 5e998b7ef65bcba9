/*
 * Stores a video message's video and snapshot details as plain strings and longs so they can go
 * through Java serialization. The two static methods turn such a record back into SDK TIMVideo and
 * TIMSnapshot objects. They create an empty SDK object and then write its private fields by name
 * through Reflect. The data goes one way: callers fill the record with the setters, then pass it
 * to getTIMVideo and getTIMSnapshot to get two separate objects back.
 */
package com.cyvaza.wt.data.bo.im;

import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;

import java.io.Serializable;

import unnamed.Reflect;

public class ConversationVideoMedia implements Serializable {

    /**
     * The fields without a prefix (duration, identifier, size, type, uuid) are used only by
     * getTIMVideo.
     */
    private long duration;

    private String identifier;

    private long size;

    /**
     * Each field with the snap prefix is written to the snapshot field of the same name minus the
     * prefix, so snapWidth goes to width and snapUuid goes to uuid.
     */
    private long snapHeight;

    private String snapIdentifier;

    private long snapSize;

    private String snapType;

    private String snapUuid;

    private long snapWidth;

    private String type;

    private String uuid;

    // The SDK objects expose no setters, so their private fields are filled reflectively
    public static TIMSnapshot getTIMSnapshot(ConversationVideoMedia media) {
        TIMSnapshot snapshot = new TIMSnapshot();
        // Each set call writes one field and returns the same wrapper, which is why the calls can
        // be chained. The field names are plain strings, so a name that does not match the SDK
        // class only shows up at run time, not at compile time.
        Reflect.on(snapshot).set("uuid", media.getSnapUuid())
                .set("type", media.getSnapType())
                .set("size", media.getSnapSize())
                .set("width", media.getSnapWidth())
                .set("height", media.getSnapHeight())
                .set("identifier", media.getSnapIdentifier());

        // The snapshot is returned after all six fields have been written. The media argument must
        // not be null, because its getters are called directly.
        return snapshot;
    }

    public static TIMVideo getTIMVideo(ConversationVideoMedia media) {
        // The video object is built the same way from five fields and contains no snapshot.
        // Callers that need the thumbnail must call getTIMSnapshot separately.
        TIMVideo video = new TIMVideo();
        Reflect.on(video).set("duaration", media.getDuration())
                .set("type", media.getType())
                .set("size", media.getSize())
                .set("uuid", media.getUuid())
                .set("identifier", media.getIdentifier());
        return video;
    }

    public long getDuration() {
        return duration;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getSize() {
        return size;
    }

    public long getSnapHeight() {
        return snapHeight;
    }

    public String getSnapIdentifier() {
        return snapIdentifier;
    }

    public long getSnapSize() {
        return snapSize;
    }

    public String getSnapType() {
        return snapType;
    }

    public String getSnapUuid() {
        return snapUuid;
    }

    public long getSnapWidth() {
        return snapWidth;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSnapHeight(long snapHeight) {
        this.snapHeight = snapHeight;
    }

    public void setSnapIdentifier(String snapIdentifier) {
        this.snapIdentifier = snapIdentifier;
    }

    public void setSnapSize(long snapSize) {
        this.snapSize = snapSize;
    }

    public void setSnapType(String snapType) {
        this.snapType = snapType;
    }

    public void setSnapUuid(String snapUuid) {
        this.snapUuid = snapUuid;
    }

    public void setSnapWidth(long snapWidth) {
        this.snapWidth = snapWidth;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
