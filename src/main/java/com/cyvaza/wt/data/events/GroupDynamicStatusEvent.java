/*
 * Group counterpart of DynamicStatusEvent: it has the same actionType, cid, time, uid and uidsend
 * fields plus ugid. Only the default constructor exists, so every value comes from a setter. Any
 * field never set stays 0 or null.
 */
package com.cyvaza.wt.data.events;

/**
 * 群动态被点赞,被评论事件
 */
public class GroupDynamicStatusEvent {
    private String actionType;
    private int cid;
    private int time;
    private int ugid;
    private int uid;
    private int uidsend;

    public String getActionType() {
        return actionType;
    }

    public int getCid() {
        return cid;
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

    public void setCid(int cid) {
        this.cid = cid;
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
