/*
 * Ties UserInfoModel to AutoValue: FACTORY wraps the AutoValue_UserInfo constructor as its
 * Creator, and MAPPER comes from FACTORY.select_allMapper.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class UserInfo implements UserInfoModel {
  public static final UserInfoModel.Factory FACTORY = new UserInfoModel.Factory<>(AutoValue_UserInfo::new);

  public static final RowMapper<UserInfo> MAPPER = FACTORY.select_allMapper();
}
