/*
 * Creates the per-user SQLite schema for the database DatabaseUtils opens under "login_<uid>".
 * onCreate runs only when the file has no schema yet, and it builds every table. Most tables share
 * one shape: an autoincrement _id, a numeric key, an imid text column and the whole object stored
 * as JSON in whole_json. conversation_media is the exception, with one typed column per media
 * attribute.
 */
package com.cyvaza.wt.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file and calls onUpgrade
     * when this one is higher.
     */
    public static final int DB_VERSION = 1;

    /**
     * The name is used as the database file name. A null cursor factory means SQLite's default
     * cursors are used.
     */
    public LoginDatabaseHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The whole_json column holds the serialized object, so a field added to an entity needs
        // no schema change here.
        db.execSQL("CREATE TABLE user_info (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  uid INTEGER NOT NULL,\n" +
                "  imid TEXT NOT NULL,\n" +
                "  whole_json TEXT NOT NULL\n" +
                ")");
        db.execSQL("CREATE TABLE user_friend (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  uid INTEGER NOT NULL,\n" +
                "  imid TEXT NOT NULL,\n" +
                "  whole_json TEXT NOT NULL\n" +
                ")");
        // Rows are tied to a cid rather than an imid.
        db.execSQL("CREATE TABLE video_info (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  uid INTEGER NOT NULL,\n" +
                "  cid INTEGER NOT NULL,\n" +
                "  whole_json TEXT NOT NULL\n" +
                ")");

        // Stores only an imid per row, with nothing to stop duplicates.
        db.execSQL("CREATE TABLE delete_conversation_user (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  imid TEXT NOT NULL\n" +
                ")");

        db.execSQL("CREATE TABLE friends (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  uid INTEGER NOT NULL,\n" +
                "  imid TEXT NOT NULL,\n" +
                "  whole_json TEXT NOT NULL\n" +
                ")");

        // The key column is ugid rather than uid.
        db.execSQL("CREATE TABLE t_groups (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  ugid INTEGER NOT NULL,\n" +
                "  imid TEXT NOT NULL,\n" +
                "  whole_json TEXT NOT NULL\n" +
                ")");

        // 存所有接收和发送的文件
        db.execSQL("CREATE TABLE conversation_media (\n" +
                "  _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
                "  imid TEXT NOT NULL,\n" +
                "  peer TEXT NOT NULL,\n" +
                "  new_recv INTEGER NOT NULL,\n" +
                "  item_type INTEGER NOT NULL,\n" +
                "  type TEXT DEFAULT NULL,\n" +
                "  size INTEGER DEFAULT NULL,\n" +
                "  uuid TEXT NOT NULL,\n" +
                "  path TEXT DEFAULT NULL,\n" +
                "  duration INTEGER DEFAULT NULL,\n" +
                "  identifier TEXT DEFAULT NULL,\n" +
                "  task_id INTEGER  DEFAULT 0,\n" +
                "  snap_type TEXT DEFAULT NULL,\n" +
                "  snap_size INTEGER DEFAULT NULL,\n" +
                "  snap_uuid TEXT DEFAULT NULL,\n" +
                "  snap_width INTEGER DEFAULT NULL,\n" +
                "  snap_height INTEGER DEFAULT NULL,\n" +
                "  snap_duration INTEGER DEFAULT NULL,\n" +
                "  snap_identifier TEXT DEFAULT NULL,\n" +
                "  msg_id TEXT NOT NULL,\n" +
                "  timestamp INTEGER NOT NULL,\n" +
                "  need_play INTEGER  DEFAULT 1\n" +
                ")");
    }

    /**
     * The body is empty, so raising DB_VERSION leaves the existing tables exactly as onCreate made
     * them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
