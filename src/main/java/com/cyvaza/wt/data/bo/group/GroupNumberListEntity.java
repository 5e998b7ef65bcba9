package com.cyvaza.wt.data.bo.group;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

import java.io.Serializable;

/**
 * A member of a group: the user and the name the member uses in this group.
 */
public class GroupNumberListEntity implements Serializable, Cloneable {

    private String name;
    private UserInfoEntity userInfo;

    public String getName() {
        return name;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
