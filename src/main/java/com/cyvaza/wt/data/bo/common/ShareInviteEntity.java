package com.cyvaza.wt.data.bo.common;

import android.graphics.Bitmap;

import com.cyvaza.wt.data.bo.videochat.VideoChatInviteEntity;

import java.io.Serializable;

/**
 * Share/invite data from the server: the shared video (data), its share text and image, the video
 * room of an invite (vroom) and the expire time. bitmap is the decoded image, kept out of JSON and
 * of serialization.
 */
public class ShareInviteEntity implements Serializable, Cloneable {

    private int cid;
    private ShareWeToo data;
    private int expireTime;
    private String image;
    private String text;
    private VideoChatInviteEntity vroom;
    private transient Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCid() {
        return cid;
    }

    public ShareWeToo getData() {
        return data;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public VideoChatInviteEntity getVroom() {
        return vroom;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setData(ShareWeToo data) {
        this.data = data;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }
}
