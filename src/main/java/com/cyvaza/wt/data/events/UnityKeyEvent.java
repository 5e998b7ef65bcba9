/*
 * Wraps an Android InputEvent, which may be a key or motion event, storing the reference as given.
 */
package com.cyvaza.wt.data.events;

import android.view.InputEvent;

public class UnityKeyEvent {
    private InputEvent event;

    public UnityKeyEvent(InputEvent event) {
        this.event = event;
    }

    public InputEvent getEvent() {
        return event;
    }

    public void setEvent(InputEvent event) {
        this.event = event;
    }
}
