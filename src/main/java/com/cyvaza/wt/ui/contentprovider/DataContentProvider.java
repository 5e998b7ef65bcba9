/*
 * Exposes the DBHelper table through the ContentProvider interface. onCreate builds the helper,
 * and insert, bulkInsert, delete and query each open the database and act on DataTable directly,
 * passing caller selections through unchanged. The Uri argument never picks the table, and only
 * insert notifies observers, on the fixed base Uri.
 */
package com.cyvaza.wt.ui.contentprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DataContentProvider extends ContentProvider {

    private DBHelper dbHelper;
    Uri baseuri = Uri.parse("content://com.cyvaza.wt");

    public static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        int row = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts run in one transaction. Returning before setTransactionSuccessful lets
        // endTransaction in the finally block roll back every row inserted so far, and that early
        // return yields row, which stays 0.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowid = db.insert(DBHelper.TABLE_NAME, "id", value);
                if (rowid < 0) {
                    return row;
                }
            }
            db.setTransactionSuccessful();
            // On success the count is the array length: three values give 3, and an empty array
            // commits nothing and returns 0.
            return values.length;
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int row = db.delete(DBHelper.TABLE_NAME, selection, selectionArgs);
        return row;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // TODO: Implement this to handle requests for the MIME type of the data
        // at the given URI.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(DBHelper.TABLE_NAME, "id", values);
        //进行通知
        ContentResolver resolver = getContext().getContentResolver();
        // Observers registered on the base Uri are told of the change; bulkInsert and delete send
        // no such notice.
        resolver.notifyChange(baseuri, null);
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened lazily by the first
        // getWritableDatabase call.
        dbHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
