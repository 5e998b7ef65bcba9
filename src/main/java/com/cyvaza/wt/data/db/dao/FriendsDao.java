/*
 * Caches the friend list in the friends table of the login database, each row holding uid, imid
 * and the whole UserInfoEntity serialized as JSON in whole_json. Writes are wrapped in defer so
 * they run on subscription, and the batch writes run inside one BriteDatabase transaction. Reads
 * are sqlbrite queries that re-emit when the table changes and rebuild entities only from
 * whole_json. Each method yields an empty Observable when the login database is missing.
 */
package com.cyvaza.wt.data.db.dao;

import rx.functions.Func1;
import rx.Observable;
import android.database.Cursor;

import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.data.db.model.Friends;
import com.cyvaza.wt.data.db.model.UserInfo;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Logger;
import rx.functions.Func0;

public class FriendsDao extends BaseLoginDao
{
    private static final String TABLE_NAME = "friends";

    /**
     * Passes a null where clause so every row is deleted, and emits the count removed.
     */
    public static Observable<Integer> deleteAll()
    {
        return Observable.defer(new Func0<Observable<Integer>>()
        {
            @Override
            public Observable<Integer> call()
            {
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Integer>empty():
                        Observable.just(database.delete(TABLE_NAME, null, (String[]) null));
            }
        });
    }

    /**
     * uid is bound as a string argument; emits the number of rows deleted.
     */
    public static Observable<Integer> deleteByUid(final int uid)
    {
        return Observable.defer(new Func0<Observable<Integer>>()
        {
            @Override
            public Observable<Integer> call()
            {
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Integer>empty():
                        Observable.just(database.delete(TABLE_NAME, "uid = ? ", String.valueOf(uid)));
            }
        });
    }

    /**
     * Replaces the stored friends with the given list. An empty list (per CollectionUtils.isEmpty)
     * only clears the table and then emits an empty id list. Otherwise the delete and all inserts
     * share one transaction, so an exception partway leaves the previous contents in place.
     */
    public static Observable<List<Long>> deleteOriginAndSaveAll(final List<UserInfoEntity> friendsList)
    {
        return CollectionUtils.isEmpty(friendsList)? deleteAll().flatMap(new Func1<Integer, Observable<List<Long>>>()
        {
            @Override
            public Observable<List<Long>> call(Integer input)
            {
                // The delete count is dropped, so this path always emits an empty list regardless
                // of how many rows were removed.
                return Observable.just(new ArrayList<Long>());
            }
        }):
        Observable.defer(new Func0<Observable<List<Long>>>()
        {
            @Override
            public Observable<List<Long>> call()
            {
                BriteDatabase database = getDatabase();
                if (database == null)
                {
                    return Observable.empty();
                }

                List<Long> resultIds = new ArrayList<>();
                // The transaction is ended in finally; without markSuccessful the delete and
                // inserts are rolled back. sqlbrite sends a single table notification when the
                // transaction ends instead of one per statement.
                BriteDatabase.Transaction transaction = database.newTransaction();
                try
                {
                    database.delete(TABLE_NAME, null, (String[]) null);
                    for (UserInfoEntity userInfo : friendsList)
                    {
                        // Each insert returns the new row id, or -1 on failure, and ids are
                        // collected in list order; two friends give a list of two ids.
                        long id = database.insert(TABLE_NAME, Friends.FACTORY.marshal()
                                .uid(userInfo.getUid())
                                .imid(userInfo.getImid())
                                .whole_json(DatabaseUtils.toJson(userInfo, UserInfoEntity.class))
                                .asContentValues());
                        resultIds.add(id);
                    }
                    transaction.markSuccessful();
                }
                finally
                {
                    transaction.end();
                }
                return Observable.just(resultIds);
            }
        });
    }

    /**
     * Re-emits the full list on each change to the table, decoding every row from whole_json with
     * the shared Gson. Unlike mapToUserInfoEntity, nothing here catches a decoding exception.
     */
    public static Observable<List<UserInfoEntity>> getAll()
    {
        BriteDatabase database = getDatabase();
        return (database == null)? Observable.<List<UserInfoEntity>>empty():
               database.createQuery(TABLE_NAME, "SELECT *\nFROM " + TABLE_NAME)
                .mapToList(new Func1<Cursor, UserInfoEntity>()
                {
                    @Override
                    public UserInfoEntity call(Cursor input)
                    {
                        Friends friends = Friends.MAPPER.map(input);
                        return DatabaseUtils.getGson().fromJson(friends.whole_json(), UserInfoEntity.class);
                    }
                });
    }

    /**
     * String.valueOf on a String argument turns a null imid into the text "null", which is then
     * bound instead of a SQL NULL.
     */
    public static Observable<UserInfoEntity> getByImid(final String imid)
    {
        BriteDatabase database = getDatabase();
        return (database == null)? Observable.<UserInfoEntity>empty():
                mapToUserInfoEntity(database.createQuery(TABLE_NAME, "SELECT *\nFROM " + TABLE_NAME + "\nWHERE imid = ?",
                        String.valueOf(imid)));
    }

