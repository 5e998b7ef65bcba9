/*
 * Keeps the user_friend table, one row per friend holding uid and imid plus the whole
 * UserInfoEntity as JSON in whole_json, and rebuilds entities from that JSON on read. All database
 * access here goes through BriteDatabase, so its writes notify the live queries returned by
 * getAll, getByImid and getByUid, which re-emit after each change to the table. Writes are
 * deferred until subscription and complete without a value when no database is available.
 * deleteOriginAndSaveAll replaces the table's contents in one transaction. save, saveList and the
 * two update methods change rows in place, keyed on uid or imid.
 */
package com.cyvaza.wt.data.db.dao;

import rx.functions.Func1;
import rx.functions.Func0;
import rx.Observable;
import android.database.Cursor;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.data.db.model.UserFriend;
import com.cyvaza.wt.data.db.model.UserInfo;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Logger;
public class UserFriendDao extends BaseLoginDao {

    private static final String TABLE_NAME = "user_friend";

    /**
     * Emits a single count and completes, which is what lets deleteOriginAndSaveAll chain its
     * empty-list result onto it.
     */
    public static Observable<Integer> deleteAll() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.delete(TABLE_NAME, null, (String[]) null));
            }
        });
    }

    /**
     * The int uid is bound as its decimal text, so 42 matches rows whose uid is stored as 42.
     */
    public static Observable<Integer> deleteByUid(final int uid) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.delete(TABLE_NAME, "uid = ? ", String.valueOf(uid)));
            }
        });
    }

    /**
     * Replaces the whole friend list: an empty list only clears the table and emits an empty id
     * list, while a non-empty list shares one transaction between deletion and insertion.
     */
    public static Observable<List<Long>> deleteOriginAndSaveAll(final List<UserInfoEntity> userInfoEntityList) {
        if (CollectionUtils.isEmpty(userInfoEntityList)) {
            // If the database is missing, deleteAll emits nothing, so this branch also completes
            // without emitting the empty list.
            return deleteAll().flatMap(new Func1<Integer, Observable<List<Long>>>() {
                @Override
                public Observable<List<Long>> call(Integer integer) {
                    return Observable.just(new ArrayList<Long>());
                }
            });
        }

        return Observable.defer(new Func0<Observable<List<Long>>>() {
            @Override
            public Observable<List<Long>> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                List<Long> idList = new ArrayList<>();
                // Inside one SqlBrite transaction, watching queries are notified when it ends
                // rather than after each statement. A failure before markSuccessful rolls back the
                // delete, so the old rows remain. With 3 old rows and a 2-entity list, the table
                // ends with just the 2 new rows, and the emitted list holds their 2 ids in input
                // order.
                BriteDatabase.Transaction transaction = db.newTransaction();
                try {
                    db.delete(TABLE_NAME, null, (String[]) null);

                    for (UserInfoEntity entity : userInfoEntityList) {
                        long id =
                                db.insert(TABLE_NAME,
                                        UserFriend.FACTORY.marshal()
                                                .uid(entity.getUid())
                                                .imid(entity.getImid())
                                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                                .asContentValues());
                        idList.add(id);
                    }
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                }
                return Observable.just(idList);
            }
        });
    }

    /**
     * The database is fetched at call time, not at subscription. Each emission maps every row's
     * whole_json to an entity, and a row with unparseable JSON fails the stream rather than being
     * skipped.
     */
    public static Observable<List<UserInfoEntity>> getAll() {
        BriteDatabase db = getDatabase();
        if (db == null) {
            return Observable.empty();
        }
        String sql = "SELECT *\n" +
                "FROM " + TABLE_NAME;
        return db.createQuery(TABLE_NAME, sql).mapToList(new Func1<Cursor, UserInfoEntity>() {
            @Override
            public UserInfoEntity call(Cursor cursor) {
                UserFriend userInfo = UserFriend.MAPPER.map(cursor);
                return DatabaseUtils.getGson().fromJson(userInfo.whole_json(), UserInfoEntity.class);
            }
        });
    }

    /**
     * Live lookup that re-emits after each change to user_friend. String.valueOf turns a null imid
     * into the text "null", which is what gets matched.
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
     * Same live lookup keyed on uid, with the int bound as its decimal text.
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
     * Runs the query on each emission and maps only the first row; no row, a null cursor or a
     * logged exception yields null, and the finally block closes any cursor that was opened.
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
     * Inserts through BriteDatabase, so the live queries above re-emit, and emits the new row id.
     * Rows already holding the same uid or imid are left in place, not replaced.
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
                        UserFriend.FACTORY.marshal()
                                .uid(entity.getUid())
                                .imid(entity.getImid())
                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                .asContentValues()
                ));
            }
        });
    }

    /**
     * An empty list emits an empty id list without touching the database. Otherwise the inserts
     * share one transaction, so an exception rolls them all back, and ids come back in input
     * order.
     */
    public static Observable<List<Long>> saveList(final List<UserInfoEntity> entityList) {
        if (CollectionUtils.isEmpty(entityList)) {
            return Observable.just(new ArrayList<Long>());
        }
        return Observable.defer(new Func0<Observable<List<Long>>>() {
            @Override
            public Observable<List<Long>> call() {
                BriteDatabase db = getDatabase();
                if (db == null) {
                    return Observable.empty();
                }
                List<Long> idList = new ArrayList<>();
                BriteDatabase.Transaction transaction = db.newTransaction();
                try {
                    for (UserInfoEntity entity : entityList) {
                        long id =
                                db.insert(TABLE_NAME,
                                        UserFriend.FACTORY.marshal()
                                                .uid(entity.getUid())
                                                .imid(entity.getImid())
                                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                                .asContentValues());
                        idList.add(id);
                    }
                    transaction.markSuccessful();
                } finally {
                    transaction.end();
                }
                return Observable.just(idList);
            }
        });
    }

    /**
     * Writes whole_json and uid to rows matching the entity's imid, leaving imid as stored, and
     * emits how many rows matched; 0 means nothing was changed.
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
                        UserFriend.FACTORY.marshal()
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
     * Mirror of updateByImid: rows are matched on uid, and whole_json and imid are rewritten while
     * uid stays as stored.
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
                        UserFriend.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(entity, UserInfoEntity.class))
                                .imid(entity.getImid())
                                .asContentValues(),
                        "uid = ?",
                        String.valueOf(entity.getUid())
                ));
            }
        });
    }
}
