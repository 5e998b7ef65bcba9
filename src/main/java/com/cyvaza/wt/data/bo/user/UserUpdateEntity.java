/*
 * Bundles a list of UserInfoEntity objects with one UserMoney value. The constructor keeps the
 * given list reference, so adding or removing users through the caller's list changes this entity
 * too. A null list is stored without complaint.
 */
package com.cyvaza.wt.data.bo.user;

import java.util.List;

public class UserUpdateEntity {
    private List<UserInfoEntity> userInfoEntityList;
    private UserMoney userMoney;

    public UserUpdateEntity(List<UserInfoEntity> list,UserMoney userMoney){
        this.userInfoEntityList=list;
        this.userMoney=userMoney;
    }

    public List<UserInfoEntity> getUserInfoEntityList() {
        return userInfoEntityList;
    }

    public UserMoney getUserMoney() {
        return userMoney;
    }

    public void setUserInfoEntityList(List<UserInfoEntity> userInfoEntityList) {
        this.userInfoEntityList = userInfoEntityList;
    }

    public void setUserMoney(UserMoney userMoney) {
        this.userMoney = userMoney;
    }
}
