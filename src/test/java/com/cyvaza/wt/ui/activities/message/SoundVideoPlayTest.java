/*
 * Exercises the player that plays a friend's voice and video messages and records replies.
 * voiceFromFriend logs in as the friend, sends a voice message and any extra ones through
 * ImManager, then logs back in as me and waits until ConversationMediaDao holds that many entries
 * for the peer. played moves the looper on and waits until that count falls to the number expected
 * to remain. holdToRecord pauses the Choreographer, holds the avatar layout for about two seconds
 * and releases it. A reply is checked as sent on my side by sentToFriend, then as unread on the
 * friend's side by atFriend, which switches the IM login to the friend.
 */
package com.cyvaza.wt.ui.activities.message;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.GroupRoutes;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.data.message.VideoMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.fragments.NewConversationFragmentTest;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImManager;
import unnamed.ImManagerTest;
import unnamed.VideoRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's voice and video messages are played in turn from the conversation's row, marked played and answered by
 * text, voice or a recorded video (sent only where the backend allows it); a pull closes the player.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundVideoPlayTest {

    /**
     * Holds the accounts, friendships, groups and block links that the tests write.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by friends() or directly by the group test; atFriend and voiceFromFriend read them.
     */
    private Account me;
    private Account friend;

    private void friends() {
        me = Screens.registered(backend.store(), "13800000001", "secret1");
        friend = Screens.registered(backend.store(), "13800000002", "secret2");
        RelationRoutes.makeFriends(backend.store(), me.uid, friend.uid);
    }

    /** The friend's voice message played in my player, which has marked it played. */
    private SoundVideoPlayActivity playerOnVoiceMessage() throws Exception {
        friends();
        return playerOn(TIMConversationType.C2C, me.imid, friend.imid);
    }

    /** A voice message from the friend in the conversation (mine with the friend, or a group's), played in my player. */
    private SoundVideoPlayActivity playerOn(TIMConversationType type, String friendsPeer, String myPeer) throws Exception {
        // The messages wait at my account before the player opens, so it finds them in
        // ConversationMediaDao.
        voiceFromFriend(type, friendsPeer, myPeer);
        // The third argument matches the number of waiting messages in both uses (1 here, 2 in the
        // video test), and played waits until none are left.
        return played(Screens.open(SoundVideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundVideoPlayActivity.class)
                        .putExtra("chat_message", new ChatSoundVideoMessage(myPeer, type, 1))), myPeer, 0);
    }

    /** The friend sends a voice message (and the others), which wait unplayed at my account, logged in. */
    private void voiceFromFriend(TIMConversationType type, String friendsPeer, String myPeer, ChatMessage... more) throws Exception {
        // The host's player reads no sound file: each one lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        // Sends as the friend: friendsPeer is the conversation's peer from the friend's side, my
        // imid for C2C or the group's imid for a group.
        ImManagerTest.imLogin(backend.store(), friend);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hello.amr");
        // A small file that begins with the AMR header, written to the app's cache folder and sent
        // as the voice message.
        Files.write(voice.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        List<ChatMessage> messages = new ArrayList<>(Arrays.asList(more));
        // The voice goes first, so it is the first message played; the extra messages follow in
        // the order given.
        messages.add(0, new VoiceMessage(1, voice.getPath()));
        for (ChatMessage message : messages) {
            ImManager.getInstance().sendMessage(TIMManager.getInstance().getConversation(type, friendsPeer), message, false);
            // Each send is awaited before the next one starts, so the server receives them in list
            // order.
            Screens.waitFor("sent", () -> message.getMessage().status() == TIMMessageStatus.SendSucc);
        }

        ImManagerTest.imLogin(backend.store(), me);
        // myPeer is the conversation from my side; a count equal to messages.size() shows that
        // every message is waiting there.
        Screens.waitFor("the messages to play", () -> ConversationMediaDao.getByPeer(myPeer).size() == messages.size());
    }

    /** The player once it has played the first message, with the given number left unplayed. */
    private static SoundVideoPlayActivity played(SoundVideoPlayActivity player, String myPeer, int left) throws Exception {
        MessageRecordVideoTest.waitMs(600); // the first message starts half a second after opening
        // left is how many stay after the first message plays, for example 1 when a video follows
        // the voice.
        Screens.waitFor("played", () -> ConversationMediaDao.getByPeer(myPeer).size() == left);
        return player;
    }

    /** My last message to the friend once the server has it. */
    private static TIMMessage sentToFriend(TIMConversation withFriend) throws Exception {
        // A one-element array lets the lambda hand back the last message it saw.
        TIMMessage[] last = new TIMMessage[1];
        Screens.waitFor("the reply sent", () -> {
            MessageRecordVideoTest.waitMs(100); // the send waits for its progress ring
            List<TIMMessage> sent = MessageRecordVideoTest.messages(withFriend);
            // The list is oldest first, so the last element is the newest; an empty conversation
            // gives null and the wait goes on.
            last[0] = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            // isSelf passes over the friend's voice message, which sits in the same conversation.
            return last[0] != null && last[0].isSelf() && last[0].status() == TIMMessageStatus.SendSucc;
        });
        return last[0];
    }

    private void assertReplyReachesTheFriend(TIMElemType type) throws Exception {
        // The conversation from my side, keyed by the friend's imid.
        TIMConversation withFriend = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        assertEquals(type, sentToFriend(withFriend).getElement(0).getType());
        assertEquals(type, atFriend().getElement(0).getType());
    }

    /** The friend's last message from me, read on the friend's account. */
    private TIMMessage atFriend() throws Exception {
        return atFriend(TIMConversationType.C2C, me.imid);
    }

    private TIMMessage atFriend(TIMConversationType type, String peer) throws Exception {
        // After this the login is the friend's, so callers must make every check on my side first.
        ImManagerTest.imLogin(backend.store(), friend);
        TIMConversation fromMe = TIMManager.getInstance().getConversation(type, peer);
        // Exactly one unread message: the reply from me.
        Screens.waitFor("the reply at the friend", () -> fromMe.getUnreadMessageNum() == 1);
        List<TIMMessage> got = MessageRecordVideoTest.messages(fromMe);
        return got.get(got.size() - 1);
    }

    /** Holds the record button for about two seconds, telling the host's reader the clip's length. */
    private static void holdToRecord(SoundVideoPlayActivity player) throws Exception {
        // the recording's ring animates only as the clock is moved, not through to its limit
        ShadowChoreographer.setPaused(true);
        // The avatar layout is the view the player records on while it is held.
        View hold = player.findViewById(R.id.conversation_item_layout);
        MessageRecordVideoTest.touch(hold, MotionEvent.ACTION_DOWN);
        MessageRecordVideoTest.waitMs(900); // the sound at 300 ms, the recording 500 ms later
        // recording is a static field of ConversationItemLayout.
        assertTrue("recording", ConversationItemLayout.recording);
        // mVideoRecorder is read by reflection for the clip's path; describe runs only when that
        // path is not null.
        VideoRecorder recorder = ReflectionHelpers.getField(player, "mVideoRecorder");
        if (recorder.getRecordPath() != null) {
            MessageRecordVideoTest.describe(recorder.getRecordPath());
        }
        Thread.sleep(1100); // a voice is timed by the wall clock
        // With the 900 ms before, 2.4 seconds of looper time have passed by the release.
        MessageRecordVideoTest.waitMs(1500);
        MessageRecordVideoTest.touch(hold, MotionEvent.ACTION_UP);
        MessageRecordVideoTest.waitMs(100);
        // Resumed so that later waits draw frames again.
        ShadowChoreographer.setPaused(false);
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void voiceMessageIsPlayedAndMarkedAndTheReplyReachesTheSender() throws Exception {
        friends();
        // From the friend's side the peer is my imid; from mine it is the friend's imid.
        voiceFromFriend(TIMConversationType.C2C, me.imid, friend.imid);
        // the friend's row in my conversation list opens the player (the list asks for no location later)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built through a controller so that MainActivity can be destroyed at the end of the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(MainActivity.PAGE_CONVERSATION, false);
        RecyclerView list = main.get().findViewById(R.id.multi_state_view).findViewById(R.id.recycler_view);
        // The row appears once the conversation list has loaded, and it is found by the friend's
        // nickname.
        Screens.waitFor("the friend's row", () -> NewConversationFragmentTest.cell(list, friend.nickname) != null);
        NewConversationFragmentTest.tap(NewConversationFragmentTest.cell(list, friend.nickname));
        Screens.idle();
        // Opened from the row, the player has played the voice once no entry is left for
        // friend.imid.
        SoundVideoPlayActivity player = played(Screens.openNext(SoundVideoPlayActivity.class), friend.imid, 0);
        // The keyboard button brings up the text input; the typed reply goes out with the send
        // button.
        Screens.click(player, R.id.chat_keyboard);
        Screens.type(player, R.id.input_edt, "听到了");
        Screens.click(player, R.id.send);
        TIMConversation withFriend = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        // Waits until the text reply is on the server with SendSucc before the pull below.
        sentToFriend(withFriend);

        // pulled down two thirds of its height, the player closes
        View pull = (View) player.findViewById(R.id.fragment_container).getParent().getParent();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // For a height of 600, end is 400, and the moves go from y 40 up to end in steps of 30.
        int end = pull.getHeight() * 2 / 3;
        assertFalse(player.isFinishing());
        // Event times rise with y, so the gesture plays out as one continuous pull.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= end; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + end + 30, MotionEvent.ACTION_UP, x, end, 0));
        assertTrue(player.isFinishing());

        // Read after the close, since atFriend switches the login to the friend.
        assertEquals("听到了", ((TIMTextElem) atFriend().getElement(0)).getText());
        main.pause().stop().destroy();
    }

    @Test
    public void videoMessageAfterTheVoiceIsDownloadedAndPlayed() throws Exception {
        friends();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A thousand zero bytes, described as a 2000 ms clip of 320 by 240 because the shadow
        // reader cannot read them.
        Files.write(clip.toPath(), new byte[1000]);
        MessageRecordVideoTest.describe(clip.getPath());
        // The video is sent after the voice, so two entries wait at my account.
        voiceFromFriend(TIMConversationType.C2C, me.imid, friend.imid, new VideoMessage(clip.getPath()));
        SoundVideoPlayActivity player = played(Screens.open(SoundVideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundVideoPlayActivity.class)
                        .putExtra("chat_message", new ChatSoundVideoMessage(friend.imid, TIMConversationType.C2C, 2))), friend.imid, 1);
        // The count label shows the single message still unplayed.
        assertEquals("1", Screens.text(player, R.id.play_count_text));
        // the video loops while it plays: frames are drawn only as the clock is moved
        ShadowChoreographer.setPaused(true);
        // Tapping the count starts the next message, the video.
        Screens.click(player, R.id.play_count_text);
        Screens.waitFor("the video downloaded and played", () -> {
            // Each pass moves the looper on by 100 ms, so the download and the playback can
            // progress.
            MessageRecordVideoTest.waitMs(100);
            return ConversationMediaDao.getByPeer(friend.imid).isEmpty();
        });
        // While the video plays, its view is visible and the count is down to 0.
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_view).getVisibility());
        assertEquals("0", Screens.text(player, R.id.play_count_text));
    }

    @Test
    public void voiceReplyReachesTheSender() throws Exception {
        grantCamera();
        SoundVideoPlayActivity player = playerOnVoiceMessage();
        View hold = player.findViewById(R.id.conversation_item_layout);
        // a tap on the avatar shows the camera preview, whose microphone switches it to voice
        MessageRecordVideoTest.touch(hold, MotionEvent.ACTION_DOWN);
        MessageRecordVideoTest.touch(hold, MotionEvent.ACTION_UP);
        // The camera preview appears after the tap once the looper has moved on 600 ms.
        MessageRecordVideoTest.waitMs(600);
        CameraPreviewWrapperLayout preview = player.findViewById(R.id.camera_preview_layout);
        assertEquals(View.VISIBLE, preview.getVisibility());
        player.findViewById(R.id.iv_mic).performClick();
        MessageRecordVideoTest.waitMs(600);
        // After the microphone tap, the preview's mode is 2, and the recording below is expected
        // to arrive as Sound.
        assertEquals(2, preview.getMode());

        holdToRecord(player);
        assertReplyReachesTheFriend(TIMElemType.Sound);
    }

    @Test
    public void recordedVideoReplyReachesTheSender() throws Exception {
        grantCamera();
        SoundVideoPlayActivity player = playerOnVoiceMessage();
        // With no microphone tap, holding the avatar records a video.
        holdToRecord(player);
        assertReplyReachesTheFriend(TIMElemType.Video);
    }

    @Test
    public void videoReplyToWhoRefusesMeIsNotSentAndTheScreenSaysWhy() throws Exception {
        grantCamera();
        SoundVideoPlayActivity player = playerOnVoiceMessage();
        // A link from the friend to me, in the backend store's imBlacklist table.
        RelationRoutes.Link refused = new RelationRoutes.Link();
        refused.from = friend.uid;
        refused.to = me.uid;
        // Added after the player has opened and played the voice, so only the reply meets the
        // block.
        RelationRoutes.links(backend.store(), "imBlacklist").add(refused);
        holdToRecord(player);
        Screens.waitFor("the answer", () -> {
            MessageRecordVideoTest.waitMs(100);
            // Screens.message reads what the player shows; the wait ends when it matches the
            // refusal text.
            return "消息已发送，但被对方拒收".equals(Screens.message(player));
        });
        // One more second, so a send that finished late would still show up below.
        MessageRecordVideoTest.waitMs(1000);
        TIMConversation withFriend = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        // With no message from me in the conversation, the video never reached the server as sent.
        for (TIMMessage m : MessageRecordVideoTest.messages(withFriend)) {
            assertFalse(m.isSelf());
        }
    }

    @Test
    public void videoReplyToAGroupGoesWithoutTheSendStatusCheck() throws Exception {
        grantCamera();
        // No friendship is made here; the group alone links the two accounts.
        me = Screens.registered(backend.store(), "13800000001", "secret1");
        friend = Screens.registered(backend.store(), "13800000002", "secret2");
        GroupRoutes.Group group = new GroupRoutes.Group();
        // The group's imid is the prefix followed by the next ugid from the store.
        group.ugid = backend.store().nextId("ugid");
        group.imid = "wtg" + group.ugid;
        group.uidAdmin = me.uid;
        // Both accounts are members, and me is also the admin.
        for (Account a : new Account[]{me, friend}) {
            GroupRoutes.Member member = new GroupRoutes.Member();
            member.uid = a.uid;
            group.members.add(member);
        }
        backend.store().table("groups", GroupRoutes.Group.class).put(group.ugid, group);

        // In a group, both sides use the group's imid as the peer.
        SoundVideoPlayActivity player = playerOn(TIMConversationType.Group, group.imid, group.imid);
        holdToRecord(player);
        TIMConversation inGroup = TIMManager.getInstance().getConversation(TIMConversationType.Group, group.imid);
        // sentToFriend works on the group conversation as well, since isSelf picks my reply over
        // the friend's voice.
        assertEquals(TIMElemType.Video, sentToFriend(inGroup).getElement(0).getType());
        // The friend reads the group conversation and finds the video as the one unread message.
        assertEquals(TIMElemType.Video, atFriend(TIMConversationType.Group, group.imid).getElement(0).getType());
    }
}
