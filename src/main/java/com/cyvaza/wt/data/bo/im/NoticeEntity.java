/*
 * Holds a notice's numeric type and its list of actions, and routes an incoming instant message by
 * that type. dispenseNoticeAction is the single entry point: type 1 has each action in data
 * dispatch itself, type 5 stores the message in a fixed one-to-one conversation and posts a
 * new-message event carrying this entity, and types 2 to 4 call handlers with empty bodies. Any
 * other type is logged and ignored.
 */
package com.cyvaza.wt.data.bo.im;

import com.cyvaza.wt.data.events.IMNewMessageEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.List;

import unnamed.ImManager;
import unnamed.Logger;

public class NoticeEntity {

    private int type;
    private List<NoticeActionEntity> data;

    public void dispenseNoticeAction(TIMMessage msg){
        Logger.log("HandleNoticeMessage dispenseEventNotice type = " + type);
        // The type must be set before this call; an unset type reads as 0 and falls through to
        // default, so nothing happens.
        switch (type){
            case 1:
                // For type 1 the data list must be non-null, or the enhanced for loop throws a
                // NullPointerException; an empty list simply does nothing.
                for (NoticeActionEntity entity : data){
                    entity.dispenseEventNotice();
                }
                break;
            case 2:
                handleGroupUserVcard();
                break;
            case 3:
                handleGroupVcard();
                break;
            case 4:
                handleGroupVideoMessage();
                break;
            case 5:
                handleGroupPublicOnlineMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 处理群名片被修改的通知
     */
    private void handleGroupVcard() {

    }

    /**
     * 将消息保存到管理员会话并发出新消息事件
     */
    private void handleGroupPublicOnlineMessage(TIMMessage msg) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "WeTooAdmin2016");
        // The message is saved into that local conversation before the event is posted.
        conversation.saveMessage(msg, null, true);
        IMNewMessageEvent entity = new IMNewMessageEvent(false, msg);
        // The event carries this entity so subscribers can read its type and actions alongside the
        // message.
        entity.setNoticeData(this);
        ImManager.getInstance().postEvent(entity);
    }

    private void handleGroupUserVcard() {

    }

    /**
     * 处理群视频
     */
    private void handleGroupVideoMessage() {
    }

    public List<NoticeActionEntity> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<NoticeActionEntity> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
