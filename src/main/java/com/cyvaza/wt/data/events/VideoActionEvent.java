/*
 * Mutable holder for a uid, a uidsend, a cid, an action type string and an int time. The default
 * constructor leaves them 0 or null until setters fill them.
 */
package com.cyvaza.wt.data.events;

public class VideoActionEvent {
    private int uid;
    private int uidsend;
    private int cid;
    private String actionType;
    /**
     * Held as an int here, unlike the long time in VideoAuditingEvent.
     */
    private int time;

    public String getActionType() {
        return actionType;
    }

    public int getCid() {
        return cid;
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

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCid(int cid) {
        this.cid = cid;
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
}
