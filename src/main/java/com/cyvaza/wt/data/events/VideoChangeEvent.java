/*
 * Mutable holder for a video's counters. Each of watch, like, gift and comment has a Num field and
 * a Last field, alongside giftNums, giftsLast, two ids, an action type and an int time. Every
 * field starts at 0 or null and is set only through setters, so a receiver sees only what the
 * sender filled in. Num and Last values are stored independently, and nothing here derives one
 * from the other.
 */
package com.cyvaza.wt.data.events;

public class VideoChangeEvent {
    private int uidsend;
    private int watchNum;
    private int likeNum;
    private int giftNum;
    private int commentNum;

    public int getWatchLast() {
        return watchLast;
    }

    public void setWatchLast(int watchLast) {
        this.watchLast = watchLast;
    }

    /**
     * Declared after its accessors, as are the other Last counters; field order has no effect.
     */
    private int watchLast;
    private int likeLast;
    private int giftLast;
    private int commentLast;

    /**
     * giftsLast is a separate field from giftLast with its own accessors; writing one leaves the
     * other untouched.
     */
    private int giftsLast;

    public int getGiftsLast() {
        return giftsLast;
    }

    public void setGiftsLast(int giftsLast) {
        this.giftsLast = giftsLast;
    }


    private int uid;
    private int cid;
    private String actionType;
    private int time;
    /**
     * Likewise giftNums is distinct from giftNum, so a sender must set the one its receiver reads.
     */
    private int giftNums;

    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public String getActionType() {
        return actionType;
    }

    public int getCid() {
        return cid;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getTime() {
        return time;
    }

    public int getUid() {
        return uid;
    }

    public int getUidsend() {
        return uidsend;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getLikeLast() {
        return likeLast;
    }

    public int getCommentLast() {
        return commentLast;
    }

    public int getGiftLast() {
        return giftLast;
    }

    public void setLikeLast(int likeLast) {
        this.likeLast = likeLast;
    }

    public void setGiftLast(int giftLast) {
        this.giftLast = giftLast;
    }

    public void setCommentLast(int commentLast) {
        this.commentLast = commentLast;
    }
}
