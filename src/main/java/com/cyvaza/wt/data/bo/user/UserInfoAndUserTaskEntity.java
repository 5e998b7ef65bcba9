/*
 * Pairs one UserInfoEntity with one UserTaskEntity so both can travel as a single value. The
 * constructor stores the two references as given, with no null checks, so later changes to either
 * object show through this holder.
 */
package com.cyvaza.wt.data.bo.user;

public class UserInfoAndUserTaskEntity{
    private UserInfoEntity userInfoEntity;
    private UserTaskEntity userTaskEntity;

    public UserInfoAndUserTaskEntity(UserInfoEntity infoEntity,UserTaskEntity taskEntity){
        this.userInfoEntity=infoEntity;
        this.userTaskEntity=taskEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public UserTaskEntity getUserTaskEntity() {
        return userTaskEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public void setUserTaskEntity(UserTaskEntity userTaskEntity) {
        this.userTaskEntity = userTaskEntity;
    }
}
