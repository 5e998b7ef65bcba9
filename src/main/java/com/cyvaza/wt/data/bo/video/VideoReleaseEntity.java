/*
 * Plain holder for a released video's author id and UserInfoEntity, text, type, image link,
 * content id, times, update flag, counters for gifts, comments, watches and likes, plus video
 * length and size. Unlike VideoInfoEntity it has no equals, hashCode, ordering or clone, is not
 * Serializable and keeps cid private, so instances compare by identity.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class VideoReleaseEntity {
    private int uid;
    /**
     * Held by reference: the setter stores the given object and the getter returns that same
     * field, so changes made through either holder are seen by the other.
     */
    private UserInfoEntity userInfo;
    private String text;
    private int type;
    private String linkImg;
    /**
     * Plain int with no effect on equality here; it stays 0 until setCid is called, like every
     * other int field.
     */
    private int cid;
    private int firstTime;
    private int isupdate;
    private int giftNum;
    private int commentNum;
    private int watchNum;
    private int videoTime;// 视频时长
    private int videoSize;// 视频大小
    private int likeNum;//点赞数量
    /**
     * All int fields default to 0 and the String and object fields to null until their setters
     * run, as the only constructor is the implicit no-argument one.
     */
    private int expireTime;//过期时间

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
