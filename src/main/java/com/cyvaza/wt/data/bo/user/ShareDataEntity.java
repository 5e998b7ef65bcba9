/*
 * Carries the fields of one share record: an id, the sharing uid, an expiry value, title, text,
 * image and url strings, and a nested DataBean object. Every member is a bare getter or setter
 * with no validation, so string fields stay null and ints stay 0 until set.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * 分享及特定类型次数相关的Data
 */

public class ShareDataEntity implements Serializable {
    /**
     * expireTime : 失效时间
     * shareid : 分享的ID号
     * uid : 分享的UID
     */

    private DataBean data;
    /**
     * Kept as a plain int with no unit conversion in this class, so callers must agree on what
     * unit it holds.
     */
    private int expireTime;
    private String image;
    private int shareid;
    private String text;
    private String title;
    private int uid;
    private String url;

    public DataBean getData() {
        return data;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public String getImage() {
        return image;
    }

    public int getShareid() {
        return shareid;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareid(int shareid) {
        this.shareid = shareid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
