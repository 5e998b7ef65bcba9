/*
 * Holds a single UserInfoEntity given at construction, with a getter and a setter. Its type, not
 * its content, separates it from VideoChatSearchCancleDataEvent.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class VideoChatSearchDataEvent {
    private UserInfoEntity userInfoEntity;

    public VideoChatSearchDataEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
