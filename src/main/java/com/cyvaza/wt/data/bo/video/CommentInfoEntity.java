/*
 * Holds one comment on a video: its ids, its text, two time values, the author's user info and a
 * display flag. The `Comparable` contract orders comments by `firstTime`, from newest to oldest.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

public class CommentInfoEntity implements Serializable, Comparable {
    private int ccid;
    private int cid;
    private boolean isPopupCommentView;
    private long firstTime;
    private long relativeTime;
    private String text;
    private long uidBack;
    private UserInfoEntity userInfo;

    /**
     * Ordering is by `firstTime` in descending order. A larger `firstTime` sorts first, and any
     * argument that is not a `CommentInfoEntity` raises `ClassCastException`.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof CommentInfoEntity) {
            CommentInfoEntity info = (CommentInfoEntity) o;
            // Example: `this.firstTime` is 100 and the other's is 250, so `risk` is 150 and the
            // method returns 1. `this` then sorts after the other, which puts the later time
            // first.
            long risk = info.getFirstTime() - this.firstTime;
            return risk > 0 ? 1 : (risk < 0 ? -1 : 0);
        } else {
            throw new ClassCastException();
        }
    }

    public int getCcid() {
        return ccid;
    }

    public int getCid() {
        return cid;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public long getRelativeTime() {
        return relativeTime;
    }

    public String getText() {
        return text;
    }

    public long getUidBack() {
        return uidBack;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public boolean isPopupCommentView() {
        return isPopupCommentView;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setPopupCommentView(boolean popupCommentView) {
        isPopupCommentView = popupCommentView;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUidBack(long uidBack) {
        this.uidBack = uidBack;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
