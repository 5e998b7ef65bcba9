/*
 * Creates and versions the local SQLite database file user.db, which holds a single table of user
 * and group records keyed by an autoincrement _id. The provider in the same package opens it
 * through this helper.
 */
package com.cyvaza.wt.ui.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.Logger;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DBNAME = "user.db";
    public static final String TABLE_NAME = "DataTable";
    private static final String CREATESQL = "create table DataTable(" +
            "_id integer primary key autoincrement," +
            "user_name varchar(50)," +//用户名
            "user_id Integer," +//用户id
            "user_imid varchar(50)," +//用户环信id
            "user_head varchar(200)," +//用户头像
            "group_name varchar(50)," +//群名称
            "group_imid varchar(50)," +//群环信id
            "group_head varchar(200)" +//群头像
            ")";

    public DBHelper(Context context) {
        // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super(context, DBNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log("db has create");
        String sql = CREATESQL;
        db.execSQL(sql);
        Logger.log("database create successs");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("delete db");
        // Upgrades drop the table and rebuild it from CREATESQL, so every stored row is discarded
        // rather than migrated.
        db.execSQL("drop table  if EXISTS " + TABLE_NAME);
        Logger.log("delete table success");
        String sql = CREATESQL;
        db.execSQL(sql);
    }
}
