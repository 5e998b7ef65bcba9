package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * Posted when the members of a label have been edited; list is the new member list.
 */
public class ModifyLabelEvent {

    private List<UserInfoEntity> list;

    public ModifyLabelEvent(List<UserInfoEntity> list) {
        this.list = list;
    }

    public List<UserInfoEntity> getList() {
        return list;
    }
}
