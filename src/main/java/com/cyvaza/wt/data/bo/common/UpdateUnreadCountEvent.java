/*
 * Carries one unread count, set at construction and read back through a getter.
 */
package com.cyvaza.wt.data.bo.common;

public class UpdateUnreadCountEvent {
    int unreadCount;

    public UpdateUnreadCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
