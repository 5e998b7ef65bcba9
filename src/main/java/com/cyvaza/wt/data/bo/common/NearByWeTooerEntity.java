/*
 * Serializable record of a nearby entry that pairs a user info object with a distance, an end
 * time, a video flag and a link image string, all through plain accessors.
 */
package com.cyvaza.wt.data.bo.common;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

public class NearByWeTooerEntity implements Serializable, Cloneable {

    /**
     * distance and endTime are boxed Integers, so they stay null until set, and unboxing an unset
     * value into an int throws NullPointerException.
     */
    private Integer distance;

    private Integer endTime;
    private int isVideo;
    private String linkImg;

    private UserInfoEntity userInfo;

    public Integer getDistance() {
        return distance;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}
