package com.cyvaza.wt.data.events;

/**
 * Posted with the state of the user's task gifts: 1 some can be claimed, 2 none.
 */
public class UserCupsEvent {

    private int type;

    public UserCupsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
