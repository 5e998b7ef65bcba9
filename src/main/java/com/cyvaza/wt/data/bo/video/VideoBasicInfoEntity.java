/*
 * Plain holder for a video's basic attributes: ids, time values, a link image string, a text, size
 * and length values, and the author's user info. The `int` fields read 0 and the object fields
 * read null until their setters are called.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class VideoBasicInfoEntity {
    /**
     * There is no validation in this class, so ranges and units are whatever the code that fills
     * it supplies.
     */
    private int cid;
    private int expireTime;
    private int firstTime;
    private String linkImg;
    private String text;
    private int uid;
    private int videoSize;
    private int videoTime;
    private UserInfoEntity userInfo;

    public int getCid() {
        return cid;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getText() {
        return text;
    }

    public int getUid() {
        return uid;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
