/*
 * Mutable holder that bundles the data for the first page: a list of friend video lists, one user
 * info object and a list of video details. Each value is set and read through plain accessors,
 * with no checks.
 */
package com.cyvaza.wt.data.bo.common;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

/**
 * 首页对象
 */

public class FirstPageEntity {
    /**
     * These fields are package-private, so classes in the same package can read or replace them
     * without going through the setters.
     */
    List<FriendVideoListEntity> friendVideoListEntities;
    UserInfoEntity userInfoEntity;
    List<VideoInfoEntity> videoDetailList;

    public List<FriendVideoListEntity> getFriendVideoListEntities() {
        return friendVideoListEntities;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public List<VideoInfoEntity> getVideoDetailList() {
        return videoDetailList;
    }

    public void setFriendVideoListEntities(List<FriendVideoListEntity> friendVideoListEntities) {
        this.friendVideoListEntities = friendVideoListEntities;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public void setVideoDetailList(List<VideoInfoEntity> videoDetailList) {
        this.videoDetailList = videoDetailList;
    }

}
