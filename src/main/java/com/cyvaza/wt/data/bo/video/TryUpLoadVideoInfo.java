/*
 * Bundles the three inputs needed to retry a video upload: a first-picture string, a final release
 * file string and the release metadata. All three are set together in the constructor and can be
 * replaced through setters.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.Serializable;

public class TryUpLoadVideoInfo implements Serializable {
    /**
     * A fixed serialization id keeps stored instances readable after changes that do not alter the
     * field layout.
     */
    private static final long serialVersionUID = 1L;
    private String firstPicture;
    private String finallyReleaseFile;
    private VideoReleaseInfo videoReleaseInfo;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public TryUpLoadVideoInfo(String firstPicture, String finallyReleaseFile,
                              VideoReleaseInfo videoReleaseInfo) {
        this.firstPicture = firstPicture;
        this.finallyReleaseFile = finallyReleaseFile;
        this.videoReleaseInfo = videoReleaseInfo;
    }

    public String getFinallyReleaseFile() {
        return finallyReleaseFile;
    }

    public String getFirstPicture() {
        return firstPicture;
    }

    public VideoReleaseInfo getVideoReleaseInfo() {
        return videoReleaseInfo;
    }

    public void setFinallyReleaseFile(String finallyReleaseFile) {
        this.finallyReleaseFile = finallyReleaseFile;
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    public void setVideoReleaseInfo(VideoReleaseInfo videoReleaseInfo) {
        this.videoReleaseInfo = videoReleaseInfo;
    }
}
