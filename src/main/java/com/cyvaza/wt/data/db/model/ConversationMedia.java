/*
 * Exposes ConversationMedia database rows through two static members. FACTORY wraps a creator that
 * turns one row's column values into an AutoValue_ConversationMedia, and MAPPER is the SQLDelight
 * RowMapper that FACTORY supplies for the select_all statement.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public abstract class ConversationMedia implements ConversationMediaModel {
  /**
   * The creator passes every argument straight through in column order. The value class then
   * throws a NullPointerException if imid, peer, uuid or msg_id is null, and it stores need_play
   * with no null check.
   */
  public static final Factory<ConversationMedia> FACTORY = new Factory<>(new Creator<ConversationMedia>() {
    @Override
    public ConversationMedia create(
        long _id,
        @NonNull String imid,
        @NonNull String peer,
        long new_recv,
        long item_type,
        @Nullable String type,
        @Nullable Long size,
        @NonNull String uuid,
        @Nullable String path,
        @Nullable Long duration,
        @Nullable String identifier,
        @Nullable Integer task_id,
        @Nullable String snap_type,
        @Nullable Long snap_size,
        @Nullable String snap_uuid,
        @Nullable Long snap_width,
        @Nullable Long snap_height,
        @Nullable Long snap_duration,
        @Nullable String snap_identifier,
        @NonNull String msg_id,
        @NonNull long timestamp,
        @NonNull Integer need_play) {
      return new AutoValue_ConversationMedia(
          _id,
          imid,
          peer,
          new_recv,
          item_type,
          type,
          size,
          uuid,
          path,
          duration,
          identifier,
          task_id,
          snap_type,
          snap_size,
          snap_uuid,
          snap_width,
          snap_height,
          snap_duration,
          snap_identifier,
          msg_id,
          timestamp,
          need_play);
    }
  });

  /**
   * Built once when the class is initialised, from FACTORY, so FACTORY's creator decides how each
   * row becomes an object.
   */
  public static final RowMapper<ConversationMedia> MAPPER = FACTORY.select_allMapper();
}
