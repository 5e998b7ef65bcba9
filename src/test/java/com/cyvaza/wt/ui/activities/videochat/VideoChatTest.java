package com.cyvaza.wt.ui.activities.videochat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.RoomRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.UserContactActivity;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.google.gson.JsonObject;
import com.tencent.TIMMessage;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallPrefs;
import unnamed.ImManager;
import unnamed.LoginPrefs;
import unnamed.ViewThrottle;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video calls between three friends; A acts at the screens, B and C through the backend as their app would. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    @Rule
    public final Backend backend = new Backend();

    private final OkHttpClient http = new OkHttpClient();
    private final Application app = RuntimeEnvironment.getApplication();
    private Account a;
    private Account b;
    private Account c;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void threeFriends() {
        Store store = backend.store();
        a = Screens.registered(store, "13800000001", "secret1");
        b = Screens.registered(store, "13800000002", "secret2");
        c = Screens.registered(store, "13800000003", "secret3");
        befriend(a, b);
        befriend(a, c);
        Screens.logIn(store, a);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** As in a new process, no conversation list is left from the last test's account. */
    @Before
    public void noConversationsYet() throws Exception {
        Field list = NewConversationAdapter.class.getDeclaredField("sCurrentList");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
    }

    private void befriend(Account x, Account y) {
        RelationRoutes.Link link = new RelationRoutes.Link();
        link.from = Math.min(x.uid, y.uid);
        link.to = Math.max(x.uid, y.uid);
        RelationRoutes.links(backend.store(), "friends").add(link);
    }

    /** Calls the backend as the account, the way its app does; returns the envelope. */
    private JsonObject call(Account who, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path)
                .header("tokey", backend.store().issueToken(who.uid)).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The list's row that shows the text, scrolled into view; null when there is none. */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && hasText(row.itemView, text)) {
                return row.itemView;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return findText(view, text) != null;
    }

    /** A picks the friends at the group call screen and starts the call. */
    private VideoChatActivity startCallWith(Account... picked) throws Exception {
        VideoChatGroupActivity group = open(VideoChatGroupActivity.class, new Intent(app, VideoChatGroupActivity.class));
        final RecyclerView friends = (RecyclerView) group.findViewById(R.id.recycler_view);
        Screens.waitFor("the friends", () -> rowWithText(friends, picked[picked.length - 1].nickname) != null);
        for (Account friend : picked) {
            rowWithText(friends, friend.nickname).findViewById(R.id.video_visible_layout).performClick();
            Screens.idle();
        }
        Screens.click(group, R.id.start_video_chat);
        return openStarted(VideoChatActivity.class, Screens.waitForStarted());
    }

    private <T extends Activity> T openStarted(Class<T> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private <T extends Activity> T openNext(Class<T> type) {
        return openStarted(type, Screens.nextStarted());
    }

    private RoomRoutes.Room room() {
        return backend.store().table("rooms", RoomRoutes.Room.class).values().iterator().next();
    }

    /** The member accepts the invite from their conversation list, as their app does. */
    private void joins(Account member) throws IOException {
        JsonObject joined = call(member, "videoroom/invite_with", "vrid", "" + room().vrid, "type", "1", "uidInvite", "" + a.uid);
        assertEquals(joined.toString(), 1, joined.get("R").getAsInt());
    }

    /** A's call, started with B, once B has joined. */
    private VideoChatActivity callWithB() throws Exception {
        VideoChatActivity call = startCallWith(b);
        joins(b);
        waitForTiles(call, 2);
        return call;
    }

    /** The call's members screen once it shows its tiles (members, "+" and, for the owner, "-"). */
    private VideoChatDetailNumberActivity openMembers(VideoChatActivity call, int tiles) throws Exception {
        Screens.click(call, R.id.videodetailImg);
        VideoChatDetailNumberActivity members = openNext(VideoChatDetailNumberActivity.class);
        final RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        Screens.waitFor(tiles + " member tiles", () -> grid.getChildCount() == tiles);
        return members;
    }

    private static void waitForTiles(VideoChatActivity call, int count) throws Exception {
        final ViewGroup tiles = (ViewGroup) call.findViewById(R.id.video_call_layout);
        Screens.waitFor(count + " tiles", () -> tiles.getChildCount() == count);
    }

    /** A picks B, starts the call; B joins from the invite and A's call shows B's tile. */
    @Test
    public void groupCallShowsTheFriendWhoJoins() throws Exception {
        VideoChatActivity call = startCallWith(b);
        assertEquals(2, room().invites.size() + room().members.size());
        waitForTiles(call, 1);
        joins(b);
        waitForTiles(call, 2);
        Screens.click(call, R.id.camera_btn); // own video off: the own tile shows its placeholder
        ViewGroup tiles = (ViewGroup) call.findViewById(R.id.video_call_layout);
        assertTrue(tiles.getChildAt(1).findViewById(R.id.video_chat_muted_container).isShown());

        RoomRoutes.RoomMember me = room().members.get(0);
        me.hbTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the room's hbTime
        Screens.waitFor("the heartbeat", () -> me.hbTime > 0);
    }

    /** The owner locks the room: the members screen refuses to invite a third friend. */
    @Test
    public void lockedRoomRefusesAThirdInvite() throws Exception {
        VideoChatActivity call = callWithB();
        Screens.click(call, R.id.lock_btn);
        Screens.assertMessage(call, "房间已上锁");
        assertEquals(1, room().islock);

        VideoChatDetailNumberActivity members = openMembers(call, 4); // A, B, + and -
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        grid.getChildAt(2).performClick();
        Screens.assertMessage(members, "房间已上锁，无法加入");
        assertEquals(null, Screens.nextStarted());
    }

    /** The owner removes B on the members screen: B leaves the room and A's call drops B's tile. */
    @Test
    public void ownerKicksAMember() throws Exception {
        VideoChatActivity call = callWithB();
        VideoChatDetailNumberActivity members = openMembers(call, 4); // A, B, + and -
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        grid.getChildAt(3).performClick();
        Screens.idle();
        VideoChatAddOrDelNumberActivity remove = openNext(VideoChatAddOrDelNumberActivity.class);
        RecyclerView list = (RecyclerView) remove.findViewById(R.id.recycler_view);
        rowWithText(list, b.nickname).findViewById(R.id.video_visible_layout).performClick();
        ((View) remove.findViewById(R.id.right_text).getParent()).performClick(); // the toolbar's confirm
        Screens.waitFor("the kick", remove::isFinishing);
        assertEquals(1, room().members.size());
        waitForTiles(call, 1);
    }

    /** Six friends at most besides oneself: the seventh pick is refused. */
    @Test
    public void groupCallTakesSixFriendsAtMost() throws Exception {
        Account[] more = new Account[7];
        for (int i = 0; i < more.length; i++) {
            more[i] = Screens.registered(backend.store(), "1390000000" + i, "secret");
            befriend(a, more[i]);
        }
        VideoChatGroupActivity group = open(VideoChatGroupActivity.class, new Intent(app, VideoChatGroupActivity.class));
        final RecyclerView friends = (RecyclerView) group.findViewById(R.id.recycler_view);
        Screens.waitFor("the friends", () -> friends.getAdapter().getItemCount() == 10);
        for (int i = 0; i < 7; i++) {
            final int row = i + 1;
            friends.scrollToPosition(row);
            Screens.idle();
            friends.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_visible_layout).performClick();
            Screens.idle();
        }
        Screens.assertMessage(group, "视频聊天人数已达上限");
        RecyclerView heads = (RecyclerView) group.findViewById(R.id.head_recycler_view);
        assertEquals(7, heads.getAdapter().getItemCount());
    }

    /** The main screen of the account, on its conversation page, logged in to IM. */
    private MainActivity openConversations(Account account) throws Exception {
        AppInstallPrefs.getInstance(app).setShowSendVideoGuide(false); // seen on an earlier start
        LoginPrefs.getInstance(app).setSig("");
        ImManager.getInstance().loginIm(true);
        Screens.waitFor("IM login", () -> account.imid.equals(new TIMMessage().getSender()));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.news_message_layout).performClick();
        Screens.idle();
        return main;
    }

    /** Screens end as on a device, so that no screen of this test hears the next test's events. */
    @After
    public void closeScreens() {
        // The conversations page asks for the location 3 s after it opens; a device's screens live that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        Screens.idle();
        return screen.get();
    }

    /** A tap long after the last one (the app drops a second tap within half a second). */
    private static void tapLater() throws Exception {
        Field last = ViewThrottle.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** B sees A's invite in the conversation list, joins and sees A; A's kick closes B's call. */
    @Test
    public void invitedFriendJoinsFromTheConversationListAndIsKicked() throws Exception {
        Screens.logIn(backend.store(), b);
        final MainActivity home = openConversations(b);
        JsonObject created = call(a, "videoroom/create", "uids", "[" + a.uid + "," + b.uid + "]");
        assertEquals(created.toString(), 1, created.get("R").getAsInt());
        Screens.waitFor("A's invite", () -> home.findViewById(R.id.invite_btn) != null);
        assertEquals("加入", Screens.text(home, R.id.invite_btn));
        assertTrue(hasText(home.findViewById(R.id.item_layout), a.nickname + " 邀请你视频聊天"));
        tapLater();
        Screens.click(home, R.id.invite_btn);
        final VideoChatActivity call = openStarted(VideoChatActivity.class, Screens.waitForStarted());
        waitForTiles(call, 2);

        assertEquals(1, call(a, "videoroom/kick", "vrid", "" + room().vrid, "uids", "[" + b.uid + "]").get("R").getAsInt());
        Screens.waitFor("B's call to close", call::isFinishing);
    }

    /** In a call, the room list offers to hang up; hanging up leaves the room and the row goes. */
    @Test
    public void memberHangsUpFromTheConversationList() throws Exception {
        startCallWith(b);
        final MainActivity home = openConversations(a);
        call(a, "videoroom/invite", "vrid", "" + room().vrid, "uids", "[" + c.uid + "]");
        Screens.waitFor("the room's row", () -> home.findViewById(R.id.invite_btn) != null);
        assertEquals("挂断", Screens.text(home, R.id.invite_btn));
        tapLater();
        Screens.click(home, R.id.invite_btn);
        Screens.waitFor("the room to end", () -> room().ended);
        Screens.waitFor("the row to go", () -> home.findViewById(R.id.invite_btn) == null);
    }

    /** B, not the owner, may not lock nor remove; B's call offers to befriend C, who is A's friend only. */
    @Test
    public void memberWhoIsNotTheOwner() throws Exception {
        Screens.logIn(backend.store(), b);
        final MainActivity home = openConversations(b);
        call(a, "videoroom/create", "uids", "[" + b.uid + "," + c.uid + "]");
        joins(c);
        Screens.waitFor("A's invite", () -> home.findViewById(R.id.invite_btn) != null);
        tapLater();
        Screens.click(home, R.id.invite_btn);
        VideoChatActivity call = openStarted(VideoChatActivity.class, Screens.waitForStarted());
        waitForTiles(call, 3);

        Screens.click(call, R.id.lock_btn);
        Screens.assertMessage(call, "只有" + a.nickname + "可以给房间上锁");
        assertEquals(0, room().islock);
        call(a, "videoroom/lock_set", "vrid", "" + room().vrid, "islock", "1");
        Screens.assertMessage(call, "房间已上锁"); // the room's news refreshes the call

        final RecyclerView banner = (RecyclerView) call.findViewById(R.id.recycler_view);
        Screens.waitFor("the add-friend banner", () -> rowWithText(banner, c.nickname + "还不是你的好友，加为好友后才能视频聊天") != null);
        Screens.click(call, R.id.add_btn);
        Screens.assertMessage(call, "好友申请已发送");
        assertEquals(1, RelationRoutes.links(backend.store(), "friendApplies").size());

        VideoChatDetailNumberActivity members = openMembers(call, 4); // A, B, C and +, no -
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        assertTrue(grid.getChildAt(3).findViewById(R.id.add).isShown());
    }

    /** The owner invites C into the running call from the members screen. */
    @Test
    public void ownerInvitesAThirdFriendIntoTheCall() throws Exception {
        VideoChatActivity call = callWithB();
        VideoChatDetailNumberActivity members = openMembers(call, 4); // A, B, + and -
        RecyclerView grid = (RecyclerView) members.findViewById(R.id.recycler_view);
        grid.getChildAt(2).performClick();
        VideoChatInviteNumberActivity invite = openNext(VideoChatInviteNumberActivity.class);
        final RecyclerView friends = (RecyclerView) invite.findViewById(R.id.recycler_view);
        Screens.waitFor("C to invite", () -> rowWithText(friends, c.nickname) != null);
        rowWithText(friends, c.nickname).findViewById(R.id.video_chat_invite_layout).performClick();
        ((View) invite.findViewById(R.id.right_text).getParent()).performClick();
        Screens.waitFor("the invite", invite::isFinishing);
        assertEquals(c.uid, room().invites.get(room().invites.size() - 1).uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the call tells it half a second later
        Screens.assertMessage(call, "已邀请");
    }

    /** A finds C by one character of the nickname and picks C for the call. */
    @Test
    public void searchPicksAFriendByAnyCharacterOfTheNickname() throws Exception {
        c.nickname = "小明";
        VideoChatGroupActivity group = open(VideoChatGroupActivity.class, new Intent(app, VideoChatGroupActivity.class));
        final RecyclerView heads = (RecyclerView) group.findViewById(R.id.head_recycler_view);
        group.findViewById(R.id.search_layout).performClick();
        VideoChatSearchActivity search = openNext(VideoChatSearchActivity.class);
        final RecyclerView found = (RecyclerView) search.findViewById(R.id.recycler_view);
        Screens.waitFor("the friends", () -> {
            Screens.type(search, R.id.search_edt, "明");
            return rowWithText(found, "小明") != null;
        });
        assertEquals(1, found.getAdapter().getItemCount());
        rowWithText(found, "小明").findViewById(R.id.video_search_layout).performClick();
        Screens.waitFor("C among the picked", () -> heads.getAdapter().getItemCount() == 2);
    }

    /** Invite in the call: the share dialog's in-app friends lead to the contacts in room-invite mode. */
    @Test
    public void inviteFromTheCallOpensTheContactsToInvite() throws Exception {
        VideoChatActivity call = startCallWith(b);
        tapLater();
        Screens.click(call, R.id.invite_add);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        View wetoo = findText(share.getWindow().getDecorView(), "站内好友");
        wetoo.performClick();
        Intent next = Screens.waitForStarted();
        assertEquals(UserContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserContactActivity.INVITE_VIDEO_ROOM, next.getIntExtra("type", 0));
    }

    /** With six others in the call, the members screen refuses to invite a seventh. */
    @Test
    public void fullRoomRefusesAnotherInvite() throws Exception {
        Account[] six = {b, c, null, null, null, null};
        for (int i = 2; i < six.length; i++) {
            six[i] = Screens.registered(backend.store(), "1390000001" + i, "secret");
            befriend(a, six[i]);
        }
        VideoChatActivity call = startCallWith(six);
        for (Account member : six) {
            joins(member);
        }
        waitForTiles(call, 7);
        VideoChatDetailNumberActivity members = openMembers(call, 9); // seven, + and -
        ((RecyclerView) members.findViewById(R.id.recycler_view)).getChildAt(7).performClick();
        Screens.assertMessage(members, "房间人数已满");
        assertEquals(null, Screens.nextStarted());
    }
}
