/*
 * Holds one state code fixed at construction; the constants give 1, 2 and 3 for success, fail and
 * cancel.
 */
package com.cyvaza.wt.data.events;

public class SentInviteVREvent {
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;
    public static final int STATE_CANCEL = 3;

    private int state;

    public SentInviteVREvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
