/*
 * Robolectric tests run the send-video flow from VideoEditActivity into VideoSendActivity with
 * three registered accounts, me and my friends anna and bob, and check who gets the result. One
 * test reads each friend's status/list feed over HTTP, another catches the fileupload broadcast to
 * read the VideoReleaseInfo it carries, and the last checks that with my videos off nothing is
 * sent until a chat is chosen, after which the chat screen starts for that friend. The list
 * helpers measure and lay out a RecyclerView before searching its attached rows. befriend,
 * clickRow, row and clickToolbarButton are public static, so other test classes can call them.
 */
package com.cyvaza.wt.ui.activities.video;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video sent "visible to" one friend is uploaded, released, and listed in that friend's feed only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSendActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Only the first test starts MainActivity; elsewhere it stays null and tearDown skips it.
     */
    private ActivityController<MainActivity> main;
    private Account me;
    private Account anna;
    private Account bob;

    @Before
    public void setUp() {
        Store store = backend.store();
        me = Screens.registered(store, "13800000031", "secret1");
        anna = Screens.registered(store, "13800000032", "secret2");
        bob = Screens.registered(store, "13800000033", "secret3");
        befriend(store, me, anna);
        befriend(store, me, bob);
        Screens.logIn(store, me);
        // Camera, audio and storage permissions are granted in the Robolectric application before
        // any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /**
     * Writes a friendship straight into the store's friends links with the smaller uid as from and
     * the larger as to; uids 7 and 3 give from 3, to 7, whichever account is passed first.
     */
    public static void befriend(Store store, Account a, Account b) {
        RelationRoutes.Link link = new RelationRoutes.Link();
        link.from = Math.min(a.uid, b.uid);
        link.to = Math.max(a.uid, b.uid);
        RelationRoutes.links(store, "friends").add(link);
    }

    /** The uids whose videos the account's feed (status/list) lists. */
    private List<Integer> feedOf(Account account) throws Exception {
        // Posts an empty form to status/list, with a freshly issued token for the account in the
        // tokey header.
        Request request = new Request.Builder().url(backend.url() + "status/list")
                .header("tokey", backend.store().issueToken(account.uid)).post(new FormBody.Builder().build()).build();
        List<Integer> owners = new ArrayList<>();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Each uid is read from a row's userInfo under D.data; an empty array gives an empty
            // list, which the tests read as nothing listed.
            JsonArray rows = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("D").getAsJsonArray("data");
            for (JsonElement row : rows) {
                owners.add(row.getAsJsonObject().getAsJsonObject("userInfo").get("uid").getAsInt());
            }
        }
        return owners;
    }

    /**
     * Waits until an attached row of the list shows text, then clicks that row or its first
     * clickable descendant and idles; find runs again after the wait to get the view to click.
     */
    public static void clickRow(Activity screen, int listId, String text) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        Screens.waitFor("a row " + text, () -> find(list, text) != null);
        find(list, text).performClick();
        Screens.idle();
    }

    /** The row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Measures the list at its current size and lays it out in place so rows for newly arrived
        // data are attached; only attached children are searched, not rows outside the list's
        // bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The clickable row of the list that shows the text. */
    private static View find(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // A row that is not clickable passes the click to its first clickable descendant,
                // depth-first, or null if it has none.
                return row.isClickable() ? row : firstClickable(row);
            }
        }
        return null;
    }

    /**
     * True if view is a TextView with exactly this text, or a ViewGroup with such a TextView
     * anywhere below it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first: the view itself if clickable, else the first clickable view found child by
     * child, else null.
     */
    private static View firstClickable(View view) {
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The toolbar button (send, save) that the screen adds beside its title. */
    public static void clickToolbarButton(Activity screen) {
        ((View) screen.findViewById(R.id.right_text).getParent()).performClick();
        Screens.idle();
    }

    @Test
    public void aVideoVisibleToOneFriendIsListedInThatFriendsFeedOnly() throws Exception {
        // The main activity is set up first; tearDown closes it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        VideoEditActivity editor = VideoEditActivityTest.openEditor(VideoEditActivityTest.clip());
        Screens.click(editor, R.id.send);
        VideoSendActivity send = Screens.open(VideoSendActivity.class, Screens.waitForStarted());
        clickRow(send, R.id.recycler_view, bob.nickname); // the friends are offered as recipients
        clickRow(send, R.id.recycler_view, bob.nickname);

        // The visibility options, then the range option, open the friend picker.
        Screens.click(send, R.id.public_layout);
        Screens.click(send, R.id.range_layout);
        VideoSelectVisibleActivity pick = Screens.openNext(VideoSelectVisibleActivity.class);
        clickRow(pick, R.id.recycler_view, anna.nickname);
        clickToolbarButton(pick);
        // The picker's toolbar button closes it.
        assertTrue(pick.isFinishing());

        clickToolbarButton(send);
        Screens.waitFor("the release", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen sends after 300 ms
            return !feedOf(anna).isEmpty();
        });
        // anna's feed must list exactly one video, mine, while bob's stays empty.
        assertEquals(java.util.Collections.singletonList(me.uid), feedOf(anna));
        assertTrue(feedOf(bob).isEmpty());
    }

    /**
     * Shared start for the last two tests: open the editor on the sample clip, press send and open
     * the screen that intent starts.
     */
    private VideoSendActivity openSendScreen() throws Exception {
        VideoEditActivity editor = VideoEditActivityTest.openEditor(VideoEditActivityTest.clip());
        Screens.click(editor, R.id.send);
        return Screens.open(VideoSendActivity.class, Screens.waitForStarted());
    }

    @Test
    public void hiddenFromAFriendIsReleasedAsTypeFourNamingThatFriend() throws Exception {
        // One-element array, so the receiver's callback can hand the intent to the test.
        final Intent[] upload = new Intent[1];
        // Registered before the send screen opens, so a fileupload broadcast from it is caught.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                upload[0] = intent;
            }
        }, new IntentFilter("fileupload"));
        VideoSendActivity send = openSendScreen();
        Screens.click(send, R.id.public_layout);
        Screens.click(send, R.id.not_range_layout);
        VideoSelectVisibleActivity pick = Screens.openNext(VideoSelectVisibleActivity.class);
        clickRow(pick, R.id.recycler_view, bob.nickname);
        clickToolbarButton(pick);

        clickToolbarButton(send);
        Screens.waitFor("the upload", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return upload[0] != null;
        });
        // The broadcast carries a VideoEditSuccessToUpLoad under fileuploadextra; its release info
        // holds the type and the chosen friends' uids as a bracketed list, so bob's uid 12 would
        // read [12].
        VideoReleaseInfo release = ((VideoEditSuccessToUpLoad) upload[0].getSerializableExtra("fileuploadextra")).getVideoReleaseInfo();
        assertEquals(4, release.getType());
        assertEquals("[" + bob.uid + "]", release.getUidfriends());
    }

    @Test
    public void withMyVideosOffNothingIsSentUntilAChatIsChosen() throws Exception {
        VideoSendActivity send = openSendScreen();
        Screens.click(send, R.id.video_show_root); // not to my videos
        // With my videos off and no chat chosen, the send button starts disabled.
        assertFalse(send.findViewById(R.id.right_text).isEnabled());
        // Clicked anyway; no broadcast with the VideoEditAction action may have gone out so far.
        clickToolbarButton(send);
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("VideoEditAction", sent.getAction());
        }

        // Choosing anna as a chat enables send.
        clickRow(send, R.id.recycler_view, anna.nickname);
        assertTrue(send.findViewById(R.id.right_text).isEnabled());
        clickToolbarButton(send);
        Screens.waitFor("the chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return send.isFinishing();
        });
        // The next started intent is the chat screen, given anna's user info.
        Intent chat = Screens.nextStarted();
        assertEquals(ChatMesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(anna.uid, ((UserInfoEntity) chat.getSerializableExtra(ChatMesActivity.INTENT_CONVERSATION_USERINFO)).getUid());
    }
}
