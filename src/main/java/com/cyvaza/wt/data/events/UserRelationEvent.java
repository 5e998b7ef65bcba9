/*
 * Defines relation action codes 1 to 6 and holds one UserInfoEntity, which is set only through its
 * setter.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class UserRelationEvent {
    public static final int ADD_FRIEND = 1;
    public static final int DEL_FRIEND = 2;
    public static final int ADD_BLACK = 3;
    public static final int DEL_BLACK = 4;
    public static final int CANCLE_ADD = 5;//取消通知发请求
    public static final int ARGED_ADD_FRIEND = 6;


    /**
     * Null until setUserInfoEntity is called.
     */
    private UserInfoEntity userInfoEntity;

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
