/*
 * Holds the payload of one notice, a plain bean filled through its setters, which
 * NoticeActionEntity reads to build each event it posts. Most fields are copied into events
 * unchanged, while time, type, to and code also steer behaviour there.
 */
package com.cyvaza.wt.data.bo.im;

public class NoticeDataEntity {
    /**
     * Content id copied into dynamic-status, group-dynamic, video action, video auditing and video
     * change events.
     */
    private int cid;

    private int ccid;

    /**
     * Written as the custom int of a failed IM message by handleImNotice, and also carried in
     * IMActionEvent and ImNoticeEvent.
     */
    private int code;

    /**
     * This and the other comment, gift, like and watch counters are copied unchanged into
     * VideoChangeEvent.
     */
    private int commentLast;

    private int commentNum;

    private String from;

    private int gid;

    private int giftLast;

    private int giftNum;

    private int giftNums;

    private int giftsLast;

    private String image;

    private int likeLast;

    private int likeNum;

    private String link;

    private String msg;

    /**
     * Read only by the diamond status event.
     */
    private int num;

    private String text;

    /**
     * Seconds since the epoch: dispatch subtracts it from System.currentTimeMillis() / 1000 to get
     * the notice age.
     */
    private int time;

    private String title;

    /**
     * Peer id of the IM conversation that handleImNotice opens.
     */
    private String to;

    /**
     * Chooses the conversation kind through getConversationType: 1, 2 and 3 map to C2C, Group and
     * System, and anything else maps to Invalid.
     */
    private int type;

    /**
     * Group id carried into group action and group dynamic events.
     */
    private int ugid;

    private int uid;

    /**
     * This and uidsendimid are copied into friend and blacklist events, from which the imid used
     * for cache lookups is taken.
     */
    private String uidimid;

    /**
     * Returned and stored by reference in getUids and setUids, so changes to the array are seen by
     * every holder, including the diamond event.
     */
    private long uids[];

    private int uidsend;

    private String uidsendimid;
    /**
     * Video room id passed to VideoRoomEvent.
     */
    private int vrid;
    private int watchLast;
    private int watchNum;

    public int getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public String getFrom() {
        return from;
    }

    public int getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getMsg() {
        return msg;
    }

    public int getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public int getUgid() {
        return ugid;
    }

    public int getUid() {
        return uid;
    }

    public long[] getUids() {
        return uids;
    }

    public int getUidsend() {
        return uidsend;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUgid(int ugid) {
        this.ugid = ugid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUids(long[] uids) {
        this.uids = uids;
    }

    public void setUidsend(int uidsend) {
        this.uidsend = uidsend;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public String getUidimid() {
        return uidimid;
    }

    public void setUidimid(String uidimid) {
        this.uidimid = uidimid;
    }

    public String getUidsendimid() {
        return uidsendimid;
    }

    public void setUidsendimid(String uidsendimid) {
        this.uidsendimid = uidsendimid;
    }

    public int getCommentLast() {
        return commentLast;
    }

    public void setCommentLast(int commentLast) {
        this.commentLast = commentLast;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getGiftLast() {
        return giftLast;
    }

    public void setGiftLast(int giftLast) {
        this.giftLast = giftLast;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public int getGiftsLast() {
        return giftsLast;
    }

    public void setGiftsLast(int giftsLast) {
        this.giftsLast = giftsLast;
    }

    public int getLikeLast() {
        return likeLast;
    }

    public void setLikeLast(int likeLast) {
        this.likeLast = likeLast;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getVrid() {
        return vrid;
    }

    public void setVrid(int vrid) {
        this.vrid = vrid;
    }

    public int getWatchLast() {
        return watchLast;
    }

    public void setWatchLast(int watchLast) {
        this.watchLast = watchLast;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }
}
