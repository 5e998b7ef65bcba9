/*
 * Gives the DAO subclasses static access to the login database, either as a BriteDatabase for
 * reactive queries or as a raw writable SQLiteDatabase.
 */
package com.cyvaza.wt.data.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.cyvaza.wt.data.db.DatabaseUtils;
import com.squareup.sqlbrite.BriteDatabase;

public class BaseLoginDao
{
    public static BriteDatabase getDatabase()
    {
        return DatabaseUtils.getLoginBriteDatabase();
    }

    public static SQLiteDatabase getSqliteDatabse()
    {
        return DatabaseUtils.getLoginWritableDatabse();
    }
}
