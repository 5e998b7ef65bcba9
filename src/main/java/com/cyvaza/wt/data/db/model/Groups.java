/*
 * Ties the t_groups model to AutoValue: FACTORY builds AutoValue_Groups instances and MAPPER is
 * its select_allMapper.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Groups implements GroupsModel {
    public static final GroupsModel.Factory FACTORY = new GroupsModel.Factory<>(AutoValue_Groups::new);

    public static final RowMapper<Groups> MAPPER = FACTORY.select_allMapper();
}
