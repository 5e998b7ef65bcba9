/*
 * Serializable holder for one friend-list entry: the user's info, a text content, and Integer
 * values for first time, read, accepted and type, each reached through a plain getter and setter.
 */
package com.cyvaza.wt.ui.activities.user;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

public class UserAllFriendEntity implements Serializable,Cloneable{

    private UserInfoEntity userInfo;
    /**
     * Integer wrapper fields can be null, which keeps a missing value apart from 0.
     */
    private Integer firstTime;
    private String content;
    private Integer isRead;
    private Integer isAccpet;
    private Integer type;

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setFirstTime(Integer firstTime) {
        this.firstTime = firstTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setIsAccpet(Integer isAccpet) {
        this.isAccpet = isAccpet;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public Integer getFirstTime() {
        return firstTime;
    }

    public String getContent() {
        return content;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public Integer getIsAccpet() {
        return isAccpet;
    }

    public Integer getType() {
        return type;
    }
}
