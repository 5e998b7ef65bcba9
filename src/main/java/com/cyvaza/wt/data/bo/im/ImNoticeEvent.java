package com.cyvaza.wt.data.bo.im;

/**
 * Posted for an IM notice about a message (code tells why it failed), with the fields of the notice.
 */
public class ImNoticeEvent {

    private int code;
    private String from;
    private String msg;
    private int time;
    private String to;
    private int type;
    private int uid;
    private int uidsend;

    public int getCode() {
        return code;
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
