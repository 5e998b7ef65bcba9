package com.cyvaza.wt.data.events;

/**
 * Posted when the video cid has changed, so lists showing it can refresh it.
 */
public class VideoItemUpdateEvent {

    private int cid;

    public VideoItemUpdateEvent(int cid) {
        this.cid = cid;
    }
}
