package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

/**
 * A recommended friend. type 1 means recommended through the friend called name.
 */
public class FriendRecommendEntity implements Serializable, Cloneable {

    private int type;
    private String name;
    private UserInfoEntity userInfo;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
