/*
 * Stores the imids of users whose conversations were deleted, in a delete_conversation_user table
 * of the login database. save and delete defer their work until subscription and complete without
 * emitting when the database is missing. getAll returns a live query that re-emits the whole list
 * on each change to the table.
 */
package com.cyvaza.wt.data.db.dao;

import rx.functions.Func1;
import rx.Observable;
import android.database.Cursor;

import com.cyvaza.wt.data.db.model.DeleteConversationUser;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import rx.functions.Func0;

public class DeleteConversationUserDao extends BaseLoginDao
{
    private static final String TABLE_NAME = "delete_conversation_user";

    public static Observable<Integer> delete(final String imid)
    {
        return Observable.defer(new Func0<Observable<Integer>>()
        {
            @Override
            public Observable<Integer> call()
            {
                // Emits the number of rows removed for the imid, 0 when none matched.
                BriteDatabase database = getDatabase();
                return (database == null)? Observable.<Integer>empty():
                        Observable.just(database.delete(TABLE_NAME, "imid = ? ", imid));
            }
        });
    }

    public static Observable<List<DeleteConversationUser>> getAll()
    {
        // The database is looked up when getAll is called, not on subscription. sqlbrite re-runs
        // the query whenever this table is written through the same BriteDatabase, including by
        // save and delete here.
        BriteDatabase database = getDatabase();
        return (database == null)? Observable.<List<DeleteConversationUser>>empty():
                database.createQuery(TABLE_NAME, "SELECT *\nFROM " + TABLE_NAME)
                        .mapToList(new Func1<Cursor, DeleteConversationUser>()
                        {
                            @Override
                            public DeleteConversationUser call(Cursor input)
                            {
                                return DeleteConversationUser.MAPPER.map(input);
                            }
                        });
    }

    public static Observable<Long> save(final String imid)
    {
        return Observable.defer(new Func0<Observable<Long>>()
        {
            @Override
            public Observable<Long> call()
            {
                BriteDatabase database = getDatabase();
                // Emits the row id returned by insert; this code does no duplicate check for the
                // same imid.
                return (database == null)? Observable.<Long>empty():
                        Observable.just(database.insert(TABLE_NAME, DeleteConversationUser.FACTORY.marshal().imid(imid).asContentValues()));
            }
        });
    }
}
