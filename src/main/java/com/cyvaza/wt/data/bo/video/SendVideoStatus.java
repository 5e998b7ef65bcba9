/*
 * Turns a server status code into a yes/no decision on whether a video message can be sent, plus a
 * tip to show the user. Only status 0 allows sending.
 */
package com.cyvaza.wt.data.bo.video;

/**
 * 是否可以发送消息的状态
 */
public class SendVideoStatus {

    private int status;
    private String imid;
    private int uid;

    public String getImid() {
        return imid;
    }

    /**
     * Codes 1, 2, 3, 5, 6 and 7 each map to a fixed Chinese tip string. Codes 0, 4 and 8, and any
     * unlisted code, give an empty string, so the caller cannot tell these apart by tip alone.
     */
    public String getMessageTip() {
        String tip;

        switch (status) {
            case 0:
                tip = "";
                break;
            case 1:
                tip = "他已不是你的好友";
                break;
            case 2:
                tip = "你还不是TA的好友，请先发送";
                break;
            case 3:
                tip = "消息已发送，但被对方拒收";
                break;
            case 4:
                tip = "";
                break;
            case 5:
                tip = "对方设置了仅好友可以聊天";
                break;
            case 6:
                tip = "你们还是陌生人哦";
                break;
            case 7:
                tip = "你设置了仅好友可以聊天";
                break;
            case 8:
                tip = "";
                break;
            default:
                tip = "";
                break;
        }

        return tip;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }


    /**
     * Only 0 allows sending. Codes 4 and 8 also return no tip but still block sending.
     */
    public boolean isCanSendVideo() {
        return status == 0;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
