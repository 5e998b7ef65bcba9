/*
 * Holds one push about a like or comment on a post. Only the default constructor exists, so every
 * value comes from a setter. actionType tells the kind of push, cid the post and uidsend the
 * sender, and any field never set stays 0 or null.
 */
package com.cyvaza.wt.data.events;

/**
 *动态点赞和评论的推送
 */
public class DynamicStatusEvent {
    private String actionType;//推送类型
    private int cid;//动态id
    private int time;
    private int uid;
    private int uidsend;//谁发的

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
