/*
 * Describes the conversation_media table for use with SQLDelight's RowMapper: column-name
 * constants, the DDL, two SELECT statements, one accessor per column, and helpers that move rows
 * in and out. Reading goes Factory to Mapper to Creator: a Factory wraps a Creator supplied by an
 * implementing class, and each mapper method returns a Mapper that turns the cursor's current row
 * into a T by column position. Writing goes through Marshal, a chainable builder that fills a
 * ContentValues keyed by the column constants, optionally seeded from an existing row. The column
 * order in CREATE_TABLE, the accessor list, Creator.create's parameters and Mapper's indices must
 * stay in step.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ConversationMediaModel {
    /**
     * The SQL strings below spell the table name out literally rather than using this constant, so
     * a rename must change both.
     */
    String TABLE_NAME = "conversation_media";

    /**
     * Column-name constants are the keys Marshal writes into ContentValues, so each must match its
     * name in CREATE_TABLE exactly.
     */
    String _ID = "_id";

    String IMID = "imid";

    String PEER = "peer";

    String NEW_RECV = "new_recv";

    String ITEM_TYPE = "item_type";

    String TYPE = "type";

    String SIZE = "size";

    String UUID = "uuid";

    String PATH = "path";

    String DURATION = "duration";

    String IDENTIFIER = "identifier";

    String TASK_ID = "task_id";

    String SNAP_TYPE = "snap_type";

    String SNAP_SIZE = "snap_size";

    String SNAP_UUID = "snap_uuid";

    String SNAP_WIDTH = "snap_width";

    String SNAP_HEIGHT = "snap_height";

    String SNAP_DURATION = "snap_duration";

    String SNAP_IDENTIFIER = "snap_identifier";

    String MSG_ID = "msg_id";

    String TIMESTAMP = "timestamp";

    String NEED_PLAY = "need_play";

    String CREATE_TABLE = ""
            + "CREATE TABLE conversation_media (\n"
            + "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
            + "  imid TEXT NOT NULL,\n"
            + "  peer TEXT NOT NULL,\n"
            + "  new_recv INTEGER NOT NULL,\n"
            + "  item_type INTEGER NOT NULL,\n"
            + "  type TEXT DEFAULT NULL,\n"
            + "  size INTEGER DEFAULT NULL,\n"
            + "  uuid TEXT NOT NULL,\n"
            + "  path TEXT DEFAULT NULL,\n"
            + "  duration INTEGER DEFAULT NULL,\n"
            + "  identifier TEXT DEFAULT NULL,\n"
            + "  task_id INTEGER  DEFAULT 0,\n"
            + "  snap_type TEXT DEFAULT NULL,\n"
            + "  snap_size INTEGER DEFAULT NULL,\n"
            + "  snap_uuid TEXT DEFAULT NULL,\n"
            + "  snap_width INTEGER DEFAULT NULL,\n"
            + "  snap_height INTEGER DEFAULT NULL,\n"
            + "  snap_duration INTEGER DEFAULT NULL,\n"
            + "  snap_identifier TEXT DEFAULT NULL,\n"
            + "  msg_id TEXT NOT NULL,\n"
            + "  timestamp INTEGER NOT NULL,\n"
            + "  need_play INTEGER  DEFAULT 1\n"
            + ")";

    /**
     * SELECT * returns columns in table definition order, which is what lets Mapper index them by
     * position.
     */
    String SELECT_ALL = ""
            + "SELECT *\n"
            + "FROM conversation_media";

    /**
     * The single ? is bound to a peer string; a peer with no stored rows yields an empty result,
     * not an error.
     */
    String SELECT_BY_PEER = ""
            + "SELECT *\n"
            + "FROM conversation_media\n"
            + "WHERE peer = ?";

    /**
     * Accessors mirror the columns, with primitive or boxed types and annotations following each
     * column's NOT NULL constraint.
     */
    long _id();

    @NonNull
    String imid();

    @NonNull
    String peer();

    long new_recv();

    long item_type();

    @Nullable
    String type();

    @Nullable
    Long size();

    @NonNull
    String uuid();

    @Nullable
    String path();

    @Nullable
    Long duration();

    @Nullable
    String identifier();

    /**
     * task_id and need_play are Integer and are read with getInt, while every other numeric column
     * is Long.
     */
    @Nullable
    Integer task_id();

    @Nullable
    String snap_type();

    @Nullable
    Long snap_size();

    @Nullable
    String snap_uuid();

    @Nullable
    Long snap_width();

    @Nullable
    Long snap_height();

    @Nullable
    Long snap_duration();

    @Nullable
    String snap_identifier();

    @NonNull
    String msg_id();

    long timestamp();

    @Nullable
    Integer need_play();

    /**
     * An implementing class supplies this, for example as a constructor reference; parameters
     * follow column order so Mapper can pass cursor values straight through.
     */
    interface Creator<T extends ConversationMediaModel> {
        T create(long _id, @NonNull String imid, @NonNull String peer, long new_recv,
                 long item_type, @Nullable String type, @Nullable Long size, @NonNull String uuid,
                 @Nullable String path, @Nullable Long duration, @Nullable String identifier,
                 @Nullable Integer task_id, @Nullable String snap_type, @Nullable Long snap_size,
                 @Nullable String snap_uuid, @Nullable Long snap_width, @Nullable Long snap_height,
                 @Nullable Long snap_duration, @Nullable String snap_identifier,
                 @NonNull String msg_id, long timestamp, @Nullable Integer need_play);
    }

    /**
     * Keeps the Factory, not the Creator, and reads its creator field on every map call.
     */
    final class Mapper<T extends ConversationMediaModel> implements RowMapper<T> {
        private final Factory<T> conversationMediaModelFactory;

        public Mapper(Factory<T> conversationMediaModelFactory) {
            this.conversationMediaModelFactory = conversationMediaModelFactory;
        }

        @Override
        public T map(@NonNull Cursor cursor) {
            // Reads the current row by fixed index, so the caller must have positioned the cursor
            // and the query must yield all 22 columns in table order, or values land in the wrong
            // parameters. Nullable columns are checked with isNull first so that SQL NULL becomes
            // Java null rather than a primitive read; for example, a NULL size gives size null,
            // while NOT NULL new_recv is read directly with getLong(3).
            return conversationMediaModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getLong(3),
                    cursor.getLong(4),
                    cursor.isNull(5) ? null : cursor.getString(5),
                    cursor.isNull(6) ? null : cursor.getLong(6),
                    cursor.getString(7),
                    cursor.isNull(8) ? null : cursor.getString(8),
                    cursor.isNull(9) ? null : cursor.getLong(9),
                    cursor.isNull(10) ? null : cursor.getString(10),
                    cursor.isNull(11) ? null : cursor.getInt(11),
                    cursor.isNull(12) ? null : cursor.getString(12),
                    cursor.isNull(13) ? null : cursor.getLong(13),
                    cursor.isNull(14) ? null : cursor.getString(14),
                    cursor.isNull(15) ? null : cursor.getLong(15),
                    cursor.isNull(16) ? null : cursor.getLong(16),
                    cursor.isNull(17) ? null : cursor.getLong(17),
                    cursor.isNull(18) ? null : cursor.getString(18),
                    cursor.getString(19),
                    cursor.getLong(20),
                    cursor.isNull(21) ? null : cursor.getInt(21)
            );
        }
    }

    /**
     * Bundles the Creator so that mappers and marshals come from one shared object; it holds no
     * other state.
     */
    final class Factory<T extends ConversationMediaModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        /**
         * select_allMapper and select_by_peerMapper return equivalent mappers because both queries
         * select every column in the same order; each call allocates a new Mapper.
         */
        public Mapper<T> select_allMapper() {
            return new Mapper<>(this);
        }

        public Mapper<T> select_by_peerMapper() {
            return new Mapper<>(this);
        }

        /**
         * Starts from empty values, so only the columns set afterwards end up in the
         * ContentValues.
         */
        public Marshal marshal() {
            return new Marshal(null);
        }

        /**
         * Seeds the Marshal with every column of copy, including _id, so the values describe that
         * same row; later setter calls overwrite single entries.
         */
        public Marshal marshal(ConversationMediaModel copy) {
            return new Marshal(copy);
        }
    }

    /**
     * Builder over one ContentValues in which each setter puts one key and returns this so calls
     * can chain. Its constructor is package-private, so code outside this package gets a Marshal
     * through Factory.marshal.
     */
    final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        /**
         * A null copy leaves the ContentValues empty; otherwise all 22 accessors are copied, and
         * null results are stored as null entries rather than skipped.
         */
        Marshal(@Nullable ConversationMediaModel copy) {
            if (copy != null) {
                _id(copy._id());
                imid(copy.imid());
                peer(copy.peer());
                new_recv(copy.new_recv());
                item_type(copy.item_type());
                type(copy.type());
                size(copy.size());
                uuid(copy.uuid());
                path(copy.path());
                duration(copy.duration());
                identifier(copy.identifier());
                task_id(copy.task_id());
                snap_type(copy.snap_type());
                snap_size(copy.snap_size());
                snap_uuid(copy.snap_uuid());
                snap_width(copy.snap_width());
                snap_height(copy.snap_height());
                snap_duration(copy.snap_duration());
                snap_identifier(copy.snap_identifier());
                msg_id(copy.msg_id());
                timestamp(copy.timestamp());
                need_play(copy.need_play());
            }
        }

        /**
         * Setting the same column twice keeps the last value, since ContentValues.put replaces by
         * key.
         */
        public Marshal _id(long _id) {
            contentValues.put(ConversationMediaModel._ID, _id);
            return this;
        }

        public Marshal imid(String imid) {
            contentValues.put(ConversationMediaModel.IMID, imid);
            return this;
        }

        public Marshal peer(String peer) {
            contentValues.put(ConversationMediaModel.PEER, peer);
            return this;
        }

        public Marshal new_recv(long new_recv) {
            contentValues.put(ConversationMediaModel.NEW_RECV, new_recv);
            return this;
        }

        public Marshal item_type(long item_type) {
            contentValues.put(ConversationMediaModel.ITEM_TYPE, item_type);
            return this;
        }

        public Marshal type(String type) {
            contentValues.put(ConversationMediaModel.TYPE, type);
            return this;
        }

        public Marshal size(Long size) {
            contentValues.put(ConversationMediaModel.SIZE, size);
            return this;
        }

        public Marshal uuid(String uuid) {
            contentValues.put(ConversationMediaModel.UUID, uuid);
            return this;
        }

        public Marshal path(String path) {
            contentValues.put(ConversationMediaModel.PATH, path);
            return this;
        }

        public Marshal duration(Long duration) {
            contentValues.put(ConversationMediaModel.DURATION, duration);
            return this;
        }

        public Marshal identifier(String identifier) {
            contentValues.put(ConversationMediaModel.IDENTIFIER, identifier);
            return this;
        }

        /**
         * Passing null writes an explicit NULL, which on insert overrides the schema's DEFAULT 0.
         */
        public Marshal task_id(Integer task_id) {
            contentValues.put(ConversationMediaModel.TASK_ID, task_id);
            return this;
        }

        public Marshal snap_type(String snap_type) {
            contentValues.put(ConversationMediaModel.SNAP_TYPE, snap_type);
            return this;
        }

        public Marshal snap_size(Long snap_size) {
            contentValues.put(ConversationMediaModel.SNAP_SIZE, snap_size);
            return this;
        }

        public Marshal snap_uuid(String snap_uuid) {
            contentValues.put(ConversationMediaModel.SNAP_UUID, snap_uuid);
            return this;
        }

        public Marshal snap_width(Long snap_width) {
            contentValues.put(ConversationMediaModel.SNAP_WIDTH, snap_width);
            return this;
        }

        public Marshal snap_height(Long snap_height) {
            contentValues.put(ConversationMediaModel.SNAP_HEIGHT, snap_height);
            return this;
        }

        public Marshal snap_duration(Long snap_duration) {
            contentValues.put(ConversationMediaModel.SNAP_DURATION, snap_duration);
            return this;
        }

        public Marshal snap_identifier(String snap_identifier) {
            contentValues.put(ConversationMediaModel.SNAP_IDENTIFIER, snap_identifier);
            return this;
        }

        public Marshal msg_id(String msg_id) {
            contentValues.put(ConversationMediaModel.MSG_ID, msg_id);
            return this;
        }

        public Marshal timestamp(long timestamp) {
            contentValues.put(ConversationMediaModel.TIMESTAMP, timestamp);
            return this;
        }

        /**
         * As with task_id, an explicit null here overrides DEFAULT 1.
         */
        public Marshal need_play(Integer need_play) {
            contentValues.put(ConversationMediaModel.NEED_PLAY, need_play);
            return this;
        }

        /**
         * Returns the internal instance, not a copy, so setter calls made after this still change
         * what the caller holds.
         */
        public ContentValues asContentValues() {
            return contentValues;
        }
    }
}
