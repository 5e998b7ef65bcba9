/*
 * Serializable holder for an app id, bucket name, key, sign and URL, each with a getter and
 * setter; it defines no equals or hashCode, so two instances with the same values are still
 * distinct as set members or map keys.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class VideoStorageEntity implements Serializable {
    private int appId;
    private String bucketName;
    private String key;
    private String sign;
    private String url;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
