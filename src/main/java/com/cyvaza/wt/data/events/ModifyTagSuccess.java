/*
 * Carries a glid and a name after a group edit, with an optional member list. The constructor sets
 * only glid and name, so tagMemberList stays null until setTagMemberList is called. The list is
 * stored by reference.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.util.List;

/**
 * 分组修改 刷新list
 */

public class ModifyTagSuccess {
    private int glid;
    private String name;
    private List<UserInfoEntity> tagMemberList;

    public ModifyTagSuccess(int glid, String name) {
        this.glid = glid;
        this.name = name;
    }

    public int getGlid() {
        return glid;
    }

    public String getName() {
        return name;
    }

    public List<UserInfoEntity> getTagMemberList() {
        return tagMemberList;
    }

    public void setGlid(int glid) {
        this.glid = glid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagMemberList(List<UserInfoEntity> tagMemberList) {
        this.tagMemberList = tagMemberList;
    }
}
