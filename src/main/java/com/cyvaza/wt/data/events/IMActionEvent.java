/*
 * Carries the fields of an IM action notice and has only a no-argument constructor. Each field is
 * filled by its own setter after construction, and each setter just stores its value. There are no
 * getters, and nothing checks that all the fields were set before the event is used.
 */
package com.cyvaza.wt.data.events;

/**
 * Posted for an IM action notice, with the fields of the notice.
 */
public class IMActionEvent {

    private String actionType;
    private int code;
    private String from;
    private String msg;
    private int time;
    private String to;
    private int type;
    private int uid;
    private int uidsend;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }
}
