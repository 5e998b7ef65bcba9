/*
 * Tags one UserInfoEntity with an integer type, storing both as given. Because the wrapper is
 * Serializable, the wrapped entity is written along with it.
 */
package com.cyvaza.wt.data.bo.user;

import java.io.Serializable;

public class UserInfoEntityWrap implements Serializable{
    private int type;
    private UserInfoEntity userInfoEntity;

    public int getType() {
        return type;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
