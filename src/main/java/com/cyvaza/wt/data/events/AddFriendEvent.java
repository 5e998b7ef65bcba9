/*
 * Wraps a single UserInfoEntity so it can be passed along as one object. The entity is held by
 * reference and can be swapped with the setter.
 */
package com.cyvaza.wt.data.events;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;

public class AddFriendEvent {
  private UserInfoEntity userInfoEntity;

  public AddFriendEvent(UserInfoEntity userInfoEntity) {
    this.userInfoEntity = userInfoEntity;
  }

  public UserInfoEntity getUserInfoEntity() {
    return userInfoEntity;
  }

  public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
    this.userInfoEntity = userInfoEntity;
  }
}
