/*
 * Describes the delete_conversation_user table, which holds only an autoincrement _id and a
 * required imid string. Rows are read through Factory, Mapper and Creator, with the Mapper taking
 * column 0 as _id and column 1 as imid from SELECT *. Rows are written through Marshal, which
 * fills a ContentValues keyed by the column constants.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface DeleteConversationUserModel {
  String TABLE_NAME = "delete_conversation_user";

  String _ID = "_id";

  String IMID = "imid";

  String CREATE_TABLE = ""
      + "CREATE TABLE delete_conversation_user (\n"
      + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
      + "  imid TEXT NOT NULL\n"
      + ")";

  /**
   * This is the only query defined, and with no WHERE clause it returns every row.
   */
  String SELECT_ALL = ""
      + "SELECT *\n"
      + "FROM delete_conversation_user";

  long _id();

  @NonNull
  String imid();

  interface Creator<T extends DeleteConversationUserModel> {
    T create(long _id, @NonNull String imid);
  }

  final class Mapper<T extends DeleteConversationUserModel> implements RowMapper<T> {
    private final Factory<T> deleteConversationUserModelFactory;

    public Mapper(Factory<T> deleteConversationUserModelFactory) {
      this.deleteConversationUserModelFactory = deleteConversationUserModelFactory;
    }

    @Override
    public T map(@NonNull Cursor cursor) {
      // Both columns are NOT NULL, so neither read is guarded by isNull, and the indices must
      // follow CREATE_TABLE order.
      return deleteConversationUserModelFactory.creator.create(
          cursor.getLong(0),
          cursor.getString(1)
      );
    }
  }

  final class Factory<T extends DeleteConversationUserModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    public Mapper<T> select_allMapper() {
      return new Mapper<>(this);
    }

    public Marshal marshal() {
      return new Marshal(null);
    }

    public Marshal marshal(DeleteConversationUserModel copy) {
      return new Marshal(copy);
    }
  }

  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * A null copy gives empty values; otherwise both columns are copied, _id included.
     */
    Marshal(@Nullable DeleteConversationUserModel copy) {
      if (copy != null) {
        _id(copy._id());
        imid(copy.imid());
      }
    }

    public Marshal _id(long _id) {
      contentValues.put(DeleteConversationUserModel._ID, _id);
      return this;
    }

    public Marshal imid(String imid) {
      contentValues.put(DeleteConversationUserModel.IMID, imid);
      return this;
    }

    /**
     * Returns the live ContentValues, not a copy, so later setter calls still show through.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }
  }
}
