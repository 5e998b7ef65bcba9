/*
 * Carries a group notice's type, text, operator id and two id lists, and turns an incoming group
 * message into a GroupNoticeEvent on the event bus. dispenseNoticeAction reads the group id from
 * the message's conversation peer, then posts an event for types 1, 3, 6 and 8 only. Each of these
 * four cases builds the same event from the current field values, the message and that group id.
 * Other types are logged and dropped. toString gives a short log form with the type and text.
 */
package com.cyvaza.wt.data.bo.im;

import com.cyvaza.wt.data.events.GroupNoticeEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.util.List;

import unnamed.EventBus;
import unnamed.Logger;

public class NoticeGroupEntity {
    private String text;
    private int type;
    private String opimid;
    private List<String> listimid;
    private List<String> showimid;

    public void dispenseNoticeAction(TIMMessage msg) {
        // msg must be non-null and have a conversation, since its peer is read at once.
        TIMConversation conv = msg.getConversation();
        Logger.log("conversation的peer为:" + conv.getPeer());
        Logger.log("conversation的identifier=" + conv.getIdentifer());
        // The conversation peer is taken as the group id passed with every posted event.
        String imGroupId = conv.getPeer();
        Logger.log("HandleGroupNoticeMessage dispenseEventNotice type = " + type);
        // There is no default branch, so a type such as 2 posts nothing.
        switch (type) {
            case 1:
                EventBus.post(new GroupNoticeEvent(getType(), getText(), getOpimid(),
                        getListimid(), getShowimid(), msg,imGroupId));
                break;
            case 3:
                EventBus.post(new GroupNoticeEvent(getType(), getText(), getOpimid(),
                        getListimid(), getShowimid(), msg,imGroupId));
                break;
            case 6:
                EventBus.post(new GroupNoticeEvent(getType(), getText(), getOpimid(),
                        getListimid(), getShowimid(), msg,imGroupId));
                break;
            case 8:
                EventBus.post(new GroupNoticeEvent(getType(), getText(), getOpimid(),
                        getListimid(), getShowimid(), msg,imGroupId));
                break;
        }

    }

    public List<String> getListimid() {
        return listimid;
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

    public void setListimid(List<String> listimid) {
        this.listimid = listimid;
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

    @Override
    public String toString() {
        // For type 1 and text "hi" this yields "[类型为:+1 携带的文本数据为:hi]"; the separate "+" string is
        // a literal character in the output, and a null text prints as "null".
        String log = "[类型为:" + "+" + getType() + " " + "携带的文本数据为:" + getText() + "]";
        return log;
    }
}