    public static Observable<UserInfoEntity> getByUid(final int uid)
    {
        BriteDatabase database = getDatabase();
        return (database == null)? Observable.<UserInfoEntity>empty():
                mapToUserInfoEntity(
                        database.createQuery(TABLE_NAME, "SELECT *\nFROM " + TABLE_NAME + "\nWHERE uid = ?",
                                String.valueOf(uid))
                        );
    }

    /**
     * Maps each query emission to the first matching row's entity. It emits null when the cursor
     * is missing, has no rows, or decoding throws; exceptions are only logged, and the cursor is
     * closed in every case. Rows are read with UserInfo.MAPPER although the table is friends, so
     * decoding depends on that mapper finding whole_json in this cursor.
     */
    private static Observable<UserInfoEntity> mapToUserInfoEntity(QueryObservable queryObservable)
    {
        return queryObservable.map(new Func1<SqlBrite.Query, UserInfoEntity>()
        {
            @Override
            public UserInfoEntity call(SqlBrite.Query input)
            {
                Cursor cursor = input.run();
                if (cursor == null)
                {
                    return null;
                }
                try
                {
                    if (cursor.moveToFirst())
                    {
                        return DatabaseUtils.fromJson(UserInfo.MAPPER.map(cursor).whole_json(),
                                UserInfoEntity.class);
                    }
                }
                catch (Exception e)
                {
                    Logger.error(e);
                }
                finally
                {
                    DatabaseUtils.closeCursor(cursor);
                }
                return null;
            }
        });
    }

    /**
     * Inserts one row without deleting or checking for an existing row with the same uid or imid,
     * and emits the insert result.
     */
    public static Observable<Long> save(final UserInfoEntity user)
    {
        return Observable.defer(new Func0<Observable<Long>>()
        {
            @Override
            public Observable<Long> call()
            {
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Long>empty():
                        Observable.just(database.insert(TABLE_NAME, Friends.FACTORY.marshal()
                                .uid(user.getUid())
                                .imid(user.getImid())
                                .whole_json(DatabaseUtils.toJson(user, UserInfoEntity.class))
                                .asContentValues()));
            }
        });
    }

    /**
     * Appends the list in one transaction without clearing the table first, unlike
     * deleteOriginAndSaveAll. An empty list emits an empty id list immediately and never touches
     * the database.
     */
    public static Observable<List<Long>> saveList(final List<UserInfoEntity> friendsList)
    {
        return CollectionUtils.isEmpty(friendsList)? Observable.just(new ArrayList<Long>()):
                Observable.defer(new Func0<Observable<List<Long>>>()
                {
                    @Override
                    public Observable<List<Long>> call()
                    {
                        BriteDatabase database = getDatabase();
                        if (database == null)
                        {
                            return Observable.empty();
                        }

                        List<Long> resultIds = new ArrayList<>();
                        BriteDatabase.Transaction transaction = database.newTransaction();
                        try
                        {
                            for (UserInfoEntity user : friendsList)
                            {
                                long id = database.insert(TABLE_NAME, Friends.FACTORY.marshal()
                                        .uid(user.getUid())
                                        .imid(user.getImid())
                                        .whole_json(DatabaseUtils.toJson(user, UserInfoEntity.class))
                                        .asContentValues());
                                resultIds.add(id);
                            }
                            transaction.markSuccessful();
                        }
                        finally
                        {
                            transaction.end();
                        }
                        return Observable.just(resultIds);
                    }
                });
    }

    /**
     * Rewrites whole_json and uid on rows whose imid matches, and emits the count updated. When no
     * row has that imid it emits 0 and inserts nothing.
     */
    public static Observable<Integer> updateByImid(final UserInfoEntity user)
    {
        return Observable.defer(new Func0<Observable<Integer>>()
        {
            @Override
            public Observable<Integer> call()
            {
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Integer>empty():
                        Observable.just(database.update(TABLE_NAME,Friends.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(user, UserInfoEntity.class))
                                .uid(user.getUid())
                                .asContentValues(),
                                "imid = ?", String.valueOf(user.getImid())));
            }
        });
    }

    /**
     * Keyed by uid instead: rewrites whole_json and imid on matching rows and emits the count
     * updated, 0 when none match.
     */
    public static Observable<Integer> updateByUid(final UserInfoEntity user)
    {
        return Observable.defer(new Func0<Observable<Integer>>()
        {
            @Override
            public Observable<Integer> call()
            {
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Integer>empty():
                        Observable.just(database.update(TABLE_NAME,Friends.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(user, UserInfoEntity.class))
                                .imid(user.getImid())
                                .asContentValues(),
                                "uid = ?", String.valueOf(user.getUid())));
            }
        });
    }
}
