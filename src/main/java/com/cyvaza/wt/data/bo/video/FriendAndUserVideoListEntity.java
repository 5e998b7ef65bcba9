/*
 * Pairs the current user's own video list with the friends' feed list in one immutable holder.
 */
package com.cyvaza.wt.data.bo.video;

import java.util.List;

public class FriendAndUserVideoListEntity {

    public final List<FriendVideoListEntity> friendDynamicList;
    public final List<VideoInfoEntity> userVideoList;

    /**
     * The arguments come in the order user list, then friend list, which is the reverse of the
     * field declarations.
     */
    public FriendAndUserVideoListEntity(List<VideoInfoEntity> userVideoList,List<FriendVideoListEntity> friendDynamicList) {
        this.userVideoList = userVideoList;
        this.friendDynamicList = friendDynamicList;
    }

    public List<FriendVideoListEntity> getFriendDynamicList() {
        return friendDynamicList;
    }

    public List<VideoInfoEntity> getUserVideoList() {
        return userVideoList;
    }

}
