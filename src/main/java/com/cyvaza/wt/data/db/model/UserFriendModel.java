/*
 * Describes the user_friend table, which has the same four NOT NULL columns as friends: _id, uid,
 * imid and whole_json. Rows come back through a Mapper that reads positions 0 to 3 and passes them
 * to the Factory's Creator, and all three queries share that Mapper shape. Marshal collects values
 * for inserts or updates in a ContentValues, either empty or copied from an existing row.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface UserFriendModel {
  String TABLE_NAME = "user_friend";

  String _ID = "_id";

  String UID = "uid";

  String IMID = "imid";

  String WHOLE_JSON = "whole_json";

  /**
   * Column order here fixes the indices Mapper reads; no UNIQUE constraint is set on uid or imid.
   */
  String CREATE_TABLE= ""
      + "CREATE TABLE user_friend (\n"
      + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
      + "  uid INTEGER NOT NULL,\n"
      + "  imid TEXT NOT NULL,\n"
      + "  whole_json TEXT NOT NULL\n"
      + ")";

  String SELECT_ALL = ""
      + "SELECT *\n"
      + "FROM user_friend";

  /**
   * The ? is bound to a uid number; SELECT_BY_IMID binds an imid string the same way.
   */
  String SELECT_BY_UID = ""
      + "SELECT *\n"
      + "FROM user_friend\n"
      + "WHERE uid = ?";

  String SELECT_BY_IMID = ""
      + "SELECT *\n"
      + "FROM user_friend\n"
      + "WHERE imid = ?";

  long _id();

  long uid();

  @NonNull
  String imid();

  @NonNull
  String whole_json();

  interface Creator<T extends UserFriendModel> {
    T create(long _id, long uid, @NonNull String imid, @NonNull String whole_json);
  }

  final class Mapper<T extends UserFriendModel> implements RowMapper<T> {
    private final Factory<T> userFriendModelFactory;

    public Mapper(Factory<T> userFriendModelFactory) {
      this.userFriendModelFactory = userFriendModelFactory;
    }

    @Override
    public T map(@NonNull Cursor cursor) {
      // No isNull checks are used because every column is NOT NULL; getLong(0) becomes _id and
      // getLong(1) becomes uid.
      return userFriendModelFactory.creator.create(
          cursor.getLong(0),
          cursor.getLong(1),
          cursor.getString(2),
          cursor.getString(3)
      );
    }
  }

  final class Factory<T extends UserFriendModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    public Mapper<T> select_allMapper() {
      return new Mapper<>(this);
    }

    /**
     * Returns the same kind of Mapper as select_allMapper, since each query selects every column
     * in table order.
     */
    public Mapper<T> select_by_uidMapper() {
      return new Mapper<>(this);
    }

    public Mapper<T> select_by_imidMapper() {
      return new Mapper<>(this);
    }

    public Marshal marshal() {
      return new Marshal(null);
    }

    public Marshal marshal(UserFriendModel copy) {
      return new Marshal(copy);
    }
  }

  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy leaves the values empty; otherwise all four columns are copied, _id among them.
     */
    Marshal(@Nullable UserFriendModel copy) {
      if (copy != null) {
        _id(copy._id());
        uid(copy.uid());
        imid(copy.imid());
        whole_json(copy.whole_json());
      }
    }

    public Marshal _id(long _id) {
      contentValues.put(UserFriendModel._ID, _id);
      return this;
    }

    public Marshal uid(long uid) {
      contentValues.put(UserFriendModel.UID, uid);
      return this;
    }

    public Marshal imid(String imid) {
      contentValues.put(UserFriendModel.IMID, imid);
      return this;
    }

    public Marshal whole_json(String whole_json) {
      contentValues.put(UserFriendModel.WHOLE_JSON, whole_json);
      return this;
    }

    /**
     * Returns the internal ContentValues itself, not a copy.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }
  }
}
