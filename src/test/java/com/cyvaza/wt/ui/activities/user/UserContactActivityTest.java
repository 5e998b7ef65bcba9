/*
 * Tests the friend chooser in four modes: sharing a user card, sharing a video, picking a card to
 * hand back and inviting to a video room. setUp makes a and b friends through UserRepository,
 * logging in as each side in turn, and ends with a's IM login. chooseB opens the chooser and taps
 * b's row. In the sharing modes that starts ChatMesActivity, and atB runs that chat as a until the
 * message is pending for b, then switches IM to b and opens b's chat with a. There the helpers
 * position, shown and tap read and tap the message, while bodiesToB decodes pending messages
 * straight from the store.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.CommonRoutes;
import com.cyvaza.wt.backend.ImRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.backend.VideoRoutes;
import com.cyvaza.wt.data.bo.common.ShareInviteEntity;
import com.cyvaza.wt.data.bo.im.NoticeActionEntity;
import com.cyvaza.wt.data.bo.user.ShareDataEntity;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.activities.videochat.VideoChatActivity;
import com.cyvaza.wt.ui.adapters.ChatMessageAdapter;
import com.tencent.TIMConversationType;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import unnamed.ImManagerTest;
import unnamed.UserRepository;
import unnamed.VideoRoomRepository;

import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.Screens.waitForStarted;
import static com.cyvaza.wt.ui.activities.user.FriendListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a friend to share a card with, to pick a card from, or to invite to a room. */
@RunWith(RobolectricTestRunner.class)
public class UserContactActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Store store;
    private Account a;
    private Account b;
    /**
     * c never logs in; it only supplies a profile to share as a card.
     */
    private Account c;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        store = backend.store();
        a = registered(store, "13700000061", "secret1");
        b = registered(store, "13700000062", "secret2");
        c = registered(store, "13700000063", "secret3");
        logIn(store, a);
        // The apply runs as a and the accept as b, in that order; blocking on first waits for each
        // request, so the friendship exists before any test starts.
        UserRepository.applyFriend(b.uid).toBlocking().first();
        logIn(store, b);
        UserRepository.acceptFriendApply(a.uid).toBlocking().first();
        // The IM session is a's, so messages sent from the chooser or the chat carry a's imid as
        // sender, which bodiesToB filters on.
        ImManagerTest.imLogin(store, a);
    }

    /** The chooser as A, once B is listed, with B's row tapped. */
    private UserContactActivity chooseB(Intent intent) throws Exception {
        UserContactActivity chooser = open(UserContactActivity.class, intent);
        RecyclerView list = chooser.findViewById(R.id.recycler_view);
        // The list loads from the backend, so this waits until row finds b by nickname, then looks
        // the row up again for the click.
        waitFor("B listed", () -> row(list, b.nickname) != null);
        row(list, b.nickname).performClick();
        return chooser;
    }

    /** The chat screen opened as A sends what it was handed; then B's chat with A, once it shows a message of the type. */
    private ActivityController<ChatMesActivity> atB(Intent chatIntent, int type) throws Exception {
        // A null intent skips the sending side; the invite test passes null because the chooser
        // has already sent the message.
        if (chatIntent != null) {
            ActivityController<ChatMesActivity> chat = Robolectric.buildActivity(ChatMesActivity.class, chatIntent).setup();
            // The wait ends as soon as any message from a is pending for b, and the activity is
            // then paused, stopped and destroyed before IM switches to b.
            waitFor("sent to B", () -> !bodiesToB().isEmpty());
            chat.pause().stop().destroy();
        }
        // Switching IM to b before building the chat makes the C2C conversation with a load b's
        // incoming messages.
        ImManagerTest.imLogin(store, b);
        ActivityController<ChatMesActivity> chat = Robolectric.buildActivity(ChatMesActivity.class,
                ChatMesActivity.getIntent(app, TIMConversationType.C2C, ImManagerTest.user(a), null, null, null)).setup();
        waitFor("the row at B", () -> position(chat, type) >= 0);
        return chat;
    }

    /** The position of the chat's last message of the type, or -1. */
    private static int position(ActivityController<ChatMesActivity> chat, int type) {
        List<ChatMessage> rows = ((ChatMessageAdapter) ((RecyclerView) chat.get().findViewById(R.id.swipe_target)).getAdapter()).getData();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).getMessageType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** What the chat's last message of the type carries. */
    private static NoticeActionEntity shown(ActivityController<ChatMesActivity> chat, int type) {
        ChatMessage message = ((ChatMessageAdapter) ((RecyclerView) chat.get().findViewById(R.id.swipe_target)).getAdapter()).getData().get(position(chat, type));
        // Custom messages carry their payload in the notice data, and the first entry holds the
        // uid, cid, vrid or image link the tests compare.
        return message.getNoticeData().getData().get(0);
    }

    private static void tap(ActivityController<ChatMesActivity> chat, int type) {
        // Card and invite rows are tapped on their text layout; video share rows need the image
        // content view instead.
        tap(chat, type, R.id.message_item_text_layout);
    }

    private static void tap(ActivityController<ChatMesActivity> chat, int type, int view) {
        RecyclerView list = chat.get().findViewById(R.id.swipe_target);
        // Scrolling and idling first make the RecyclerView lay out that row, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position(chat, type));
        Screens.idle();
        list.findViewHolderForAdapterPosition(position(chat, type)).itemView.findViewById(view).performClick();
    }

    /** The IM messages from A still waiting for B. */
    private String bodiesToB() {
        StringBuilder out = new StringBuilder();
        // This holds the store's monitor while reading, so any writer that also synchronizes on
        // the store cannot change the list mid-scan.
        synchronized (store) {
            for (ImRoutes.ImMessage m : store.list("im_messages", ImRoutes.ImMessage.class)) {
                // Only messages whose sender is a's imid and whose pending list still contains b's
                // imid are counted.
                if (a.imid.equals(m.sender) && m.pending.contains(b.imid)) {
                    // Each body is JSON with an elems array. Elements with data hold base64 text,
                    // which is decoded as UTF-8 and concatenated so that contains can search
                    // across all of them.
                    for (JsonElement elem : new JsonParser().parse(m.body).getAsJsonObject().getAsJsonArray("elems")) {
                        if (elem.getAsJsonObject().has("data")) {
                            out.append(new String(Base64.getDecoder().decode(elem.getAsJsonObject().get("data").getAsString()), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        }
        return out.toString();
    }

    @Test
    public void aSharedCardOpensTheChatWithTheChosenFriend() throws Exception {
        // C's card is fetched through UserRepository as the app would, so it has the entity shape
        // the chooser passes on.
        UserInfoEntity cardOfC = UserRepository.getUserById(c.uid).toBlocking().first();
        chooseB(new Intent(app, UserContactActivity.class).putExtra("type", UserContactActivity.SHARE_USER_VCARD_MODE)
                .putExtra(UserContactActivity.PARAM_USER_INFO, cardOfC));
        // The chat screen sends the card it is handed as a card message.
        Intent chat = waitForStarted();
        // Sharing a card sends nothing directly; it starts the chat with b and puts the card in
        // the intent.
        assertEquals(ChatMesActivity.class.getName(), chat.getComponent().getClassName());
        UserInfoEntity to = (UserInfoEntity) chat.getSerializableExtra(ChatMesActivity.INTENT_CONVERSATION_USERINFO);
        assertEquals(b.imid, to.getImid());
        ShareDataEntity card = (ShareDataEntity) chat.getSerializableExtra(ChatMesActivity.INTENT_CONVERSATION_SHARE_USER_DATA);
        assertEquals(c.nickname, card.getData().getNickname());
        // atB builds the chat from this exact intent so the card is sent as a; on b's side the
        // card must carry c's uid.
        ActivityController<ChatMesActivity> atB = atB(chat, ChatMessage.CUSTOM_IM_MESSAGE_USER_VCARD);
        assertEquals(c.uid, shown(atB, ChatMessage.CUSTOM_IM_MESSAGE_USER_VCARD).getUid());
        tap(atB, ChatMessage.CUSTOM_IM_MESSAGE_USER_VCARD); // the card opens C's profile
        // Tapping the card starts c's profile keyed by c's imid.
        Intent profile = waitForStarted();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(c.imid, profile.getStringExtra("imid"));
    }

    @Test
    public void aSharedVideoOpensTheChatWithItsShare() throws Exception {
        // The video is written straight into the videos table rather than released through the
        // API; expireTime is 3600 seconds after firstTime.
        VideoRoutes.Video video = new VideoRoutes.Video(); // A's clip, as video/release keeps it
        video.cid = store.nextId("cid");
        video.uid = a.uid;
        // Only the keys putFile returns are used; the link image shown at b must end with
        // imageKey.
        video.imageKey = store.putFile(new byte[]{(byte) 0xff, (byte) 0xd8}, "jpg");
        video.videoKey = store.putFile(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, "mp4");
        video.text = "a clip";
        video.videoTime = 3;
        video.type = 1;
        video.firstTime = System.currentTimeMillis() / 1000;
        video.expireTime = video.firstTime + 3600;
        store.table("videos", VideoRoutes.Video.class).put(video.cid, video);
        chooseB(new Intent(app, UserContactActivity.class).putExtra("type", UserContactActivity.SHARE_USER_VIDEO)
                .putExtra(UserContactActivity.PARAM_VIDEO_ID, video.cid));
        Intent chat = waitForStarted();
        assertEquals(ChatMesActivity.class.getName(), chat.getComponent().getClassName());
        ShareInviteEntity share = (ShareInviteEntity) chat.getSerializableExtra(ChatMesActivity.INTENT_CONVERSATION_SHARE_VIDEO);
        assertEquals(a.uid, share.getData().getUid());
        // The backend also records the share, with b's uid stored as the string value of
        // uidfriend.
        assertEquals(String.valueOf(b.uid), store.list("shares", CommonRoutes.Share.class).get(0).params.get("uidfriend"));
        ActivityController<ChatMesActivity> atB = atB(chat, ChatMessage.CUSTOM_IM_MESSAGE_SHARE_VIDEO);
        NoticeActionEntity shown = shown(atB, ChatMessage.CUSTOM_IM_MESSAGE_SHARE_VIDEO);
        assertEquals(video.cid, shown.getCid());
        assertEquals(3, shown.getVideoTime());
        assertTrue(shown.getLinkImg().endsWith(video.imageKey));
        tap(atB, ChatMessage.CUSTOM_IM_MESSAGE_SHARE_VIDEO, R.id.message_item_image_message_content); // B opens the video
        Intent player = waitForStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives a list of videos, and its first entry is the shared one.
        assertEquals(video.cid, ((VideoInfoEntity) ((List<?>) player.getSerializableExtra("video_info_list")).get(0)).getCid());
    }

    @Test
    public void aPickedCardIsHandedBack() throws Exception {
        UserInfoEntity me = UserRepository.getUserById(a.uid).toBlocking().first();
        // Select mode opens no chat. The chooser finishes with RESULT_OK, and the result carries
        // b's card rather than the card it was given.
        UserContactActivity chooser = chooseB(new Intent(app, UserContactActivity.class)
                .putExtra("type", UserContactActivity.SELECT_USER_VCARD_MODE).putExtra(UserContactActivity.PARAM_USER_INFO, me));
        // isFinishing turns true once the chooser has set its result and called finish.
        waitFor("the result", chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ShareDataEntity card = (ShareDataEntity) shadowOf(chooser).getResultIntent().getSerializableExtra("intent_share_user_data");
        assertEquals(b.nickname, card.getData().getNickname());
    }

    @Test
    public void aRoomInviteArrivesAsAMessage() throws Exception {
        // The room is created with a's uid in its member list; its vrid ties the invite to the
        // room that b later joins.
        int vrid = VideoRoomRepository.createVideoRoom("[" + a.uid + "]").toBlocking().first().getVrid();
        // The invite is parsed from JSON so it fills the fields ShareInviteEntity maps; its text
        // is what bodiesToB later searches for.
        ShareInviteEntity invite = new Gson().fromJson("{\"data\":{\"uid\":" + a.uid + ",\"imid\":\"" + a.imid
                + "\"},\"vroom\":{\"vrid\":" + vrid + ",\"text\":\"来我的房间\"}}", ShareInviteEntity.class);
        Intent intent = new Intent(app, UserContactActivity.class).putExtra("type", UserContactActivity.INVITE_VIDEO_ROOM)
                .putExtra("share_invite_data", invite);
        UserContactActivity chooser = chooseB(intent);
        // In invite mode, tapping b finishes the chooser at once and the chooser sends the invite
        // itself, which is why atB gets null below.
        assertTrue(chooser.isFinishing());
        waitFor("the invite sent to B", () -> bodiesToB().contains("来我的房间"));
        // B joins the room from the invite in the chat with A.
        ActivityController<ChatMesActivity> chat = atB(null, ChatMessage.CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM);
        assertEquals(vrid, shown(chat, ChatMessage.CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM).getVrid());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a tap, not a double tap after the chooser's
        tap(chat, ChatMessage.CUSTOM_IM_MESSAGE_INVITE_VIDEO_ROOM);
        // Tapping the invite starts the video chat screen.
        assertEquals(VideoChatActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }
}
