/*
 * Serializable holder for one application entry: a text content, three int fields (isRead,
 * isAccpet, firstTime) and the related UserInfoEntity. Each field has a plain getter and setter
 * that store values as given, with no checks or conversion.
 */
package com.cyvaza.wt.ui.activities.user;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

/**
 * 我的申请
 */

public class ApplyMyListEntity implements Serializable, Cloneable {

    private String content;
    private int isRead;
    private int isAccpet;
    private int firstTime;
    private UserInfoEntity userInfo;

    public String getContent() {
        return content;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getIsAccpet() {
        return isAccpet;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsAccpet(int isAccpet) {
        this.isAccpet = isAccpet;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }


}
