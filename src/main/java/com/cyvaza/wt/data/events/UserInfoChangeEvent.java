/*
 * Delivers one UserInfoEntity through a public final field fixed at construction.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class UserInfoChangeEvent{
    public final UserInfoEntity userInfo;

    public UserInfoChangeEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
