package com.cyvaza.wt.data.db;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.group.VideoSendEntity;
import com.cyvaza.wt.data.db.dao.DeleteConversationUserDao;
import com.cyvaza.wt.data.db.dao.FriendsDao;
import com.cyvaza.wt.data.db.dao.GroupsDao;
import com.cyvaza.wt.data.db.dao.UserInfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LoginPrefs;
import unnamed.UserInfoPrefs;
import unnamed.VideoEditHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The recent send targets in the content provider, and the per-account database's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A login database is given only while logged in, as the end of eachAccountHasItsOwnDatabase
     * shows. Every test starts from this logged-in state with uid 501.
     */
    @Before
    public void setUp() {
        LoginPrefs.getInstance(app).setIsLogin(true);
        UserInfoPrefs.getInstance(app).setUid(501);
    }

    /**
     * Builds a user holding only the keys the DAOs match on (uid and imid) plus the nickname the
     * tests compare.
     */
    private static UserInfoEntity user(int uid, String imid, String nickname) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUid(uid);
        user.setImid(imid);
        user.setNickname(nickname);
        return user;
    }

    @Test
    public void theProviderReturnsTheSendTargetsInsertedAndForgetsThemOnDelete() {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse("content://com.cyvaza.wt");
        ContentValues friend = new ContentValues();
        friend.put("user_name", "小明");
        friend.put("user_id", 42);
        friend.put("user_imid", "im42");
        ContentValues group = new ContentValues();
        group.put("group_name", "周末爬山");
        group.put("group_imid", "g7");
        // bulkInsert returns how many rows it took: one friend row and one group row make 2.
        assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{friend, group}));

        // The rows come back in insertion order. The friend's row fills getUserInfoEntity and the
        // group's row fills getGroupInfoEntity.
        List<VideoSendEntity> targets = VideoEditHelper.loadVideoSendList(new ArrayList<VideoSendEntity>(), resolver, null, uri);
        assertEquals(2, targets.size());
        assertEquals(42, targets.get(0).getUserInfoEntity().getUid());
        assertEquals("小明", targets.get(0).getUserInfoEntity().getNickname());
        assertEquals("周末爬山", targets.get(1).getGroupInfoEntity().getName());

        // A delete with no selection clears every stored target, so a reload finds none.
        resolver.delete(uri, null, null);
        assertEquals(0, VideoEditHelper.loadVideoSendList(new ArrayList<VideoSendEntity>(), resolver, null, uri).size());
    }

    @Test
    public void eachAccountHasItsOwnDatabase() {
        UserInfoDao.save(user(42, "im42", "小明")).toBlocking().first();
        assertEquals("小明", UserInfoDao.getByUid(42).toBlocking().first().getNickname());
        // Kept so that the database given after the uid changes can be compared by identity.
        Object first = DatabaseUtils.getLoginBriteDatabase();

        // With uid 502 the database object is a different one, and the user saved under 501 is not
        // found in it.
        UserInfoPrefs.getInstance(app).setUid(502);
        assertNotSame(first, DatabaseUtils.getLoginBriteDatabase());
        assertNull(UserInfoDao.getByImidSync("im42"));

        // Once logged out, no database is given for any uid; the result is null rather than an
        // exception.
        LoginPrefs.getInstance(app).setIsLogin(false);
        UserInfoPrefs.getInstance(app).setUid(503);
        assertNull(DatabaseUtils.getLoginBriteDatabase());
    }

    @Test
    public void daoRoundTrips() {
        UserInfoPrefs.getInstance(app).setUid(601); // the databases stay open per uid: a fresh one
        UserInfoDao.save(user(42, "im42", "小明")).toBlocking().first();
        // updateByUid rewrites the row matched by uid 42. Reading it back by imid shows that the
        // same row changed.
        UserInfoDao.updateByUid(user(42, "im42", "明明")).toBlocking().first();
        assertEquals("明明", UserInfoDao.getByImidSync("im42").getNickname());

        // deleteOriginAndSaveAll replaces the whole friend list rather than adding to it, so after
        // the second call only the third user remains.
        FriendsDao.deleteOriginAndSaveAll(Arrays.asList(user(1, "a", "甲"), user(2, "b", "乙"))).toBlocking().first();
        FriendsDao.deleteOriginAndSaveAll(Arrays.asList(user(3, "c", "丙"))).toBlocking().first();
        List<UserInfoEntity> friends = FriendsDao.getAll().toBlocking().first();
        assertEquals(1, friends.size());
        assertEquals("丙", friends.get(0).getNickname());
        FriendsDao.deleteByUid(3).toBlocking().first();
        assertTrue(FriendsDao.getAll().toBlocking().first().isEmpty());

        // Groups are updated and deleted by imid. The rename through updateByImid shows up in
        // getAll, and delByImid leaves the table empty.
        GroupInfoEntity group = new GroupInfoEntity();
        group.setUgid(7);
        group.setImid("g7");
        group.setName("周末爬山");
        GroupsDao.save(group).toBlocking().first();
        group.setName("周日爬山");
        GroupsDao.updateByImid(group).toBlocking().first();
        assertEquals("周日爬山", GroupsDao.getAll().toBlocking().first().get(0).getName());
        GroupsDao.delByImid("g7").toBlocking().first();
        assertTrue(GroupsDao.getAll().toBlocking().first().isEmpty());

        // Stores a bare imid, and each row from getAll gives it back through imid().
        DeleteConversationUserDao.save("im9").toBlocking().first();
        assertEquals("im9", DeleteConversationUserDao.getAll().toBlocking().first().get(0).imid());
        DeleteConversationUserDao.delete("im9").toBlocking().first();
        assertTrue(DeleteConversationUserDao.getAll().toBlocking().first().isEmpty());
    }
}
