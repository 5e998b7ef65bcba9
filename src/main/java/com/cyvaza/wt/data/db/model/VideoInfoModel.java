/*
 * Describes the video_info table, where each row ties a uid and a cid to a whole_json text, along
 * with a select-all query and a select-by-uid query. Factory hands out Mappers that build a T from
 * the current Cursor row through the supplied Creator. Marshal gathers column values into
 * ContentValues for writes. Both mapper methods return the same kind of Mapper because both
 * queries select every column.
 */
package com.cyvaza.wt.data.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public interface VideoInfoModel {
  String TABLE_NAME = "video_info";

  String _ID = "_id";

  String UID = "uid";

  String CID = "cid";

  String WHOLE_JSON = "whole_json";

  String CREATE_TABLE = ""
      + "CREATE TABLE video_info (\n"
      + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
      + "  uid INTEGER NOT NULL,\n"
      + "  cid INTEGER NOT NULL,\n"
      + "  whole_json TEXT NOT NULL\n"
      + ")";

  String SELECT_ALL = ""
      + "SELECT *\n"
      + "FROM video_info";

  String SELECT_BY_UID = ""
      + "SELECT *\n"
      + "FROM video_info\n"
      + "WHERE uid = ?";

  long _id();

  long uid();

  long cid();

  @NonNull
  String whole_json();

  interface Creator<T extends VideoInfoModel> {
    T create(long _id, long uid, long cid, @NonNull String whole_json);
  }

  final class Factory<T extends VideoInfoModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    public Marshal marshal() {
      return new Marshal(null);
    }

    public Marshal marshal(VideoInfoModel copy) {
      return new Marshal(copy);
    }

    public Mapper<T> select_allMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> select_by_uidMapper() {
      return new Mapper<T>(this);
    }
  }

  final class Mapper<T extends VideoInfoModel> implements RowMapper<T> {
    private final Factory<T> videoInfoModelFactory;

    public Mapper(Factory<T> videoInfoModelFactory) {
      this.videoInfoModelFactory = videoInfoModelFactory;
    }

    @Override
    public T map(@NonNull Cursor cursor) {
      // Positions 0 to 3 match the declared order _id, uid, cid, whole_json under SELECT *, and
      // only whole_json is read as a string.
      return videoInfoModelFactory.creator.create(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3));
    }
  }

  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy leaves the values empty so each column can be set one by one. A non-null copy
     * fills all four columns, including _id.
     */
    Marshal(@Nullable VideoInfoModel copy) {
      if (copy != null) {
        _id(copy._id());
        uid(copy.uid());
        cid(copy.cid());
        whole_json(copy.whole_json());
      }
    }

    public Marshal _id(long _id) {
      contentValues.put(VideoInfoModel._ID, _id);
      return this;
    }

    public Marshal uid(long uid) {
      contentValues.put(VideoInfoModel.UID, uid);
      return this;
    }

    public Marshal cid(long cid) {
      contentValues.put(VideoInfoModel.CID, cid);
      return this;
    }

    public Marshal whole_json(String whole_json) {
      contentValues.put(VideoInfoModel.WHOLE_JSON, whole_json);
      return this;
    }

    /**
     * The same ContentValues object is handed out each time, so later setters on this Marshal also
     * alter it.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }
  }
}
