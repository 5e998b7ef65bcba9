/*
 * Holds one friend application: content, firstTime, the isAccpet and isRead flags as primitive
 * ints, and a user info. AddFriendEntity keeps one of these in its apply field.
 */
package com.cyvaza.wt.data.bo.user;

public class ApplyEntity {

    private String content;
    /**
     * Primitive ints default to 0 when unset, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int firstTime;
    private int isAccpet;
    private int isRead;
    private UserInfoEntity userInfo;

    public String getContent() {
        return content;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsAccpet() {
        return isAccpet;
    }

    public int getIsRead() {
        return isRead;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsAccpet(int isAccpet) {
        this.isAccpet = isAccpet;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
