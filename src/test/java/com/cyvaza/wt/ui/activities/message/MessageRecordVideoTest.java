/*
 * Drives the whole record-and-send path. The test registers two friends, grants camera, audio and
 * storage permissions and logs me into IM. It opens the recorder on the friend's C2C conversation,
 * holds the record button for two seconds of looper time, opens the preview the recorder starts
 * and taps send. It then logs in as the friend and checks that one unread video arrived. A
 * priority-1 EventBus subscriber tells the shadow media reader the recorded clip's duration, size
 * and, unless frameless is set, a frame; the static helpers are shared with the other message
 * tests.
 */
package com.cyvaza.wt.ui.activities.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.events.RecordVideoFragmentEvent;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video message recorded in the chat's recorder reaches the other account. */
@RunWith(RobolectricTestRunner.class)
public class MessageRecordVideoTest {

    @Rule
    public final Backend backend = new Backend();

    /** The host's media reader reads no clip: tell it the recorded one's length, size and a frame. */
    @Subscribe(priority = 1)
    public void onRecorded(RecordVideoFragmentEvent event) {
        // Only events with action 5 are described; priority 1 makes EventBus call this before
        // subscribers of default priority, so the metadata is in place when they handle the event.
        if (event.getAction() == 5) {
            describe(event.getFilePath(), !frameless);
        }
    }

    /**
     * Set by aClipWithoutAFrameIsSentToo before it runs the shared test body; while true,
     * onRecorded registers no frame.
     */
    private boolean frameless;

    /** Gives the host's media reader the clip's length, size and a frame. */
    static void describe(String clip) {
        // Other tests always register a frame along with the metadata.
        describe(clip, true);
    }

    static void describe(String clip, boolean withFrame) {
        // The metadata is keyed by the path string, so it must be the same path the app later
        // hands to MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        if (!withFrame) {
            return;
        }
        // The frame is registered at 1,000,000 microseconds, which is half of the 2000 ms
        // duration.
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ShadowMediaMetadataRetriever.addFrame(clip, 1000000L, frame); // its middle
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    static void touch(View view, int action) {
        // Down time and event time are equal; the touch lands at the view's centre, which is 0,0
        // if the view was never laid out.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    static void waitMs(int millis) {
        // Moves the paused main looper's clock forward and runs the tasks that fall due, without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages of the conversation, oldest first. */
    static List<TIMMessage> messages(TIMConversation conversation) throws Exception {
        List<TIMMessage> out = new ArrayList<>();
        // A one-element array lets the callback set a flag that the waiting lambda can read.
        boolean[] done = new boolean[1];
        // Asks for at most 100 messages, so only the 100 that the SDK returns are kept.
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage m : list) {
                    // Putting each message at the front reverses the order in which the SDK lists
                    // them.
                    out.add(0, m);
                }
                done[0] = true;
            }
        });
        Screens.waitFor("the messages", () -> done[0]);
        return out;
    }

    @Test
    public void recordedVideoReachesTheOtherAccount() throws Exception {
        Account me = Screens.registered(backend.store(), "13800000001", "secret1");
        Account friend = Screens.registered(backend.store(), "13800000002", "secret2");
        RelationRoutes.makeFriends(backend.store(), me.uid, friend.uid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImManagerTest.imLogin(backend.store(), me);
        EventBus.getDefault().register(this);

        // The conversation type and the friend's imid tell the recorder where to send the clip.
        MessageRecordVideoActivity recorder = Screens.open(MessageRecordVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageRecordVideoActivity.class)
                        .putExtra(MessageRecordVideoActivity.INTENT_CONVERSATION_TYPE, TIMConversationType.C2C)
                        .putExtra(MessageRecordVideoActivity.INTENT_CONVERSATION_IMID, friend.imid));
        // One second of looper time lets the recorder start before its button is touched.
        waitMs(1000);
        View record = recorder.findViewById(R.id.video_record_button);
        // A real sleep, unlike waitMs, so wall-clock time passes as well.
        Thread.sleep(600);
        touch(record, MotionEvent.ACTION_DOWN);
        // Held for two seconds, matching the 2000 ms duration that describe reports.
        waitMs(2000);
        touch(record, MotionEvent.ACTION_UP);
        Intent preview = Screens.waitForStarted();
        assertEquals(PreviewVideoMessageActivity.class.getName(), preview.getComponent().getClassName());
        PreviewVideoMessageActivity send = Screens.open(PreviewVideoMessageActivity.class, preview);
        Screens.click(send, R.id.send_video);
        // After the send, both the recorder and the preview are finishing.
        assertTrue(recorder.isFinishing() && send.isFinishing());
        TIMConversation out = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        Screens.waitFor("sent", () -> {
            List<TIMMessage> sent = messages(out);
            // Only one message is expected, so index 0 is both the oldest and the newest.
            return !sent.isEmpty() && sent.get(0).status() == TIMMessageStatus.SendSucc;
        });

        // From here the IM login is the friend's, so my side is checked before this call.
        ImManagerTest.imLogin(backend.store(), friend);
        TIMConversation in = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.imid);
        Screens.waitFor("the video at the friend", () -> in.getUnreadMessageNum() == 1);
        TIMMessage received = messages(in).get(0);
        assertEquals(TIMElemType.Video, received.getElement(0).getType());
        // The video element carries video info, including when no frame was registered.
        assertTrue(((TIMVideoElem) received.getElement(0)).getVideoInfo() != null);
    }

    /** A clip no frame can be read from is sent all the same. */
    @Test
    public void aClipWithoutAFrameIsSentToo() throws Exception {
        // The same path with frameless set, so onRecorded registers the clip without a frame.
        frameless = true;
        recordedVideoReachesTheOtherAccount();
    }
}
