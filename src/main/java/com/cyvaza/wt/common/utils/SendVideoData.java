/*
 * Bundles the data for sending a video: an upload wrap with coordinates and composed image path,
 * file and image paths, a description, release info and a float ratio. All of it is set once
 * through the constructor and read back through getters, and it is Serializable so it can be
 * passed between components.
 */
package com.cyvaza.wt.common.utils;

import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;

import java.io.Serializable;

public class SendVideoData implements Serializable, Cloneable {
    private VideoUploadWrap uploadWrap;
    private String filePath;
    private String imagePath;
    private String description;
    private VideoReleaseInfo releaseInfo;
    private float ratio;

    /**
     * Stores the given references as they are, without copies or null checks, so callers share the
     * wrap and release-info objects.
     */
    public SendVideoData(VideoUploadWrap uploadWrap, String filePath, String imagePath, String description, VideoReleaseInfo releaseInfo, float ratio) {
        this.uploadWrap = uploadWrap;
        this.filePath = filePath;
        this.imagePath = imagePath;
        this.description = description;
        this.releaseInfo = releaseInfo;
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    public VideoUploadWrap getUploadWrap() {
        return uploadWrap;
    }


    public String getImagePath() {
        return imagePath;
    }

    public String getDescription() {
        return description;
    }

    public VideoReleaseInfo getReleaseInfo() {
        return releaseInfo;
    }
}
