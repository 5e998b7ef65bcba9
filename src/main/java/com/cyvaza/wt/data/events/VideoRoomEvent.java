/*
 * Mutable event describing a video-room action: a string action type plus time, user, sender and
 * room ids set through setters. The is...Event checks classify the action by comparing it,
 * ignoring case, against fixed action names.
 */
package com.cyvaza.wt.data.events;

public class VideoRoomEvent {

    private String actionType;
    private int time;
    private int uid;
    private int uidsend;
    private int vrid;

    /**
     * The no-arg form leaves actionType null until setActionType is called.
     */
    public VideoRoomEvent() {

    }

    public VideoRoomEvent(String action) {
        this.actionType = action;
    }

    public String getActionType() {
        return actionType;
    }

    public int getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public int getUidsend() {
        return uidsend;
    }

    public int getVrid() {
        return vrid;
    }

    /**
     * A null actionType makes this check and every other one return false, since equalsIgnoreCase
     * returns false for null.
     */
    public boolean isAddEvent() {
        return "VROOM_ADD".equalsIgnoreCase(this.actionType);
    }

    public boolean isKickEvent() {
        return "VROOM_KICK".equalsIgnoreCase(this.actionType);
    }

    public boolean isQuitEvent() {
        return "VROOM_QUIT".equalsIgnoreCase(this.actionType);
    }

    /**
     * True for lock, unlock, quit and add, but not for kick; for example "vroom_kick" gives false
     * while "Vroom_Lock" gives true.
     */
    public boolean isRoomStatusChangeEvent() {
        return "VROOM_LOCK".equalsIgnoreCase(this.actionType)
                || "VROOM_UNLOCK".equalsIgnoreCase(this.actionType)
                || "VROOM_QUIT".equalsIgnoreCase(this.actionType)
                || "VROOM_ADD".equalsIgnoreCase(this.actionType);
    }

    public boolean isUnlockEvent() {
        return "VROOM_UNLOCK".equalsIgnoreCase(this.actionType);
    }

    public boolean islockEvent() {
        return "VROOM_LOCK".equalsIgnoreCase(this.actionType);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }

    public void setVrid(int vrid) {
        this.vrid = vrid;
    }
}
