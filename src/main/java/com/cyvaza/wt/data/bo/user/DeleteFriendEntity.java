/*
 * Holds a state code and the inBlack flag returned for a friend removal.
 */
package com.cyvaza.wt.data.bo.user;

public class DeleteFriendEntity {
    /**
     * No meaning is attached to state values here; the value is passed through as read.
     */
    private int state;
    /** 0:不在,1：在 */
    private int inBlack;

    public int getInBlack() {
        return inBlack;
    }

    public int getState() {
        return state;
    }

    public void setInBlack(int inBlack) {
        this.inBlack = inBlack;
    }

    public void setState(int state) {
        this.state = state;
    }
}
