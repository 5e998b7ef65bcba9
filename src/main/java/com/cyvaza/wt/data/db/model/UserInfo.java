package com.cyvaza.wt.data.db.model;

import com.google.auto.value.AutoValue;

import unnamed.CursorMapper;

@AutoValue
public abstract class UserInfo implements UserInfoModel {
  /**
   * Rows are built through the generated AutoValue constructor, passed as the Creator.
   */
  public static final UserInfoModel.Factory FACTORY = new UserInfoModel.Factory<>(AutoValue_UserInfo::new);

  public static final CursorMapper<UserInfo> MAPPER = FACTORY.select_allMapper();
}
