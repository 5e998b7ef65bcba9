/*
 * Reads and writes the user_info table, whose rows hold uid and imid plus the whole UserInfoEntity
 * as JSON in whole_json, and parses that JSON back into entities. The Observable methods use
 * BriteDatabase, so their reads stay live and their writes trigger those reads. The Sync variants
 * call the plain SQLiteDatabase directly on the calling thread, and their changes bypass SqlBrite
 * notifications. saveOrUpdate chains updateByImid and save into an update-first upsert keyed on
 * imid.
 */
package com.cyvaza.wt.data.db.dao;

import rx.functions.Func1;
import rx.functions.Func0;
import rx.Observable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.data.db.model.UserInfo;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import unnamed.Logger;
public class UserInfoDao extends BaseLoginDao {

    private static final String TABLE_NAME = "user_info";

    /**
     * Live lookup by imid that re-emits after each BriteDatabase change to user_info. A null imid
     * is bound as the text "null".
     */
    public static Observable<UserInfoEntity> getByImid(String imid) {
        BriteDatabase db = getDatabase();
        if (db == null) {
            return Observable.empty();
        }
        String sql = "SELECT *\n" +
                "FROM " + TABLE_NAME + "\n" +
                "WHERE imid = ?";
        QueryObservable query = db.createQuery(TABLE_NAME, sql, String.valueOf(imid));
        return mapToUserInfoEntity(query);
    }

    /**
     * One-shot lookup on the caller's thread that returns null when there is no database, no
     * cursor or no matching row. Unlike mapToUserInfoEntity it has no catch, so a parse failure
     * propagates to the caller, while finally still closes the cursor.
     */
    public static UserInfoEntity getByImidSync(String imid) {
        SQLiteDatabase db = getSqliteDatabse();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_NAME, null, "imid = ? ", new String[] { imid }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                UserInfo userInfo = UserInfo.MAPPER.map(cursor);
                return DatabaseUtils.fromJson(userInfo.whole_json(), UserInfoEntity.class);
            }
        } finally {
            DatabaseUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Live lookup by uid, with the int bound as its decimal text.
     */
    public static Observable<UserInfoEntity> getByUid(int uid) {
        BriteDatabase db = getDatabase();
        if (db == null) {
            return Observable.empty();
        }
        String sql = "SELECT *\n" +
                "FROM " + TABLE_NAME + "\n" +
                "WHERE uid = ?";
        QueryObservable query = db.createQuery(TABLE_NAME, sql, String.valueOf(uid));
        return mapToUserInfoEntity(query);
    }

    /**
     * On each emission this runs the query and maps only the first row. No row, a null cursor or a
     * logged exception gives null, and any opened cursor is closed in finally.
     */
    private static Observable<UserInfoEntity> mapToUserInfoEntity(QueryObservable query) {
        return query.map(new Func1<SqlBrite.Query, UserInfoEntity>() {
            @Override
            public UserInfoEntity call(SqlBrite.Query query) {
                Cursor cursor = query.run();
                if (cursor == null) {
                    return null;
                }
                try {
                    if (cursor.moveToFirst()) {
                        UserInfo userInfo = UserInfo.MAPPER.map(cursor);
                        return DatabaseUtils.fromJson(userInfo.whole_json(), UserInfoEntity.class);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                } finally {
                    DatabaseUtils.closeCursor(cursor);
                }
                return null;
            }
        });
    }

    /**
     * Deferred insert through BriteDatabase that notifies the live lookups and emits the new row
     * id.
     */
    public static Observable<Long> save(final UserInfoEntity entity) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.insert(
                        TABLE_NAME,
                        UserInfo.FACTORY.marshal()
                                .uid(entity.getUid())
                                .imid(entity.getImid())
                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                .asContentValues()
                ));
            }
        });
    }

    /**
     * If the update matches rows, this emits 1L rather than a row id; so a count of 1 emits 1,
     * while 0 falls through to save and emits the inserted row's id. Without a database nothing is
     * emitted.
     */
    public static Observable<Long> saveOrUpdate(final UserInfoEntity entity) {
        return updateByImid(entity)
                .flatMap(new Func1<Integer, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Integer count) {
                        return count > 0 ? Observable.just(1L) : save(entity);
                    }
                });
    }

    /**
     * Runs on the calling thread and returns 0L when no database is open. Otherwise it returns
     * SQLiteDatabase.insert's row id, which is -1 on failure.
     */
    public static long saveSyncWithoutNotify(UserInfoEntity entity) {
        SQLiteDatabase db = getSqliteDatabse();
        if (db == null) {
            return 0L;
        }
        return db.insert(
                TABLE_NAME, null,
                UserInfo.FACTORY.marshal()
                        .uid(entity.getUid())
                        .imid(entity.getImid())
                        .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                        .asContentValues()
        );
    }

    /**
     * Writes whole_json and uid to rows matching the entity's imid and emits the changed-row
     * count; imid itself is not rewritten.
     */
    public static Observable<Integer> updateByImid(final UserInfoEntity entity) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.update(
                        TABLE_NAME,
                        UserInfo.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                .uid(entity.getUid())
                                .asContentValues(),
                        "imid = ?",
                        String.valueOf(entity.getImid())
                ));
            }
        });
    }

    /**
     * Matches rows on uid and rewrites whole_json and imid, emitting the changed-row count; uid
     * stays as stored.
     */
    public static Observable<Integer> updateByUid(final UserInfoEntity entity) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.update(
                        TABLE_NAME,
                        UserInfo.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                .imid(entity.getImid())
                                .asContentValues(),
                        "uid = ?",
                        String.valueOf(entity.getUid())
                ));
            }
        });
    }

    /**
     * Matches rows on imid alone and rewrites whole_json and imid, leaving the uid column
     * untouched. It returns the changed-row count, or 0 when no database is open.
     */
    public static int updateByUidImidSyncWithoutNotify(UserInfoEntity entity) {
        SQLiteDatabase db = getSqliteDatabse();
        if (db == null) {
            return 0;
        }
        return db.update(
                TABLE_NAME,
                UserInfo.FACTORY.marshal()
                        .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                        .imid(entity.getImid())
                        .asContentValues(),
                "imid = ?",
                new String[] { String.valueOf(entity.getImid()) }
        );
    }

    /**
     * Matches rows on uid and rewrites whole_json and imid on the calling thread, returning the
     * changed-row count or 0 without a database.
     */
    public static int updateByUidSyncWithoutNotify(UserInfoEntity entity) {
        SQLiteDatabase db = getSqliteDatabse();
        if (db == null) {
            return 0;
        }
        return db.update(
                TABLE_NAME,
                UserInfo.FACTORY.marshal()
                        .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                        .imid(entity.getImid())
                        .asContentValues(),
                "uid = ?",
                new String[] { String.valueOf(entity.getUid()) }
        );
    }
}
