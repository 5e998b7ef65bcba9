/*
 * Holds two friend-application counts, total and unread, kept independent of each other. Nothing
 * stops the unread value from exceeding the total, so callers must keep them consistent.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

public class UserInfoNumbEntity implements Serializable{
    private int applyFriend;//申请数量
    private int applyFriendUnread;//未读申请数量


    public int getApplyFriend() {
        return applyFriend;
    }

    public int getApplyFriendUnread() {
        return applyFriendUnread;
    }

    public void setApplyFriend(int applyFriend) {
        this.applyFriend = applyFriend;
    }

    public void setApplyFriendUnread(int applyFriendUnread) {
        this.applyFriendUnread = applyFriendUnread;
    }
}
