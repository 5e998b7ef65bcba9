package com.cyvaza.wt.data.db.model;

import com.google.auto.value.AutoValue;

import unnamed.CursorMapper;

@AutoValue
public abstract class UserFriend implements UserFriendModel {
  /**
   * The generated AutoValue constructor is the Creator that MAPPER uses for each row.
   */
  public static final UserFriendModel.Factory FACTORY = new UserFriendModel.Factory<>(AutoValue_UserFriend::new);

  public static final CursorMapper<UserFriend> MAPPER = FACTORY.select_allMapper();
}
