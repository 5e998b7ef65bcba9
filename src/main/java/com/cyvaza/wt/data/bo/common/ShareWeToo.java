/*
 * Serializable holder for shared content: ids, a link image, video size and time, text, and the
 * sharer's head image, nickname and imid. Everything is exposed through plain getters and setters.
 */
package com.cyvaza.wt.data.bo.common;

import java.io.Serializable;

public class ShareWeToo implements Serializable {

    /**
     * suid is kept as a String next to the int uid; neither is checked against the other or
     * derived from it.
     */
    private String suid;
    private int uid;

    private String linkImg;
    private int cid;
    /**
     * videoSize and videoTime are ints that default to 0 when they are never set.
     */
    private int videoSize;
    private int videoTime;
    private String text;
    private String headimg;
    private String nickname;
    private String imid;

    public int getCid() {
        return cid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getImid() {
        return imid;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSuid() {
        return suid;
    }

    public String getText() {
        return text;
    }

    public int getUid() {
        return uid;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Lists only cid, uid, linkImg, videoSize, videoTime and text, leaving out suid, headimg,
     * nickname and imid. A null string prints as null between the quotes, for example text='null'.
     */
    @Override
    public String toString() {
        return "ShareWeToo{" +
                "cid=" + cid +
                ", uid=" + uid +
                ", linkImg='" + linkImg + '\'' +
                ", videoSize=" + videoSize +
                ", videoTime=" + videoTime +
                ", text='" + text + '\'' +
                '}';
    }
}
