/*
 * Describes a basic group operation for display: a numeric type, notice text, the operator's imid,
 * lists of affected imids and names, the raw TIMMessage and the conversation imid. The short
 * constructor sets only type and imid and leaves text, both lists and the message null.
 */
package com.cyvaza.wt.data.events;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * 群聊基本操作
 */
public class GroupNoticeEvent {

    /**
     * A plain int with no constants defined here, so its meaning is whatever the sender and
     * receiver agree on.
     */
    private int type;
    private String text;//通知语句
    private String opimid;//操作者IMid
    private List<String>listimid;//被操作者imid列表
    /**
     * Nothing here ties showimid to listimid by index or length. If a receiver pairs them by
     * position, the sender must build both lists in the same order.
     */
    private List<String>showimid;//被操作者昵称列表
    private TIMMessage message;
    private String imid;//会话id

    public GroupNoticeEvent(int type, String imid) {
        this.type = type;
        this.imid = imid;
    }

    public GroupNoticeEvent(int type, String text, String opimid, List<String> listimid, List<String> showimid, TIMMessage message, String imid) {
        this.type = type;
        this.text = text;
        this.opimid = opimid;
        this.listimid = listimid;
        this.showimid = showimid;
        this.message = message;
        this.imid = imid;
    }

    public String getImid() {
        return imid;
    }

    public List<String> getListimid() {
        return listimid;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getOpimid() {
        return opimid;
    }

    public List<String> getShowimid() {
        return showimid;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setListimid(List<String> listimid) {
        this.listimid = listimid;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public void setOpimid(String opimid) {
        this.opimid = opimid;
    }

    public void setShowimid(List<String> showimid) {
        this.showimid = showimid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
