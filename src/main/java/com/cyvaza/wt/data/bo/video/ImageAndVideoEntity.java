/*
 * A mutable media-store record filled through setters. Equality and hashing use only imagePath and
 * videoPath, so a selected and an unselected copy of the same item match in sets and in list
 * lookups such as indexOf or remove. Changing either path while the entity sits in a hash-based
 * collection leaves it under its old hash, and lookups no longer find it.
 */
package com.cyvaza.wt.data.bo.video;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An image or a video of the device's media store. selectType 1 is an image, 2 a video; type 1 is
 * unselected, 2 selected. Two entities are equal when their image and video paths match, whatever
 * their selection.
 */
public class ImageAndVideoEntity implements Serializable, Cloneable {

    private String imagePath;
    private String imageName;
    private String videoPath;
    private String videoDisplayName;
    /**
     * The duration is kept as a string, exactly as it was set.
     */
    private String videoDurtion;
    private int videoId;
    private long videoSize;
    private long time;
    private int selectType;
    private int type;

    /**
     * TextUtils.equals treats two nulls as equal, so two entities with both paths null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageAndVideoEntity)) {
            return false;
        }
        ImageAndVideoEntity other = (ImageAndVideoEntity) o;
        return TextUtils.equals(imagePath, other.imagePath) && TextUtils.equals(videoPath, other.videoPath);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal entities hash alike; a null path adds 0.
        // Example: imagePath null and videoPath "a" gives 31*0 + 97 = 97.
        return 31 * (imagePath == null ? 0 : imagePath.hashCode()) + (videoPath == null ? 0 : videoPath.hashCode());
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getSelectType() {
        return selectType;
    }

    public long getTime() {
        return time;
    }

    public String getVideoDurtion() {
        return videoDurtion;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDisplayName(String videoDisplayName) {
        this.videoDisplayName = videoDisplayName;
    }

    public void setVideoDurtion(String videoDurtion) {
        this.videoDurtion = videoDurtion;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
