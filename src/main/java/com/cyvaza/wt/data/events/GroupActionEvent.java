/*
 * Holds one group push that is filled field by field after default construction. actionType
 * distinguishes the kind of push, ugid the group and uidsend the sender. Any field never set stays
 * 0 or null.
 */
package com.cyvaza.wt.data.events;

/**
 * 踢出某人,解散群
 */
public class GroupActionEvent {
    private String actionType;//推送类型
    private int time;
    private int ugid;
    private int uid;
    /**
     * This can be compared with the current user's uid to tell apart pushes the user triggered, in
     * the same way FriendShipChangeEvent does.
     */
    private int uidsend;

    public String getActionType() {
        return actionType;
    }

    public int getTime() {
        return time;
    }

    public int getUgid() {
        return ugid;
    }

    public int getUid() {
        return uid;
    }

    public int getUidsend() {
        return uidsend;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }
}
