/*
 * Carries a list of TIMConversation objects and an isConversation flag, both set by the single
 * constructor. The list is stored by reference, and both values can be replaced later through
 * setters.
 */
package com.cyvaza.wt.data.events;

import com.tencent.TIMConversation;

import java.util.List;

public class IMRefreshEvent {

    private List<TIMConversation> list;
    private boolean isConversation;



    public IMRefreshEvent(boolean isConversation, List<TIMConversation> list) {
        this.isConversation = isConversation;
        this.list = list;
    }

    public List<TIMConversation> getList() {
        return list;
    }

    public boolean isConversation() {
        return isConversation;
    }

    public void setConversation(boolean conversation) {
        isConversation = conversation;
    }

    public void setList(List<TIMConversation> list) {
        this.list = list;
    }
}
