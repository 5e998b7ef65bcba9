/*
 * Describes the friends table, whose four columns are all NOT NULL: an autoincrement _id, a
 * numeric uid, an imid string and a whole_json text. The three SELECT statements (all rows, by
 * uid, by imid) share one row shape, so the Factory's three mapper methods each return an
 * equivalent Mapper that reads columns 0 to 3 by position into its Creator. Marshal works the
 * other way, collecting column values into a ContentValues that may be copied from an existing
 * row.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface FriendsModel {
    String TABLE_NAME = "friends";

    String _ID = "_id";

    String UID = "uid";

    String IMID = "imid";

    String WHOLE_JSON = "whole_json";

    /**
     * No UNIQUE constraint is set on uid or imid, so SELECT_BY_UID or SELECT_BY_IMID can return
     * several rows.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE friends (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
            + "  uid INTEGER NOT NULL,\n"
            + "  imid TEXT NOT NULL,\n"
            + "  whole_json TEXT NOT NULL\n"
            + ")";

    String SELECT_ALL = ""
            + "SELECT *\n"
            + "FROM friends";

    /**
     * The ? is bound to a uid value; SELECT_BY_IMID below takes an imid string the same way.
     */
    String SELECT_BY_UID = ""
            + "SELECT *\n"
            + "FROM friends\n"
            + "WHERE uid = ?";

    String SELECT_BY_IMID = ""
            + "SELECT *\n"
            + "FROM friends\n"
            + "WHERE imid = ?";

    long _id();

    long uid();

    @NonNull
    String imid();

    @NonNull
    String whole_json();

    interface Creator<T extends FriendsModel> {
        T create(long _id, long uid, @NonNull String imid, @NonNull String whole_json);
    }

    final class Mapper<T extends FriendsModel> implements RowMapper<T> {
        private final Factory<T> friendsModelFactory;

        public Mapper(Factory<T> friendsModelFactory) {
            this.friendsModelFactory = friendsModelFactory;
        }

        @Override
        public T map(@NonNull Cursor cursor) {
            // No column is nullable, so values are read without isNull checks; for example, column
            // 1 becomes the uid argument through getLong(1).
            return friendsModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3)
            );
        }
    }

    final class Factory<T extends FriendsModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        public Mapper<T> select_allMapper() {
            return new Mapper<>(this);
        }

        /**
         * This is the same Mapper as select_allMapper, because each query returns all four columns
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

        public Marshal marshal(FriendsModel copy) {
            return new Marshal(copy);
        }
    }

    final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        /**
         * A null copy leaves the values empty; otherwise all four columns are copied, _id
         * included.
         */
        Marshal(@Nullable FriendsModel copy) {
            if (copy != null) {
                _id(copy._id());
                uid(copy.uid());
                imid(copy.imid());
                whole_json(copy.whole_json());
            }
        }

        public Marshal _id(long _id) {
            contentValues.put(FriendsModel._ID, _id);
            return this;
        }

        public Marshal uid(long uid) {
            contentValues.put(FriendsModel.UID, uid);
            return this;
        }

        public Marshal imid(String imid) {
            contentValues.put(FriendsModel.IMID, imid);
            return this;
        }

        public Marshal whole_json(String whole_json) {
            contentValues.put(FriendsModel.WHOLE_JSON, whole_json);
            return this;
        }

        /**
         * Returns the internal ContentValues itself rather than a copy.
         */
        public ContentValues asContentValues() {
            return contentValues;
        }
    }
}
