/*
 * Serializable wrapper around one group info object and two user lists, a current list and an
 * original list. The one-argument constructor starts the current list as an empty ArrayList. The
 * two-argument one leaves the original list null, and only the three-argument one sets all three
 * fields.
 */
package com.cyvaza.wt.data.bo.group;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupEntityWrap implements Serializable, Cloneable {

    private GroupInfoEntity createGroupEntity;
    private List<UserInfoEntity> userInfoEntityList;
    private List<UserInfoEntity> originalList;


    public CreateGroupEntityWrap(GroupInfoEntity createGroupEntity) {
        // Delegating with a fresh ArrayList means getUserInfoEntityList does not return null for
        // wraps built this way, unless a setter later stores null.
        this(createGroupEntity, new ArrayList<UserInfoEntity>());
    }

    public CreateGroupEntityWrap(GroupInfoEntity createGroupEntity, List<UserInfoEntity> userInfoEntityList) {
        this.createGroupEntity = createGroupEntity;
        this.userInfoEntityList = userInfoEntityList;
    }

    public CreateGroupEntityWrap(GroupInfoEntity createGroupEntity, List<UserInfoEntity> userInfoEntityList, List<UserInfoEntity> originalList) {
        this.createGroupEntity = createGroupEntity;
        this.userInfoEntityList = userInfoEntityList;
        this.originalList = originalList;
    }

    /**
     * The accessors are named after GroupInfoEntity while the field is createGroupEntity; both
     * refer to the same reference.
     */
    public GroupInfoEntity getGroupInfoEntity() {
        return createGroupEntity;
    }

    public List<UserInfoEntity> getOriginalList() {
        return originalList;
    }

    public List<UserInfoEntity> getUserInfoEntityList() {
        return userInfoEntityList;
    }

    public void setGroupInfoEntity(GroupInfoEntity createGroupEntity) {
        this.createGroupEntity = createGroupEntity;
    }

    public void setOriginalList(List<UserInfoEntity> originalList) {
        this.originalList = originalList;
    }

    public void setUserInfoEntityList(List<UserInfoEntity> userInfoEntityList) {
        this.userInfoEntityList = userInfoEntityList;
    }
}
