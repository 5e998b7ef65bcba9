/*
 * Carries new chat message data as either one TIMMessage or a list, with isList telling receivers
 * which to read. It also holds send success and failure flags and optional pass-through
 * NoticeEntity data.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.im.NoticeEntity;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * 聊天中的消息事件
 */
public class IMNewMessageEvent {


    private TIMMessage message;
    private List<TIMMessage> messageList;
    /**
     * isList selects the payload: when true, read messageList; when false, read message. Each
     * constructor sets only one of the two, so the other stays null.
     */
    private boolean isList;
    /**
     * isSuccess and isFail are separate flags, both false by default, so an event with neither set
     * records no send result.
     */
    private boolean isSuccess;// 是否发送成功
    private boolean isFail;// 是否发送失败
    private NoticeEntity noticeData;// 透传消息数据

    public IMNewMessageEvent(boolean isList) {
        this.isList = isList;
    }


    public IMNewMessageEvent(boolean isList, TIMMessage message) {
        this.isList = isList;
        this.message = message;
    }

    public IMNewMessageEvent(boolean isList, List<TIMMessage> messageList) {
        this.isList = isList;
        this.messageList = messageList;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public List<TIMMessage> getMessageList() {
        return messageList;
    }

    public NoticeEntity getNoticeData() {
        return noticeData;
    }

    public boolean isFail() {
        return isFail;
    }

    public boolean isList() {
        return isList;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void setIsList(boolean isList) {

    }

    public void setList(boolean list) {
        isList = list;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public void setMessageList(List<TIMMessage> messageList) {
        this.messageList = messageList;
    }

    public void setNoticeData(NoticeEntity noticeData) {
        this.noticeData = noticeData;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
