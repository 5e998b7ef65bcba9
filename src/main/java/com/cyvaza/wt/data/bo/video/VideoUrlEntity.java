/*
 * Holds a content id, a video URL, a sign and an expiry time, and builds the playable address from
 * URL and sign. Equality and hashing use cid and url only, so entries that differ just in sign or
 * expireTime collapse into one in a set.
 */
package com.cyvaza.wt.data.bo.video;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoUrlEntity implements Serializable {
    private int cid;
    private String url;//视频路径
    private String sign;
    private int expireTime;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * A null or empty sign returns url as it is; e.g. url "v.mp4" with sign "abc" yields
     * "v.mp4?sign=abc".
     */
    public String getPlayerVideoUrl() {
        // 拼接好 sign 之后的播放地址
        return TextUtils.isEmpty(sign) ? url : url + "?sign=" + sign;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoUrlEntity that = (VideoUrlEntity) o;

        if (cid != that.cid) return false;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; cid 3 with a url whose hash is h gives 93 + h.
        int result = cid;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoUrlEntity{" +
                "cid=" + cid +
                ", url='" + url + '\'' +
                ", sign='" + sign + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
