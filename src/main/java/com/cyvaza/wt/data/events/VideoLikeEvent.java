/*
 * Immutable event pairing a video id, stored as cid, with its like state.
 */
package com.cyvaza.wt.data.events;

public class VideoLikeEvent {
    public final int cid;
    public final boolean like;

    public VideoLikeEvent(int videoId, boolean like) {
        this.cid = videoId;
        this.like = like;
    }
}
