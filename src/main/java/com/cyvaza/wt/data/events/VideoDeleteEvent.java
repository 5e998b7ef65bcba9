/*
 * Event object carrying the id of a video that was deleted.
 */
package com.cyvaza.wt.data.events;

public class VideoDeleteEvent {
    public final int videoId;

    public VideoDeleteEvent(int videoId) {
        this.videoId = videoId;
    }
}
