/*
 * Pairs an int video id with a list of VideoCommentEntity. Both are public final and set once, and
 * the list is stored as passed.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.video.VideoCommentEntity;

import java.util.List;

public class VideoCommentListEvent {
    public final int videoId;
    public final List<VideoCommentEntity> commentList;
    public VideoCommentListEvent(int videoId, List<VideoCommentEntity> commentList) {
        this.videoId = videoId;
        this.commentList = commentList;
    }
}
