/*
 * Models one entry in a video's interaction list, which may be a like, a comment, a reply or a
 * gift. The kind is not stored; `getCommentType` derives it from which fields are filled. `equals`
 * and `hashCode` use the server id `ccid` when there is one. Without an id, they use a per-kind
 * identity, so entries built locally can be matched against each other.
 */
package com.cyvaza.wt.data.bo.video;

import android.text.TextUtils;

import com.cyvaza.wt.data.bo.common.GiftEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;

/**
 * 评论
 */
public class VideoCommentEntity {
    /**
     * Values returned by `getCommentType`, not stored in any field.
     */
    public static final int TYPE_LIKE = 0x01;
    public static final int TYPE_COMMENT = 0x02;
    public static final int TYPE_REPLY = 0x03;
    public static final int TYPE_GIFT = 0x04;

    private int ccid;
    private int firstTime;
    private int relativeTime;
    private int likeNum;
    private String text;
    private GiftEntity giftInfo;
    private UserInfoEntity replyUserInfo;
    private UserInfoEntity userInfo;

    /**
     * When either side has a positive `ccid`, only the ids are compared; one side with an id and
     * the other without are never equal. Otherwise both sides must derive the same kind, and a
     * per-kind key decides.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (this == obj) {
            result = true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                result = false;
            } else {
                VideoCommentEntity other = (VideoCommentEntity) obj;
                if (this.ccid > 0 || other.ccid > 0) {
                    result = this.ccid == other.ccid;
                } else {
                    int type = other.getCommentType();

                    if (this.getCommentType() != type) {
                        result = false;
                    } else {
                        // The per-kind keys are: gift info equality for gifts, the same
                        // `firstTime` for replies, the same author uid for likes, and the same
                        // `firstTime` and text for comments. Gifts need non-null gift info on the
                        // other side, and likes need user info on both sides.
                        if (type == TYPE_GIFT) {
                            result = other.getGiftInfo().equals(this.giftInfo);
                        } else if (type == TYPE_REPLY) {
                            result = this.firstTime == other.firstTime;
                        } else if (type == TYPE_LIKE) {
                            result = other.getUserInfo().getUid() == getUserInfo().getUid();
                        } else if (type == TYPE_COMMENT) {
                            result = this.firstTime == other.getFirstTime() && TextUtils.equals(this.text, other.getText());
                        } else {
                            result = false;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Kept consistent with `equals`. A positive `ccid` is the hash itself. Replies and comments
     * mix in `firstTime`, their equality key. Likes and gifts hash to their type alone, because
     * their keys are not used here.
     */
    @Override
    public int hashCode() {
        if (ccid > 0) {
            return ccid;
        }
        int type = getCommentType();
        // Example: a comment with no id and `firstTime` 1000 has type 2, so the hash is 31*2+1000
        // = 1062.
        return (type == TYPE_REPLY || type == TYPE_COMMENT) ? 31 * type + firstTime : type;
    }

    public int getCcid() {
        return ccid;
    }

    /**
     * Checks run in a fixed order: `likeNum` > 0 wins, then a reply user, then a gift, else a
     * comment. Example: `likeNum` 3 with a reply user set still gives `TYPE_LIKE`.
     */
    public int getCommentType() {
        return likeNum > 0 ? TYPE_LIKE : (replyUserInfo != null ? TYPE_REPLY : (giftInfo != null ? TYPE_GIFT : TYPE_COMMENT));
    }

    public int getFirstTime() {
        return firstTime;
    }

    public GiftEntity getGiftInfo() {
        return giftInfo;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getRelativeTime() {
        return relativeTime;
    }

    public UserInfoEntity getReplyUserInfo() {
        return replyUserInfo;
    }

    public String getText() {
        return text;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setGiftInfo(GiftEntity giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setRelativeTime(int relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setReplyUserInfo(UserInfoEntity replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

}
