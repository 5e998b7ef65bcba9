/*
 * Serializable pair of a group number entry list and one group info object, built through a
 * constructor that takes both and changeable through setters. References are stored as given, so a
 * null passes straight through and the getters may return it.
 */
package com.cyvaza.wt.data.bo.group;

import java.io.Serializable;
import java.util.List;

public class GroupNumListAndInfoWrap implements Serializable, Cloneable {

    private List<GroupNumberListEntity> groupNumberListEntityList;
    private GroupInfoEntity groupInfoEntity;

    public GroupNumListAndInfoWrap(List<GroupNumberListEntity> groupNumberListEntityList, GroupInfoEntity groupInfoEntity) {
        this.groupNumberListEntityList = groupNumberListEntityList;
        this.groupInfoEntity = groupInfoEntity;
    }

    public GroupInfoEntity getGroupInfoEntity() {
        return groupInfoEntity;
    }

    public List<GroupNumberListEntity> getGroupNumberListEntityList() {
        return groupNumberListEntityList;
    }

    public void setGroupInfoEntity(GroupInfoEntity groupInfoEntity) {
        this.groupInfoEntity = groupInfoEntity;
    }

    public void setGroupNumberListEntityList(List<GroupNumberListEntity> groupNumberListEntityList) {
        this.groupNumberListEntityList = groupNumberListEntityList;
    }
}
