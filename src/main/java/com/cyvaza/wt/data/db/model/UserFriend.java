/*
 * Ties the user_friend model to AutoValue: FACTORY wraps the AutoValue_UserFriend constructor and
 * MAPPER is FACTORY's select_allMapper.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class UserFriend implements UserFriendModel {
  public static final UserFriendModel.Factory FACTORY = new UserFriendModel.Factory<>(AutoValue_UserFriend::new);

  public static final RowMapper<UserFriend> MAPPER = FACTORY.select_allMapper();
}
