/*
 * Carries one int count, set by the constructor and unchangeable afterwards.
 */
package com.cyvaza.wt.data.events;

public class UpdateVideoUnreadCountEvent {

    public int getCount() {
        return count;
    }

    private int count;

    public UpdateVideoUnreadCountEvent(int count) {
        this.count = count;
    }
}
