/*
 * Keeps a per-peer table of received sound and video messages in the login database, with
 * need_play and new_recv flags on each row. saveNewRecv flattens the first element of a TIMMessage
 * into a row through the generated marshal. getByPeer reads back only rows still flagged need_play
 * and rebuilds the TIM sound or video objects by setting their fields reflectively. The count and
 * update methods use the same peer and flag conditions, so clearing need_play with
 * updateMsgToNotNeedPlay drops a peer's rows from getByPeer and both counts. Every method opens
 * the raw SQLiteDatabase per call and returns an empty or zero result when it is null.
 */
package com.cyvaza.wt.data.db.dao;

import rx.Observable;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvaza.wt.data.bo.im.ConversationMediaEntity;
import com.cyvaza.wt.data.db.DatabaseUtils;
import com.cyvaza.wt.data.db.model.ConversationMedia;
import com.cyvaza.wt.data.db.model.ConversationMediaModel;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMSoundElem;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import rx.functions.Func0;
import unnamed.Reflect;

public class ConversationMediaDao extends BaseLoginDao
{
    private static final String TAG = "ConversationMediaDao";
    private static final String TABLE_NAME = "conversation_media";
    private static final String PEER_WHERE_CAUSE = "peer = ? ";
    private static final String PEER_NEED_PLAY_WHERE_CAUSE = "peer = ? AND need_play = 1 ";

    /**
     * Rebuilds an entity from a row. An item_type of 1 gives a TIMSoundElem, and 0 gives a
     * TIMVideo plus its TIMSnapshot, each filled by writing named fields through Reflect. Any
     * other item_type leaves both media parts unset. The column-to-field pairs mirror the values
     * saveNewRecv reads when it stores the row.
     */
    private static ConversationMediaEntity convert(ConversationMedia model)
    {
        ConversationMediaEntity entity = new ConversationMediaEntity();
        entity.setMsgId(model.msg_id());
        entity.setItemType(model.item_type());
        entity.setTimestamp(model.timestamp());
        entity.setPeer(model.peer());
        entity.setImid(model.imid());
        if (model.item_type() == 1L)
        {
            TIMSoundElem sound = new TIMSoundElem();
            Reflect.on(sound).set("taskId", model.task_id())
                    .set("duration", model.duration())
                    .set("dataSize", model.size())
                    .set("uuid", model.uuid())
                    .set("path", model.path());
            entity.setSound(sound);
        }
        else if (model.item_type() == 0L)
        {
            TIMVideo video = new TIMVideo();
            Reflect.on(video).set("duaration", model.duration())
                    .set("type", model.type())
                    .set("size", model.size())
                    .set("uuid", model.uuid())
                    .set("identifier", model.identifier());

            TIMSnapshot snap = new TIMSnapshot();
            Reflect.on(snap).set("uuid", model.snap_uuid())
                    .set("type", model.snap_type())
                    .set("size", model.snap_size())
                    .set("width", model.snap_width())
                    .set("height", model.snap_height())
                    .set("identifier", model.snap_identifier());

            entity.setVideo(video);
            entity.setSnapshot(snap);
        }
        return entity;
    }

