/*
 * Holds a list of TIMMessageReceipt objects from the Tencent IM SDK; the list reference is stored
 * and returned as given, not copied.
 */
package com.cyvaza.wt.data.events;

import com.tencent.TIMMessageReceipt;

import java.util.List;

public class OnMessageReadEvent {
    private List<TIMMessageReceipt> list;

    public OnMessageReadEvent(List<TIMMessageReceipt> list) {
        this.list = list;
    }

    public List<TIMMessageReceipt> getList() {
        return list;

    }

    public void setList(List<TIMMessageReceipt> list) {
        this.list = list;
    }
}
