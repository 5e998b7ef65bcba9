/*
 * Holds the counters for one ranked video (comments, gifts, likes and views) together with that
 * video's info. Two entries are treated as the same when their videos share an author uid, so a
 * set keeps at most one entry per author.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class TopVideoDetailEntity implements Serializable, Comparable {

    private int commentNum;
    private int giftNum;
    private int giftNums;
    private int likeNum;
    private int watchNum;
    private VideoInfoEntity videoInfo;

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Compares the uid of the author on each side's `videoInfo`. Both sides need a non-null
     * `videoInfo` with non-null user info. For any other argument type, the method falls back to
     * identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;

        if (obj instanceof TopVideoDetailEntity) {
            result = this.videoInfo.getUserInfo().getUid() == ((TopVideoDetailEntity) obj).getVideoInfo().getUserInfo().getUid();
        } else {
            result = super.equals(obj);
        }

        return result;
    }

    /**
     * With no video or no author, the method uses the identity hash. Otherwise it hashes the
     * author's uid, so entries that are equal by uid land in the same bucket.
     */
    @Override
    public int hashCode() {
        if (videoInfo == null || videoInfo.getUserInfo() == null) {
            return super.hashCode();
        }
        // The uid is hashed through its decimal string. For example, uid 42 hashes as
        // `"42".hashCode()`.
        return String.valueOf(videoInfo.getUserInfo().getUid()).hashCode();
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftNums() {
        return giftNums;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public VideoInfoEntity getVideoInfo() {
        return videoInfo;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setVideoInfo(VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
