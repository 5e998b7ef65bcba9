/*
 * Wraps one VideoInfoEntity together with per-item state: a type, total and current float values,
 * an upload tag and flag, release info, a release path, a first picture and a time. Equality and
 * hashing look only at the wrapped entity, the type and the upload flag, so two wraps that differ
 * in any other field still match in sets and maps, and clone gives a shallow copy.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class VideoDetailInfoWrapEntity implements Serializable, Cloneable {
    private VideoInfoEntity videoDetailInfoEntity;
    private int type;
    private float total;
    private float current;
    private String uploadTag;
    /**
     * Starts true, so a newly built wrap counts as uploaded until setUpload(false) is called;
     * equals and hashCode both read this flag.
     */
    private boolean isUpload = true;
    private VideoReleaseInfo videoReleaseInfo;
    private String releaseVodepPath;
    private String firstPicture;
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getFirstPicture() {
        return firstPicture;
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    public String getReleaseVodepPath() {
        return releaseVodepPath;
    }

    public void setReleaseVodepPath(String releaseVodepPath) {
        this.releaseVodepPath = releaseVodepPath;
    }

    public VideoReleaseInfo getVideoReleaseInfo() {
        return videoReleaseInfo;
    }

    public void setVideoReleaseInfo(VideoReleaseInfo videoReleaseInfo) {
        this.videoReleaseInfo = videoReleaseInfo;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public float getCurrent() {
        return current;
    }

    public void setCurrent(float current) {
        this.current = current;
    }

    public VideoInfoEntity getVideoDetailInfoEntity() {
        return videoDetailInfoEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDetailInfoEntity(VideoInfoEntity videoDetailInfoEntity) {
        this.videoDetailInfoEntity = videoDetailInfoEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoDetailInfoWrapEntity that = (VideoDetailInfoWrapEntity) o;

        if (type != that.type) return false;
        if (isUpload != that.isUpload) return false;
        // The wrapped entity decides by its own equals, which compares cid and rejects any
        // non-identical entity whose cid is 0, so two wraps holding distinct entities with cid 0
        // are never equal.
        return videoDetailInfoEntity != null ? videoDetailInfoEntity.equals(that.videoDetailInfoEntity) : that.videoDetailInfoEntity == null;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals; for a wrapped entity with cid 5, type 2 and
        // isUpload true the result is (5*31+2)*31+1 = 4868.
        int result = videoDetailInfoEntity != null ? videoDetailInfoEntity.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (isUpload ? 1 : 0);
        return result;
    }

    @Override
    public Object clone() {
        VideoDetailInfoWrapEntity videoDetailInfoWrapEntity = null;
        try {
            // super.clone copies field references, so the copy shares its VideoInfoEntity and
            // VideoReleaseInfo with the original; while the class implements Cloneable the catch
            // does not run, and only then would null be returned.
            videoDetailInfoWrapEntity = (VideoDetailInfoWrapEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return videoDetailInfoWrapEntity;
    }
}
