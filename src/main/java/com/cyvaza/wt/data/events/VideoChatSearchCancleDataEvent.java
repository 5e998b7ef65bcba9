/*
 * Wraps one UserInfoEntity, set in the constructor and replaceable by the setter. It has the same
 * shape as VideoChatSearchDataEvent, so only the type tells receivers apart.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class VideoChatSearchCancleDataEvent {
    private UserInfoEntity userInfoEntity;

    public VideoChatSearchCancleDataEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
