/*
 * Ties the friends model to AutoValue: FACTORY creates AutoValue_Friends instances and MAPPER is
 * its select_allMapper.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Friends implements FriendsModel {
    public static final FriendsModel.Factory FACTORY = new FriendsModel.Factory<>(AutoValue_Friends::new);

    public static final RowMapper<Friends> MAPPER = FACTORY.select_allMapper();
}
