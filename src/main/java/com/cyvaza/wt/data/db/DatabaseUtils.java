/*
 * Hands out one SqlBrite-wrapped database per logged-in uid, plus its raw writable SQLiteDatabase,
 * and caches both in static SparseArrays keyed by uid. getLoginWritableDatabse builds on
 * getLoginBriteDatabase, which returns null unless login prefs report a login and a uid. Both
 * accessors are static synchronized, so they share the class lock, and the nested call re-enters
 * it. The JSON helpers wrap Gson.
 */
package com.cyvaza.wt.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.cyvaza.wt.WtApp;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.lang.reflect.Type;

import unnamed.Reflect;
import unnamed.LoginPrefs;
import unnamed.UserInfoPrefs;
import unnamed.Logger;
import rx.schedulers.Schedulers;

public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";

    /**
     * Entries are never removed, so a database opened for one uid stays cached for the life of the
     * process.
     */
    private static SparseArray<BriteDatabase> sLoginDbOpenHelperMap = new SparseArray<>();
    private static SparseArray<SQLiteDatabase> sLoginSqliteDatabaseMap = new SparseArray<>();

    /**
     * Close errors are swallowed, so callers can call this on any cursor, including null, without
     * handling exceptions.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {

                cursor.close();
            } catch (Exception e) {

            }
        }
    }

    public static <T> T fromJson(String src, Class<T> classOfT) {
        return getGson().fromJson(src, classOfT);
    }

    /**
     * Builds a new Gson on every call. No instance is shared between fromJson and toJson.
     */
    public static Gson getGson() {
        return new Gson();
    }

    public static synchronized BriteDatabase getLoginBriteDatabase() {
        Context context = WtApp.getAppContext();
        // Checks login state first. While logged out this returns null, and
        // getLoginWritableDatabse also returns null.
        if (!LoginPrefs.getInstance(context).getIsLogin()) {
            Logger.log(TAG, "getLoginBriteDatabase 用户没有登陆");
            return null;
        }
        Integer uid = UserInfoPrefs.getInstance(context).getUid();
        if (uid == null) {
            Logger.log(TAG, "getLoginBriteDatabase 没有用户ID");
            return null;
        }
        BriteDatabase result = sLoginDbOpenHelperMap.get(uid);
        if (result == null) {
            // Each user gets a separate file, for example uid 42 opens "login_42".
            String dbName = "login_" + uid;
            LoginDatabaseHelper databaseHelper = new LoginDatabaseHelper(context, dbName);
            SqlBrite sqlBrite = SqlBrite.create(new SqlBrite.Logger() {
                @Override
                public void log(String message) {
                    Logger.log(TAG, message);
                }
            });
            // SqlBrite runs query notifications on the io scheduler. The wrapper is then cached so
            // later calls reuse it.
            result = sqlBrite.wrapDatabaseHelper(databaseHelper, Schedulers.io());
            sLoginDbOpenHelperMap.put(uid, result);
        }
        return result;
    }

    public static synchronized SQLiteDatabase getLoginWritableDatabse() {
        Integer uid = UserInfoPrefs.getInstance(WtApp.getAppContext()).getUid();
        SQLiteDatabase result = sLoginSqliteDatabaseMap.get(uid);
        if (result == null) {
            // Creates and caches the BriteDatabase if needed. Its null result means no login, and
            // that null is passed on without caching.
            BriteDatabase briteDatabase = getLoginBriteDatabase();
            if (briteDatabase == null) {
                return null;
            }
            // Obtain the underlying SQLiteDatabase via reflection
            result = (SQLiteDatabase) Reflect.on(briteDatabase).invoke("getWriteableDatabase").get();
            // Caching the result means reflection runs at most once per uid.
            sLoginSqliteDatabaseMap.put(uid, result);
        }
        return result;
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return getGson().toJson(src, typeOfSrc);
    }

}
