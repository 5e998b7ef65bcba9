/*
 * Holds an unread count and an isApplyRead flag. There are no setters, so both values are fixed at
 * construction.
 */
package com.cyvaza.wt.data.events;

/**
 * 给会话列表减一
 */
public class FriendAddChangeEvent {
    int unreadCount;
    boolean isApplyRead;

    public FriendAddChangeEvent(int unreadCount, boolean isApplyRead) {
        this.unreadCount = unreadCount;
        this.isApplyRead = isApplyRead;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isApplyRead() {
        return isApplyRead;
    }
}
