/*
 * Serializable holder of an edited video's path, its first-picture path and its release info. The
 * path and the picture can be replaced after construction, but the release info cannot.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;

import java.io.Serializable;

public class VideoEditSuccessToUpLoad implements Serializable,Cloneable {

    private VideoReleaseInfo videoReleaseInfo;
    private String videoPath;
    private String firstPicture;


    /**
     * Parameter order differs from field order: path, then picture, then release info.
     */
    public VideoEditSuccessToUpLoad(String videoPath,
                                 String firstPicture, VideoReleaseInfo videoReleaseInfo) {
        this.videoPath = videoPath;
        this.firstPicture = firstPicture;
        this.videoReleaseInfo = videoReleaseInfo;
    }

    public String getFirstPicture() {
        return firstPicture;
    }
    public String getVideoPath() {
        return videoPath;
    }

    public VideoReleaseInfo getVideoReleaseInfo() {
        return videoReleaseInfo;
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
