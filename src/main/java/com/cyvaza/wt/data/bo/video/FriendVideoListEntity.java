/*
 * Represents one row of a friends' video feed. A row can be a section title, a normal entry or a
 * hot-video list, chosen by `itemType`. It carries the author's user info, a comment, a top-video
 * block and either a single video or a playlist. `compareTo` orders rows by `endTime` from latest
 * to earliest, and `getVideoInfo` falls back to the playlist for rows with `type` 2.
 */
package com.cyvaza.wt.data.bo.video;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;
import java.util.List;

public class FriendVideoListEntity implements Serializable, Comparable {
    private int type;
    private int endTime;
    private String comment;
    private String itemName;
    private int itemType;
    private int isNew;

    /**
     * Values for `itemType`, which sets how a row is laid out; the constructor is the only place
     * that sets it besides `setItemType`.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_NORMAL = 2;
    public static final int ITEM_TYPE_HOT_VIDEO_LIST = 3;

    private UserInfoEntity userInfo;
    private CommentInfoEntity commentInfo;
    private TopVideoEntity entity;
    private List<VideoInfoEntity> playList;
    private VideoInfoEntity videoInfo;

    /**
     * Only `itemType` and `itemName` are set here. Every other field stays at 0 or null until a
     * setter fills it.
     */
    public FriendVideoListEntity(int itemType, String itemName) {
        this.itemType = itemType;
        this.itemName = itemName;
    }


    /**
     * Sorts rows by `endTime` in descending order. Example: this row has 10 and the other has 20,
     * so the difference is 10 and the method returns 1, placing this row after the later one. A
     * non-matching argument fails the cast with `ClassCastException`.
     */
    @Override
    public int compareTo(Object o) {
        long risk = ((FriendVideoListEntity) o).getEndTime() - getEndTime();
        return risk > 0 ? 1 : (risk < 0 ? -1 : 0);
    }

    public String getComment() {
        return comment;
    }

    public CommentInfoEntity getCommentInfo() {
        return commentInfo;
    }

    public int getEndTime() {
        return endTime;
    }

    public TopVideoEntity getEntity() {
        return entity;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public List<VideoInfoEntity> getPlayList() {
        return playList;
    }

    public int getType() {
        return type;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * When `type` is 2 and no single video was set, the first playlist entry is returned instead.
     * Example: `videoInfo` is null and `playList` is `[a, b]`, so `a` is returned. An empty or
     * null playlist returns null.
     */
    public VideoInfoEntity getVideoInfo() {
        if(type == 2&&videoInfo == null){
            if(playList != null && playList.size()>0){
                return playList.get(0);
            }
        }
        return videoInfo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentInfo(CommentInfoEntity commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setEntity(TopVideoEntity entity) {
        this.entity = entity;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPlayList(List<VideoInfoEntity> playList) {
        this.playList = playList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoInfo(VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }
}
