/*
 * Pairs one group info object with a list of group number entries so that both travel as a single
 * value. The constructor takes both, and the setters can replace either one later.
 */
package com.cyvaza.wt.data.bo.group;

import java.util.List;

public class CreateGroupAndNumberListEntity {

    private GroupInfoEntity createGroupEntity;
    private List<GroupNumberListEntity> groupNumberListEntityList;


    /**
     * Both references are stored as given, so a null, or a list the caller changes later, passes
     * straight through.
     */
    public CreateGroupAndNumberListEntity(GroupInfoEntity createGroupEntity, List<GroupNumberListEntity> groupNumberListEntityList) {
        this.createGroupEntity = createGroupEntity;
        this.groupNumberListEntityList = groupNumberListEntityList;
    }

    public GroupInfoEntity getCreateGroupEntity() {
        return createGroupEntity;
    }

    public List<GroupNumberListEntity> getGroupNumberListEntityList() {
        return groupNumberListEntityList;
    }

    public void setCreateGroupEntity(GroupInfoEntity createGroupEntity) {
        this.createGroupEntity = createGroupEntity;
    }

    public void setGroupNumberListEntityList(List<GroupNumberListEntity> groupNumberListEntityList) {
        this.groupNumberListEntityList = groupNumberListEntityList;
    }
}
