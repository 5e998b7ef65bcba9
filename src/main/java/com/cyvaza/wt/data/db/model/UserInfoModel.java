/*
 * Describes the user_info table: its schema, three read queries, and typed access to one row as
 * _id, uid, imid and whole_json. Reads go through Factory, whose Mapper turns the current Cursor
 * row into a T by passing the four columns to the supplied Creator. Writes go through Marshal,
 * which collects column values into ContentValues. The three mapper methods return identical
 * Mappers, since every query selects the same columns.
 */
package com.cyvaza.wt.data.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public interface UserInfoModel {
  String TABLE_NAME = "user_info";

  String _ID = "_id";

  String UID = "uid";

  String IMID = "imid";

  String WHOLE_JSON = "whole_json";

  /**
   * SQLite assigns _id on insert when the values leave it out, and the other three columns reject
   * null.
   */
  String CREATE_TABLE = ""
      + "CREATE TABLE user_info (\n"
      + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
      + "  uid INTEGER NOT NULL,\n"
      + "  imid TEXT NOT NULL,\n"
      + "  whole_json TEXT NOT NULL\n"
      + ")";

  String SELECT_ALL = ""
      + "SELECT *\n"
      + "FROM user_info";

  String SELECT_BY_UID = ""
      + "SELECT *\n"
      + "FROM user_info\n"
      + "WHERE uid = ?";

  String SELECT_BY_IMID = ""
      + "SELECT *\n"
      + "FROM user_info\n"
      + "WHERE imid = ?";

  long _id();

  long uid();

  @NonNull
  String imid();

  @NonNull
  String whole_json();

  interface Creator<T extends UserInfoModel> {
    T create(long _id, long uid, @NonNull String imid, @NonNull String whole_json);
  }

  final class Factory<T extends UserInfoModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    public Marshal marshal() {
      return new Marshal(null);
    }

    public Marshal marshal(UserInfoModel copy) {
      return new Marshal(copy);
    }

    public Mapper<T> select_allMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> select_by_uidMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> select_by_imidMapper() {
      return new Mapper<T>(this);
    }
  }

  final class Mapper<T extends UserInfoModel> implements RowMapper<T> {
    private final Factory<T> userInfoModelFactory;

    public Mapper(Factory<T> userInfoModelFactory) {
      this.userInfoModelFactory = userInfoModelFactory;
    }

    @Override
    public T map(@NonNull Cursor cursor) {
      // Columns are read by position, 0 to 3. That works because each query uses SELECT * on a
      // table declared in the order _id, uid, imid, whole_json, so reordering the table columns
      // would shift every value.
      return userInfoModelFactory.creator.create(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3));
    }
  }

  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * With a null copy the values start empty. Otherwise all four columns are copied, _id
     * included, so the values carry the source row's _id as well.
     */
    Marshal(@Nullable UserInfoModel copy) {
      if (copy != null) {
        _id(copy._id());
        uid(copy.uid());
        imid(copy.imid());
        whole_json(copy.whole_json());
      }
    }

    public Marshal _id(long _id) {
      contentValues.put(UserInfoModel._ID, _id);
      return this;
    }

    public Marshal uid(long uid) {
      contentValues.put(UserInfoModel.UID, uid);
      return this;
    }

    public Marshal imid(String imid) {
      contentValues.put(UserInfoModel.IMID, imid);
      return this;
    }

    public Marshal whole_json(String whole_json) {
      contentValues.put(UserInfoModel.WHOLE_JSON, whole_json);
      return this;
    }

    /**
     * Returns the Marshal's own ContentValues rather than a copy, so later setter calls change
     * what the caller already holds.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }
  }
}
