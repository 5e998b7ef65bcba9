/*
 * Immutable event holding a user id, taken from friend, and a video id.
 */
package com.cyvaza.wt.data.events;

public class VideoReadedEvent {
    public final int uid;
    public final int videoId;

    public VideoReadedEvent(int friend, int videoId) {
        this.uid = friend;
        this.videoId = videoId;
    }

}