    /**
     * Removes the row for one message and returns the number of rows deleted. The result is 0 when
     * the database is unavailable or no row matched.
     */
    public static int deleteByMsgId(String msgId)
    {
        int result = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            result = sqLiteDatabase.delete(TABLE_NAME, "msg_id = ? ", new String[]{msgId});
        }
        return result;
    }

    /**
     * Removes every row of the peer, whatever its need_play or new_recv flags.
     */
    public static int deleteByPeer(String peer)
    {
        int result = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            result = sqLiteDatabase.delete(TABLE_NAME, PEER_WHERE_CAUSE, new String[]{peer});
        }
        return result;
    }

    /**
     * Returns the peer's rows with need_play = 1, converted to entities in the table's natural
     * order because no ORDER BY is given. It returns an empty list when the database or cursor is
     * missing, and the finally block closes the cursor even if mapping throws.
     */
    public static List<ConversationMediaEntity> getByPeer(String peer)
    {
        List<ConversationMediaEntity> result = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, PEER_NEED_PLAY_WHERE_CAUSE, new String[]{peer}, null, null, null);
            if (cursor != null)
            {
                try
                {
                    while (cursor.moveToNext())
                    {
                        ConversationMedia model = ConversationMedia.MAPPER.map(cursor);
                        result.add(convert(model));
                    }
                }
                finally
                {
                    DatabaseUtils.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * Counts the peer's rows still flagged need_play by fetching only _id and taking the cursor's
     * row count.
     */
    public static int getNeedPlayCount(String peer)
    {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{"_id"}, PEER_NEED_PLAY_WHERE_CAUSE, new String[]{peer}, null, null, null);
            if (cursor != null)
            {
                try
                {
                    count = cursor.getCount();
                }
                finally
                {
                    DatabaseUtils.closeCursor(cursor);
                }
            }
        }
        return count;
    }

    /**
     * Counts rows that still need playing but are no longer marked new_recv, meaning rows saved
     * with newRecv false or cleared by updateToNotNewRecv. It logs the peer in both branches and
     * adds the count when the query succeeds.
     */
    public static int getNotNewRecvCount(String peer)
    {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{"_id"},
                    "peer = ? AND new_recv = 0 AND need_play = 1 ",
                    new String[]{peer}, null, null, null);
            if (cursor == null)
            {
                Logger.log(TAG, "getNotNewRecvCount peer=" + peer);
            }
            else
            {
                try
                {
                    count = cursor.getCount();
                    Logger.log(TAG, "getNotNewRecvCount peer=" + peer + "; count=" + count);
                }
                finally
                {
                    DatabaseUtils.closeCursor(cursor);
                }
            }
        }
        return count;
    }

    /**
     * Reports whether any row exists for the message id. need_play is not checked, so a row
     * cleared by updateMsgToNotNeedPlay still yields true until it is deleted.
     */
    public static boolean isNotPlay(String msgId)
    {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            Cursor cursor = sqLiteDatabase.query(TABLE_NAME, new String[]{"_id"}, "msg_id = ? ", new String[]{msgId}, null, null, null);
            if (cursor != null)
            {
                try
                {
                    result = cursor.getCount() > 0;
                }
                finally
                {
                    DatabaseUtils.closeCursor(cursor);
                }
            }
        }
        return result;
    }

    /**
     * Accepts a message only if it is non-null, has a non-empty id, has at least one element, and
     * its first element is Sound or Video. Later elements are never looked at.
     */
    private static boolean isVideoOrSoundMessage(TIMMessage message)
    {
        boolean result = false;
        if (message != null && !TextUtils.isEmpty(message.getMsgId()) && message.getElementCount() > 0)
        {
            TIMElem elem = message.getElement(0);    // 只检查第一个 element
            if (elem != null && (elem.getType() == TIMElemType.Sound || elem.getType() == TIMElemType.Video))
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * 保存新接收的语音、视频消息
     */
    public static long saveNewRecv(TIMMessage msg)
    {
        // Delegates with newRecv true, so the row counts toward getNeedPlayCount but not toward
        // getNotNewRecvCount until updateToNotNewRecv runs for the peer.
        return saveNewRecv(msg, true);
    }

    /**
     * Inserts one row for a sound or video message and returns the insert result: the new row id,
     * or -1 from SQLiteDatabase.insert on failure. It returns 0 when the message is rejected or
     * the database is missing. Each row starts with need_play = 1, and new_recv is 1 or 0
     * according to the flag.
     */
    public static long saveNewRecv(TIMMessage msg, boolean newRecv)
    {
        long result = 0;
        // sound、video消息需要单独保存
        boolean result2 = isVideoOrSoundMessage(msg);
        if (result2)
        {
            SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
            if (sqLiteDatabase != null)
            {
                // Index 0 exists because isVideoOrSoundMessage required at least one element
                // before this branch is reached.
                TIMElem elem = msg.getElement(0);
                ConversationMediaModel.Marshal marshal = ConversationMedia.FACTORY.marshal();
                // The peer column comes from the message's conversation and imid from its sender,
                // which are the keys the peer-based queries and deletes filter on.
                marshal.peer(msg.getConversation().getPeer())
                        .imid(msg.getSender())
                        .msg_id(msg.getMsgId())
                        .new_recv(newRecv ? 1L : 0L)
                        .timestamp(msg.timestamp())
                        .need_play(1);
                // Sound rows are tagged item_type 1 and keep the local path and task id alongside
                // size, duration and uuid; convert maps item_type 1 back to a TIMSoundElem.
                if (elem.getType() == TIMElemType.Sound)
                {
                    TIMSoundElem sound = (TIMSoundElem)elem;
                    marshal.item_type(1L)
                            .size(sound.getDataSize())
                            .duration(sound.getDuration())
                            .path(sound.getPath())
                            .uuid(sound.getUuid())
                            .task_id(sound.getTaskId());
                }
                else if (elem.getType() == TIMElemType.Video)
                {
                    // Video rows are tagged item_type 0 and store video and snapshot metadata in
                    // separate columns. The identifier of each is read by field name through
                    // Reflect rather than through a getter.
                    TIMVideoElem videoElem = (TIMVideoElem)elem;
                    TIMVideo video = videoElem.getVideoInfo();
                    marshal.item_type(0L)
                            .type(video.getType())
                            .duration(video.getDuaration())
                            .size(video.getSize())
                            .uuid(video.getUuid())
                            .identifier((String) Reflect.on(video).get("identifier"));
                    TIMSnapshot snapshot = videoElem.getSnapshotInfo();
                    marshal.snap_type(snapshot.getType())
                            .snap_uuid(snapshot.getUuid())
                            .snap_size(snapshot.getSize())
                            .snap_width(snapshot.getWidth())
                            .snap_height(snapshot.getHeight())
                            .snap_identifier((String) Reflect.on(snapshot).get("identifier"));
                }
                result = sqLiteDatabase.insert(TABLE_NAME, null, marshal.asContentValues());
            }
        }
        return result;
    }

    /**
     * Wraps saveNewRecv in defer so the insert runs on each subscription, on the subscriber's
     * thread, rather than when this method is called. It emits the same row id, -1 or 0.
     */
    public static Observable<Long> saveNewRecvAsync(final TIMMessage message)
    {
        return Observable.defer(new Func0<Observable<Long>>()
        {
            @Override
            public Observable<Long> call()
            {
                return Observable.just(saveNewRecv(message));
            }
        });
    }

    /**
     * Clears need_play on every row of the peer, which hides them from getByPeer, getNeedPlayCount
     * and getNotNewRecvCount without deleting them. Returns the number of rows updated.
     */
    public static int updateMsgToNotNeedPlay(String peer)
    {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            ContentValues values = new ContentValues();
            values.put("need_play", 0);
            count = sqLiteDatabase.update(TABLE_NAME, values, PEER_WHERE_CAUSE, new String[]{peer});
        }
        return count;
    }

    /**
     * Clears new_recv only on the peer's rows that still need playing; afterwards
     * getNotNewRecvCount counts those rows.
     */
    public static int updateToNotNewRecv(String peer)
    {
        int count = 0;
        SQLiteDatabase sqLiteDatabase = getSqliteDatabse();
        if (sqLiteDatabase != null)
        {
            ContentValues values = new ContentValues();
            values.put("new_recv", 0);
            count = sqLiteDatabase.update(TABLE_NAME, values, PEER_NEED_PLAY_WHERE_CAUSE, new String[]{peer});
        }
        return count;
    }
}
