package com.cyvaza.wt.data.events;

/**
 * Posted when a video's visibility tag is saved; type 3 is visible-to, 4 not-visible-to.
 */
public class SaveTagEvent {

    private int type;

    public SaveTagEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
