/*
 * Immutable result of a first-page refresh that carries one top video together with friend video
 * lists, video infos and add-me friend entries. The single constructor fixes all four references,
 * which are exposed both as public final fields and through getters. The lists are stored as
 * passed, so a caller that still holds them can change their contents.
 */
package com.cyvaza.wt.data.bo.common;

import com.cyvaza.wt.data.bo.user.AddMeFriendEntity;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;

import java.util.List;

public class FirstPagerRefreshEntity {
    public final TopVideoEntity topVideoEntity;
    public final List<FriendVideoListEntity> friendVideoListEntities;
    public final List<VideoInfoEntity> videoInfoEntities;
    public final List<AddMeFriendEntity> addMeFriendEntities;

    /**
     * Any argument may be null, because nothing is checked here.
     */
    public FirstPagerRefreshEntity(TopVideoEntity topVideoEntity, List<FriendVideoListEntity> friendVideoListEntities, List<VideoInfoEntity> videoInfoEntities, List<AddMeFriendEntity> addMeFriendEntities) {
        this.topVideoEntity = topVideoEntity;
        this.friendVideoListEntities = friendVideoListEntities;
        this.videoInfoEntities = videoInfoEntities;
        this.addMeFriendEntities = addMeFriendEntities;
    }

    public List<AddMeFriendEntity> getAddMeFriendEntities() {
        return addMeFriendEntities;
    }

    public List<FriendVideoListEntity> getFriendVideoListEntities() {
        return friendVideoListEntities;
    }

    public TopVideoEntity getTopVideoEntity() {
        return topVideoEntity;
    }

    public List<VideoInfoEntity> getVideoInfoEntities() {
        return videoInfoEntities;
    }
}
