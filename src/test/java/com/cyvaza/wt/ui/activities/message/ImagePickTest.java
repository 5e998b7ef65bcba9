/*
 * Runs the chat's album from end to end under Robolectric. addImage and addVideo insert JPEG or
 * MP4 rows into the emulated media store and write matching files at the paths the store returns.
 * chatWithFriend registers two friends on the backend store, logs me into IM and opens the C2C
 * chat, and albumOfTwo taps the picture button and waits until the grid lists two items. Each test
 * picks items, sends them from a preview, and checks the SendImageEvent caught on the EventBus
 * and, through atFriend, what arrives on the friend's account. chatWithFriend registers the test
 * on the EventBus, and stopListening unregisters it after each test.
 */
package com.cyvaza.wt.ui.activities.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.ui.activities.video.VideoPreviewActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Images or a video put in the media store are picked from the chat's album, previewed, and reach the friend. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    /**
     * Holds the store that the accounts, the friendship and the IM logins below are written to.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each SendImageEvent posted while this test is registered, in arrival order; every sending
     * test expects exactly one after tapping send.
     */
    final List<SendImageEvent> sent = new ArrayList<>();
    /**
     * Set by chatWithFriend and read by atFriend, so atFriend only works after the chat has been
     * opened.
     */
    private Account me;
    private Account friend;
    /**
     * Kept so that stopListening can pause, stop and destroy the chat after each test.
     */
    private ActivityController<ChatMesActivity> chat;

    /**
     * EventBus's default thread mode delivers on the posting thread, so the event is already in
     * sent when the send click returns, as the assertions right after it assume.
     */
    @Subscribe
    public void onEvent(SendImageEvent event) {
        sent.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        chat.pause().stop().destroy(); // the next test's chat alone takes the events
    }

    /** A file of the type in the media store, with the other values; returns its path, whose folder is made. */
    private static String mediaFile(Uri table, String name, String type, ContentValues values) {
        // The caller's ContentValues is filled in place, so extra columns such as a video's
        // DURATION go into the same row.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, type);
        values.put(MediaStore.MediaColumns.SIZE, 1000);
        String path;
        // insert returns the new row's URI, and querying that URI for DATA reads back the file
        // path the store assigned to the row.
        try (Cursor c = resolver.query(resolver.insert(table, values), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The store only records the path, so its folder must exist before a FileOutputStream can
        // create the file there.
        new File(path).getParentFile().mkdirs();
        return path;
    }

    /** A JPEG in the media store; its file holds a small picture. Returns its path. */
    static String addImage(String name, int color) throws Exception {
        String path = mediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name, "image/jpeg", new ContentValues());
        // 40 by 30 pixels in one color, so the two images of a test differ only by color.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Real JPEG data at the store's path, so the album can decode a thumbnail from it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /** A two-second clip in the media store, described to the host's media reader. Returns its path. */
    static String addVideo(String name) throws Exception {
        ContentValues values = new ContentValues();
        // 2000 ms here is what pickedVideoReachesTheFriend expects the grid to show as 00:02.
        values.put(MediaStore.Video.Media.DURATION, 2000);
        String path = mediaFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, name, "video/mp4", values);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A thousand zero bytes, matching the SIZE column; they are not a playable video, so
            // describe registers the clip's metadata for this path.
            out.write(new byte[1000]);
        }
        MessageRecordVideoTest.describe(path);
        return path;
    }

    /** The album opened from my chat with my friend, showing the two items of the media store. */
    private ImageSelectFirstActivity albumOfTwo() throws Exception {
        // Opening the chat also registers this test on the EventBus; openNext then takes the
        // activity that the tap starts.
        Screens.click(chatWithFriend(), R.id.picture_selecting);
        ImageSelectFirstActivity grid = Screens.openNext(ImageSelectFirstActivity.class);
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // Items load asynchronously, so the test waits until the count is exactly the two rows in
        // the media store.
        Screens.waitFor("the two items", () -> list.getAdapter().getItemCount() == 2);
        // Laying out the list creates view holders for positions 0 and 1, which the tests fetch
        // with findViewHolderForAdapterPosition.
        ChatGroupTest.layOut(list);
        return grid;
    }

    /** Me, logged in to IM, in the chat with my friend. */
    private ChatMesActivity chatWithFriend() throws Exception {
        // Both accounts are made and made friends, but only me logs in to IM here; the friend logs
        // in later, in atFriend.
        me = Screens.registered(backend.store(), "13800000001", "secret1");
        friend = Screens.registered(backend.store(), "13800000002", "secret2");
        RelationRoutes.makeFriends(backend.store(), me.uid, friend.uid);
        ImManagerTest.imLogin(backend.store(), me);
        // Registered before the activity is built, so no SendImageEvent that the chat posts can be
        // missed.
        EventBus.getDefault().register(this);
        // setup() creates, starts and resumes the chat on the C2C conversation with the friend's
        // IM user.
        chat = Robolectric.buildActivity(ChatMesActivity.class, ChatMesActivity.getIntent(
                RuntimeEnvironment.getApplication(), TIMConversationType.C2C, ImManagerTest.user(friend), null, null, null))
                .setup();
        return chat.get();
    }

    /** Once my messages are sent, the friend's messages from me, read on the friend's account. */
    private List<TIMMessage> atFriend(int count) throws Exception {
        TIMConversation out = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        Screens.waitFor("sent", () -> {
            List<TIMMessage> sent = MessageRecordVideoTest.messages(out);
            // messages returns the oldest first, so index count - 1 is the newest; for two images,
            // count 2 waits for two messages with the one at index 1 sent.
            return sent.size() == count && sent.get(count - 1).status() == TIMMessageStatus.SendSucc;
        });
        // From here on TIMManager acts as the friend, so every check on my side has to come before
        // this call.
        ImManagerTest.imLogin(backend.store(), friend);
        TIMConversation in = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.imid);
        // An unread count equal to count shows that every sent message arrived and none has been
        // read yet.
        Screens.waitFor("my messages at the friend", () -> in.getUnreadMessageNum() == count);
        return MessageRecordVideoTest.messages(in);
    }

    @Test
    public void albumOfVideosAloneListsThem() throws Exception {
        // Only videos are in the store, and the grid must still list both of them.
        addVideo("one.mp4");
        addVideo("two.mp4");
        albumOfTwo();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closed
    }

    @Test
    public void pickedVideoReachesTheFriend() throws Exception {
        addImage("one.jpg", Color.RED);
        String clip = addVideo("clip.mp4");
        ImageSelectFirstActivity grid = albumOfTwo();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // The adapter's order is not assumed: the item whose video_time is visible is the video,
        // and only that one is clicked.
        for (int i = 0; i < 2; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.findViewById(R.id.video_time).getVisibility() == View.VISIBLE) {
                // The 2000 ms DURATION, shown as minutes and seconds.
                assertEquals("00:02", ((TextView) item.findViewById(R.id.video_time)).getText().toString());
                item.performClick();
            }
        }
        VideoPreviewActivity preview = Screens.openNext(VideoPreviewActivity.class);
        Screens.click(preview, R.id.sendText);

        assertEquals(1, sent.size());
        // The video send posts send type 2 with the clip's path from the store; the image test
        // expects type 1.
        assertEquals(2, sent.get(0).getSendType());
        assertEquals(clip, sent.get(0).getVideoPath());
        // After the send, both the album and the preview are closing.
        assertTrue(grid.isFinishing() && preview.isFinishing());
        // One message on the friend's side, and its first element is a video.
        assertEquals(TIMElemType.Video, atFriend(1).get(0).getElement(0).getType());
    }

    @Test
    public void twoPickedImagesReachTheFriendAsOriginals() throws Exception {
        String one = addImage("one.jpg", Color.RED);
        String two = addImage("two.jpg", Color.BLUE);
        ImageSelectFirstActivity grid = albumOfTwo();
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        // Both items are selected in order; idle then lets the send label update.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle();
        // The send label ends with the number of selected items, here 2.
        assertEquals("发送(2)", Screens.text(grid, R.id.sendImageText));

        Screens.click(grid, R.id.preview);
        ImageMulPreviewActivity preview = Screens.openNext(ImageMulPreviewActivity.class);
        assertEquals("发送(2)", Screens.text(preview, R.id.sendText));
        Screens.click(preview, R.id.choose_check); // send the originals
        Screens.click(preview, R.id.sendText);

        assertEquals(1, sent.size());
        SendImageEvent event = sent.get(0);
        // Images post send type 1, and the original flag follows the choose_check tap above.
        assertEquals(1, event.getSendType());
        assertTrue(event.isOriginal());
        // containsAll rather than equality, so the order of the result list does not matter.
        assertTrue(event.getResultList().containsAll(Arrays.asList(one, two)));
        assertTrue(grid.isFinishing() && preview.isFinishing());
        // The two images arrive as two separate messages, each holding an image element.
        for (TIMMessage got : atFriend(2)) {
            assertEquals(TIMElemType.Image, got.getElement(0).getType());
        }
    }
}
