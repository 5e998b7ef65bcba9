/*
 * Describes the t_groups table, whose four columns are all NOT NULL: an autoincrement _id, a
 * numeric ugid, an imid string and a whole_json text. The queries for all rows, by ugid and by
 * imid return the same column set, so each mapper method of Factory yields an equivalent Mapper
 * that hands columns 0 to 3 to the Creator by position. Marshal builds a ContentValues for writes,
 * either empty or seeded from an existing GroupsModel.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface GroupsModel {
    /**
     * The SQL strings below hard-code t_groups, so this constant and those strings must change
     * together.
     */
    String TABLE_NAME = "t_groups";

    String _ID = "_id";

    String UGID = "ugid";

    String IMID = "imid";

    String WHOLE_JSON = "whole_json";

    /**
     * Neither ugid nor imid is declared UNIQUE, so a lookup by either column can match more than
     * one row.
     */
    String CREATE_TABLE = ""
            + "CREATE TABLE t_groups (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
            + "  ugid INTEGER NOT NULL,\n"
            + "  imid TEXT NOT NULL,\n"
            + "  whole_json TEXT NOT NULL\n"
            + ")";

    String SELECT_ALL = ""
            + "SELECT *\n"
            + "FROM t_groups";

    /**
     * The ? takes a ugid number; SELECT_BY_IMID below binds an imid string in the same way.
     */
    String SELECT_BY_UGID = ""
            + "SELECT *\n"
            + "FROM t_groups\n"
            + "WHERE ugid = ?";

    String SELECT_BY_IMID = ""
            + "SELECT *\n"
            + "FROM t_groups\n"
            + "WHERE imid = ?";

    long _id();

    long ugid();

    @NonNull
    String imid();

    @NonNull
    String whole_json();

    interface Creator<T extends GroupsModel> {
        T create(long _id, long ugid, @NonNull String imid, @NonNull String whole_json);
    }

    final class Mapper<T extends GroupsModel> implements RowMapper<T> {
        private final Factory<T> groupsModelFactory;

        public Mapper(Factory<T> groupsModelFactory) {
            this.groupsModelFactory = groupsModelFactory;
        }

        @Override
        public T map(@NonNull Cursor cursor) {
            // All four columns are NOT NULL, so no isNull guard is used; position 1 feeds ugid
            // through getLong(1), and position 2 feeds imid.
            return groupsModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3)
            );
        }
    }

    final class Factory<T extends GroupsModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        public Mapper<T> select_allMapper() {
            return new Mapper<>(this);
        }

        /**
         * Equivalent to select_allMapper, since every query here selects all columns in table
         * order.
         */
        public Mapper<T> select_by_ugidMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_imidMapper() {
            return new Mapper<>(this);
        }

        public Marshal marshal() {
            return new Marshal(null);
        }

        public Marshal marshal(GroupsModel copy) {
            return new Marshal(copy);
        }
    }

    final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        /**
         * Without a copy the values start empty; with one, all four columns are copied, including
         * _id.
         */
        Marshal(@Nullable GroupsModel copy) {
            if (copy != null) {
                _id(copy._id());
                ugid(copy.ugid());
                imid(copy.imid());
                whole_json(copy.whole_json());
            }
        }

        public Marshal _id(long _id) {
            contentValues.put(GroupsModel._ID, _id);
            return this;
        }

        public Marshal ugid(long ugid) {
            contentValues.put(GroupsModel.UGID, ugid);
            return this;
        }

        public Marshal imid(String imid) {
            contentValues.put(GroupsModel.IMID, imid);
            return this;
        }

        public Marshal whole_json(String whole_json) {
            contentValues.put(GroupsModel.WHOLE_JSON, whole_json);
            return this;
        }

        /**
         * Hands back the builder's own ContentValues, so later setter calls still change it.
         */
        public ContentValues asContentValues() {
            return contentValues;
        }
    }
}
