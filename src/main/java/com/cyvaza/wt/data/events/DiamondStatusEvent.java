/*
 * A Serializable holder for a diamond status notice. It holds an action type, text, time, uid, a
 * count, an array of uids and a sender uid. All are filled by setters, and text can also come from
 * the one-argument constructor.
 */
package com.cyvaza.wt.data.events;

import java.io.Serializable;

/**
 * 钻石状态更新的通知事件
 */
public class DiamondStatusEvent  implements Serializable{

    /**
     * Leaves text, actionType and uids null and the numbers at 0.
     */
    public DiamondStatusEvent() {
    }

    public DiamondStatusEvent(String text) {
        this.text = text;
    }
    private String actionType;

    private String text;
    private long time;
    private long uid;
    private int num;

    /**
     * setUids and getUids pass the same array reference through, so changes the caller makes after
     * setting show up in later reads.
     */
    private long[] uids;

    private long uidsend;


    public String getActionType() {
        return actionType;
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public long getUid() {
        return uid;
    }

    public long[] getUids() {
        return uids;
    }

    public long getUidsend() {
        return uidsend;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }


    public void setUids(long[] uids) {
        this.uids = uids;
    }

    public void setUidsend(long uidsend) {
        this.uidsend = uidsend;
    }
}
