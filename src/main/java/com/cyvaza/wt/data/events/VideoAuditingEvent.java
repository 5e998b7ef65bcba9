/*
 * Same fields as VideoActionEvent except that time is a long. Every field starts at 0 or null and
 * is filled through setters.
 */
package com.cyvaza.wt.data.events;

public class VideoAuditingEvent {
    private int uid;
    private int uidsend;
    private int cid;
    private String actionType;
    /**
     * A long holds values above 2147483647 that an int time would overflow.
     */
    private long time;

    public String getActionType() {
        return actionType;
    }

    public int getCid() {
        return cid;
    }

    public long getTime() {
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }
}
