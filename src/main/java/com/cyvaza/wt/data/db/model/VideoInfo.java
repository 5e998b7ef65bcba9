/*
 * Binds the video_info row interface to the AutoValue_VideoInfo value class. FACTORY builds
 * instances through its Creator, and MAPPER reuses the select-all mapper to turn cursor rows into
 * VideoInfo objects.
 */
package com.cyvaza.wt.data.db.model;

import android.support.annotation.NonNull;

import com.google.auto.value.AutoValue;

import com.squareup.sqldelight.RowMapper;

/**
 * 视频信息
 */
@AutoValue
public abstract class VideoInfo implements VideoInfoModel {
  public static final VideoInfoModel.Factory FACTORY = new VideoInfoModel.Factory<VideoInfo>(new VideoInfoModel.Creator<VideoInfo>() {
    @Override
    public VideoInfo create(long _id, long uid, long cid, @NonNull String whole_json) {
      return new AutoValue_VideoInfo(_id, uid, cid, whole_json);
    }
  });

  public static final RowMapper<VideoInfo> MAPPER = FACTORY.select_allMapper();
}
