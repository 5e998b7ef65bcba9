/*
 * Holds one piece of video content: author id and UserInfoEntity, text, image and video links,
 * counters for likes, comments, watches and gifts and their "last" counterparts, read and update
 * flags, times and an optional CommentInfoEntity. Identity rests on the public cid field alone,
 * since equals and hashCode use only it, while compareTo builds an order from comment presence,
 * read state and firstTime. clone makes a shallow copy that shares userInfo and commentInfo with
 * the original.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

public class VideoInfoEntity implements Serializable, Comparable, Cloneable {
    private int isupdate;
    private int type;
    private int uid;// 用户id
    private UserInfoEntity userInfo;// 用户信息
    private String text;
    private String linkImg;
    private String linkVideo;
    /**
     * Public as well as reachable through getCid and setCid; because equals and hashCode read it,
     * changing it while the entity sits in a HashSet or HashMap leaves it in the wrong bucket.
     */
    public int cid;// 内容id
    private int islike;// 是否点赞过
    private int giftNum;// 收礼物数量
    private int likeNum;// 点赞数量
    private int commentNum;
    private int watchNum;
    private int isComment;
    private int isGift;
    private int videoTime;// 视频时长
    private int videoSize;// 视频大小
    private int likeLast;// 最新点赞数量
    private int commentLast;// 最新评论数量
    private int isread;// 是否已读
    private int like;//是否点赞
    private int firstTime;//视频发布时间
    private int giftsLast;
    private int giftLast;
    private int watchLast;
    private int expireTime;//过期时间
    private int giftNums;//礼物数量
    /**
     * Null unless set; compareTo uses whether this is null as its first sort key.
     */
    private CommentInfoEntity commentInfo;


    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public int getWatchLast() {
        return watchLast;
    }

    public void setWatchLast(int watchLast) {
        this.watchLast = watchLast;
    }

    public int getGiftsLast() {
        return giftsLast;
    }

    public void setGiftsLast(int giftsLast) {
        this.giftsLast = giftsLast;
    }

    public int getGiftLast() {
        return giftLast;
    }

    public void setGiftLast(int giftLast) {
        this.giftLast = giftLast;
    }

    public CommentInfoEntity getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfoEntity commentInfo) {
        this.commentInfo = commentInfo;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getLikeLast() {
        return likeLast;
    }

    public void setLikeLast(int likeLast) {
        this.likeLast = likeLast;
    }

    public int getCommentLast() {
        return commentLast;
    }

    public void setCommentLast(int commentLast) {
        this.commentLast = commentLast;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public String getLinkVideo() {
        return linkVideo;
    }

    public void setLinkVideo(String linkVideo) {
        this.linkVideo = linkVideo;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoInfoEntity that = (VideoInfoEntity) o;

        // With cid 0 only the identity check above can succeed, so entities that were never given
        // a cid never equal each other, even if all other fields match.
        if (cid == 0) return false;
        if (cid != that.getCid()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal entities share a cid and so a hash; all entities with cid
        // 0 land on hash 0 though they never compare equal.
        return cid;
    }

    @Override
    public int compareTo(Object another) {
        // Resulting order: entities with a commentInfo before those without; when both have one,
        // smaller firstTime first; otherwise isread 1 before isread 0; and when read states match
        // or are not a 0 and 1 pair, smaller firstTime first, with equal times giving 0.
        int res = 1;
        VideoInfoEntity o = (VideoInfoEntity) another;
        // Positive when the other entity's firstTime is larger; e.g. this 100 and other 200 gives
        // 100, so this one sorts first.
        long value1 = o.getFirstTime() - getFirstTime();
        // The cast above throws ClassCastException for any argument that is not a VideoInfoEntity,
        // since the raw Comparable gives no compile-time type check.
        if (o.getCommentInfo() != null && getCommentInfo() == null) {
            return 1;
        } else if (o.getCommentInfo() == null && getCommentInfo() != null) {
            return -1;
        } else if (o.getCommentInfo() != null && getCommentInfo() != null) {
            // With equal firstTime, two entities that both have comment info fall through to the
            // read-state comparison below rather than returning 0.
            if (value1 > 0) {
                return -1;
            } else if (value1 < 0) {
                return 1;
            }
        }
        // Example: this isread 1 and other isread 0 gives -1, placing isread 1 ahead of isread 0.
        if (o.getIsread() == 0 && getIsread() == 1) {
            res = -1;
        } else if (o.getIsread() == 1 && getIsread() == 0) {
            res = 1;
        } else {// same read state: order by first time
            if (value1 > 0) {
                res = -1;
            } else if (value1 < 0) {
                res = 1;
            } else {
                res = 0;
            }
        }
        return res;
    }

    @Override
    public Object clone() {
        VideoInfoEntity videoInfoEntity = null;
        try {
            // Shallow copy: primitives are copied, while userInfo, commentInfo and the strings are
            // shared with the original; null is returned only if the catch runs.
            videoInfoEntity = (VideoInfoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return videoInfoEntity;
    }

}
