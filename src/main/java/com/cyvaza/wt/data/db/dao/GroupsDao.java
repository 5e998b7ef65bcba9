/*
 * Stores group records in the t_groups table, one row per group holding its ugid and imid plus the
 * whole GroupInfoEntity serialized as JSON in whole_json, and rebuilds entities by parsing that
 * JSON on read. The write methods wrap their work in Observable.defer, so the database handle is
 * fetched and the statement runs at subscription time, and they complete without a value when no
 * database is available. Deletes and getAll use the BriteDatabase, while inserts and updates call
 * the plain SQLiteDatabase and so bypass SqlBrite's change notifications. saveOrUpdate chains
 * updateByImid and save into an update-first upsert keyed on imid.
 */
package com.cyvaza.wt.data.db.dao;

import rx.functions.Func1;
import rx.functions.Func0;
import rx.Observable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.data.db.model.Groups;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseSubscriber;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.SchedulerTransformers;

public class GroupsDao extends BaseLoginDao {

    private static final String TABLE_NAME = "t_groups";

    /**
     * Deletes rows whose imid equals the argument and emits the deleted-row count; for example,
     * two rows sharing that imid give 2 and no match gives 0.
     */
    public static Observable<Integer> delByImid(final String imid) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                BriteDatabase db = getDatabase();
                // With no open database the stream completes empty, so any flatMap chained after
                // it never runs.
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.delete(TABLE_NAME, "imid = ? ", imid));
            }
        });
    }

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
     * Unlike the deferred writes, the database is looked up at call time; the query emits the
     * whole table on subscription and again after each BriteDatabase change to t_groups.
     */
    public static Observable<List<GroupInfoEntity>> getAll() {
        BriteDatabase db = getDatabase();
        if (db == null) {
            return Observable.empty();
        }
        String sql = "SELECT *\n" +
                "FROM " + TABLE_NAME;
        return db.createQuery(TABLE_NAME, sql).mapToList(new Func1<Cursor, GroupInfoEntity>() {
            @Override
            public GroupInfoEntity call(Cursor cursor) {
                Groups groups = Groups.MAPPER.map(cursor);
                return DatabaseUtils.getGson().fromJson(groups.whole_json(), GroupInfoEntity.class);
            }
        });
    }

    /**
     * Runs the query on each emission and parses whole_json of the first row only; an empty
     * result, a null cursor or a logged parse error yields null, and the finally block closes any
     * cursor obtained.
     */
    private static Observable<GroupInfoEntity> mapToUserInfoEntity(QueryObservable query) {
        return query.map(new Func1<SqlBrite.Query, GroupInfoEntity>() {
            @Override
            public GroupInfoEntity call(SqlBrite.Query query) {
                Cursor cursor = query.run();
                if (cursor == null) {
                    return null;
                }
                try {
                    if (cursor.moveToFirst()) {
                        Groups userInfo = Groups.MAPPER.map(cursor);
                        return DatabaseUtils.fromJson(userInfo.whole_json(), GroupInfoEntity.class);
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
     * Emits the new row id, which SQLiteDatabase.insert reports as -1 when the insert fails
     * instead of throwing.
     */
    public static Observable<Long> save(final GroupInfoEntity entity) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                SQLiteDatabase db = getSqliteDatabse();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.insert(
                        TABLE_NAME, null,
                        Groups.FACTORY.marshal()
                                .ugid(entity.getUgid())
                                .imid(entity.getImid())
                                .whole_json(DatabaseUtils.toJson(entity, GroupInfoEntity.class))
                                .asContentValues()
                ));
            }
        });
    }

    /**
     * An empty list emits an empty id list at once without touching the database.
     */
    public static Observable<List<Long>> saveList(final List<GroupInfoEntity> entityList) {
        if (CollectionUtils.isEmpty(entityList)) {
            return Observable.just(new ArrayList<Long>());
        }
        return Observable.defer(new Func0<Observable<List<Long>>>() {
            @Override
            public Observable<List<Long>> call() {
                SQLiteDatabase db = getSqliteDatabse();
                if (db == null) {
                    return Observable.empty();
                }
                List<Long> idList = new ArrayList<>();
                // One transaction makes the inserts commit together; an exception mid-loop skips
                // setTransactionSuccessful, so endTransaction rolls back the rows already inserted
                // and no list is emitted.
                db.beginTransaction();
                try {
                    for (GroupInfoEntity entity : entityList) {
                        long id = db.insert(
                                TABLE_NAME, null,
                                Groups.FACTORY.marshal()
                                        .ugid(entity.getUgid())
                                        .imid(entity.getImid())
                                        .whole_json(DatabaseUtils.toJson(entity, GroupInfoEntity.class))
                                        .asContentValues()
                        );
                        // Ids are collected in input order, so position i of the emitted list
                        // belongs to entityList.get(i).
                        idList.add(id);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return Observable.just(idList);
            }
        });
    }

    public static void saveOrUpdate(GroupInfoEntity entity) {
        saveOrUpdate(Arrays.asList(entity));
    }

    /**
     * Starts one independent subscription per entity and returns at once; results and errors go to
     * a BaseSubscriber, not to the caller.
     */
    public static void saveOrUpdate(List<GroupInfoEntity> entityList) {
        if (CollectionUtils.isEmpty(entityList)) {
            return;
        }
        for (final GroupInfoEntity entity : entityList) {
            // Updates first and lets the count through only when no row matched: count 0 leads to
            // save inserting a new row, while count 1 ends the chain with nothing inserted.
            updateByImid(entity).filter(new Func1<Integer, Boolean>() {
                @Override
                public Boolean call(Integer count) {
                    return count <= 0;
                }
            }).flatMap(new Func1<Integer, Observable<Long>>() {
                @Override
                public Observable<Long> call(Integer integer) {
                    return save(entity);
                }
            }).compose(SchedulerTransformers.<Long>singleThreadTransformer()).subscribe(new BaseSubscriber<Long>());
        }
    }

    /**
     * Rewrites whole_json and ugid on rows whose imid matches the entity's and emits how many rows
     * changed; the stored imid is not rewritten.
     */
    public static Observable<Integer> updateByImid(final GroupInfoEntity entity) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                SQLiteDatabase db = getSqliteDatabse();
                if (db == null) {
                    return Observable.empty();
                }
                return Observable.just(db.update(
                        TABLE_NAME,
                        Groups.FACTORY.marshal()
                                .whole_json(DatabaseUtils.toJson(entity, GroupInfoEntity.class))
                                .ugid(entity.getUgid())
                                .asContentValues(),
                        "imid = ?",
                        new String[] { entity.getImid() }
                ));
            }
        });
    }

}
