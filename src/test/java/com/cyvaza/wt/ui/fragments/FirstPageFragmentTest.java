/*
 * Exercises the home feed page of the main screen against the test backend. Helper calls act over
 * HTTP as the logged-in account or as a second account to befriend, fetch storage keys and release
 * videos; the tests then open the feed and inspect its adapters, the intents it starts and its
 * dialogs. Uploads are started by sending the "fileupload" broadcast, and the backend's own list
 * endpoints confirm what was released. Since replies arrive on other threads, settle alternates
 * looper idles with real sleeps. An account is logged in before each test and the main screen is
 * closed after it.
 */
package com.cyvaza.wt.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.data.bo.video.VideoDetailInfoWrapEntity;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.video.VideoPlayerActivity;
import com.cyvaza.wt.ui.adapters.UserVideoListAdapter;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.TokenPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed lists the videos friends released through the backend. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    /**
     * Test backend for each test; accounts are added to its store and every HTTP call goes to its
     * url.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Closes the main screen so no page of it outlives the test.
     */
    @After
    public void close() {
        Screens.closeMain();
    }

    /**
     * One client shared by every call made through the call helper.
     */
    private final OkHttpClient http = new OkHttpClient();
    private Account me;
    /**
     * Token of the logged-in account, so calls made as me use the same token the app holds.
     */
    private String myToken;

    @Before
    public void logIn() {
        me = backend.store().addAccount("86", "13800000003", "secret3");
        me.nickname = "me";
        Screens.logIn(backend.store(), me);
        // Read after Screens.logIn, so it is the token of the account just logged in.
        myToken = new TokenPrefs(RuntimeEnvironment.getApplication()).getToken();
    }

    /** Calls the backend as the holder of token, the way the app does, and returns the payload. */
    private JsonObject call(String token, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // params are name and value pairs taken two at a time; an odd count makes params[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path).header("tokey", token).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // A reply whose R is not 1 fails the test at once with the path and body in the
            // message; callers receive only the D object.
            assertEquals(path + ": " + body, 1, body.get("R").getAsInt());
            return body.getAsJsonObject("D");
        }
    }

    /** A friend of mine records a clip: the backend hands out storage keys and the friend releases it. */
    private Account friendReleasesAVideo(String nickname) throws IOException {
        Account friend = backend.store().addAccount("86", "13900000009", "secret9");
        friend.nickname = nickname;
        String token = backend.store().issueToken(friend.uid);
        // Each side applies to the other, so the friendship is requested in both directions before
        // the friend's release.
        call(myToken, "relation/friend/apply", "uidfriend", String.valueOf(friend.uid));
        call(token, "relation/friend/apply", "uidfriend", String.valueOf(me.uid));
        release(token, "5");
        return friend;
    }

    /** Releases a clip of 3 s of the type as the holder of token, under storage keys the backend hands out. */
    private JsonObject release(String token, String type) throws IOException {
        // Asks for one jpg and one mp4 key; the data array is read in that order, cover key first,
        // clip key second, and the clip is released as 3 seconds long.
        JsonArray keys = call(token, "comm/storage_url", "ext", "[\"jpg\",\"mp4\"]").getAsJsonArray("data");
        return call(token, "video/release", "imageKey", keys.get(0).getAsJsonObject().get("key").getAsString(),
                "videoKey", keys.get(1).getAsJsonObject().get("key").getAsString(), "type", type, "time", "3");
    }

    /** The main screen turned to its feed page, once the feed has loaded. */
    private static MainActivity openFeed() throws InterruptedException {
        MainActivity main = Screens.openMain();
        // Switches to the feed tab, then settles so the feed's backend request has answered before
        // callers read the adapter.
        main.findViewById(R.id.video_dynamic_layout).performClick();
        settle();
        return main;
    }

    /** The feed's row of friends' videos (item type 2), or null. */
    private static FriendVideoListEntity friendsRow(MainActivity main) {
        // Scans the whole feed and keeps the last item of type 2, so with several such items the
        // later one wins; null when there is none.
        FriendVideoListEntity row = null;
        for (FriendVideoListEntity item : feed(main)) {
            if (item.getItemType() == 2) {
                row = item;
            }
        }
        return row;
    }

    private static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 50 ms sleep give about two seconds of real time for replies
        // from other threads to post to the main looper; the final idle runs what the last sleep
        // let in.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<FriendVideoListEntity> feed(MainActivity main) {
        // Reads the adapter's data directly, so items count even when their rows are off screen.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        return ((com.cyvaza.wt.ui.adapters.VideoListAdapter) list.getAdapter()).getData();
    }

    private static boolean showsText(View view, String text) {
        // Depth-first search for a shown TextView with exactly this text; contentEquals compares
        // characters, so styled text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsAVideoAFriendReleased() throws Exception {
        Account friend = friendReleasesAVideo("friend-b");
        MainActivity main = openFeed();

        FriendVideoListEntity row = friendsRow(main);
        assertEquals(friend.uid, row.getPlayList().get(0).getUserInfo().getUid());
        assertTrue(showsText(main.findViewById(R.id.swipe_target), "friend-b"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        // Scrolls to the last position so a footer, if there were one, would be laid out before it
        // is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.footer_search)); // no empty state with a friend's video

        rowView(main, row).performClick();
        // The player must be the very first started intent after the tap; any earlier one fails
        // the assertion.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void holdingAFriendsRowOpensTheRelationDialogThatBlacklistsThem() throws Exception {
        Account friend = friendReleasesAVideo("friend-d");
        MainActivity main = openFeed();
        FriendVideoListEntity row = friendsRow(main);

        // Long press on the row's photo, then settle so the relation dialog has shown and loaded.
        rowView(main, row).findViewById(R.id.iv_photo).performLongClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("friend-d", ((TextView) dialog.findViewById(R.id.user_name)).getText().toString());
        dialog.findViewById(R.id.more).performClick();
        // Each click opens a new dialog, so the latest one is fetched again: more, then
        // add-to-blacklist, then ok to confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.addblackname).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();

        // Checked through the backend, not the screen: exactly one blacklisted user, the friend.
        JsonArray blacklist = call(myToken, "relation/blacklist/list").getAsJsonArray("data");
        assertEquals(1, blacklist.size());
        assertEquals(friend.uid, blacklist.get(0).getAsJsonObject().get("uid").getAsInt());
    }

    @Test
    public void anExpiredVideoIsDroppedInsteadOfPlayed() throws Exception {
        friendReleasesAVideo("friend-c");
        MainActivity main = openFeed();
        FriendVideoListEntity row = friendsRow(main);
        // The video's lifetime ends while the feed is on screen.
        row.getPlayList().get(0).setExpireTime((int) (System.currentTimeMillis() / 1000 - 60));

        // Tapping the now-expired row must remove it from the feed data instead of starting
        // playback.
        rowView(main, row).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(feed(main).contains(row));
        Intent next;
        // Drains every started intent and fails if any names the player.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null && VideoPlayerActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void myOwnReleasedVideoIsListedUnderMyName() throws Exception {
        // Released as type 1 before the feed opens; the cid from the reply is matched against the
        // list shown.
        int cid = release(myToken, "1").getAsJsonObject("data").get("cid").getAsInt();
        MainActivity main = openFeed();

        assertTrue(main.findViewById(R.id.iv_my_video_list).isShown());
        // Tapping the update-time area opens my own video list.
        main.findViewById(R.id.update_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.user_video_list);
        List<VideoDetailInfoWrapEntity> shown = ((UserVideoListAdapter) mine.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals(cid, shown.get(0).getVideoDetailInfoEntity().getCid());
    }

    @Test
    public void aSentVideoUploadsFromMyRowAndIsReleased() throws Exception {
        MainActivity main = Screens.openMain();
        settle();
        File dir = main.getCacheDir();
        File clip = new File(dir, "sent.mp4");
        File cover = new File(dir, "sent.jpg");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        Files.write(cover.toPath(), new byte[]{1, 2, 3});

        // VideoSendActivity hands a sent video to the main screen as a "fileupload" broadcast.
        Intent upload = new Intent("fileupload");
        upload.putExtra("fileuploadextra", new VideoEditSuccessToUpLoad(clip.getPath(), cover.getPath(),
                new VideoReleaseInfo(3, 1, "", "", "")));
        // Sent through the main screen's context, as a sent video would be.
        main.sendBroadcast(upload);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.video_dynamic_layout).performClick();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.user_video_list);
        // Read before settling: right after the broadcast the first item is in the uploading
        // state.
        assertEquals(2, ((UserVideoListAdapter) mine.getAdapter()).getData().get(0).getType()); // uploading
        settle();

        // After settling, the uploading item has become the single released one, and its cid
        // matches the only video the backend lists.
        List<VideoDetailInfoWrapEntity> shown = ((UserVideoListAdapter) mine.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0).getType()); // released
        JsonArray released = call(myToken, "video/list").getAsJsonArray("data");
        assertEquals(1, released.size());
        assertEquals(shown.get(0).getVideoDetailInfoEntity().getCid(), released.get(0).getAsJsonObject().get("cid").getAsInt());
    }

    @Test
    public void anUploadStartsThoughMyListWasFoldedBeforeItsStorageKeysCame() throws Exception {
        MainActivity main = openFeed();
        File clip = new File(main.getCacheDir(), "folded.mp4");
        File cover = new File(main.getCacheDir(), "folded.jpg");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Intent upload = new Intent("fileupload");
        upload.putExtra("fileuploadextra", new VideoEditSuccessToUpLoad(clip.getPath(), cover.getPath(),
                new VideoReleaseInfo(3, 1, "", "", "")));
        // While this thread holds the store's monitor, backend work that synchronizes on it waits,
        // so the broadcast and the fold both happen before any storage-key reply.
        synchronized (backend.store()) { // the backend answers once the list is folded
            main.sendBroadcast(upload);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.update_time_layout).performClick();
        }
        // The folded list shows no items, yet the upload must still finish once replies flow;
        // settle gives it time and the backend's list proves the release.
        assertTrue(((UserVideoListAdapter) ((RecyclerView) main.findViewById(R.id.user_video_list)).getAdapter()).getData().isEmpty());
        settle();

        assertEquals(1, call(myToken, "video/list").getAsJsonArray("data").size());
    }

    private static View rowView(MainActivity main, FriendVideoListEntity row) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        // Scrolls first so the row's view holder exists; for a row that is not laid out
        // findViewHolderForAdapterPosition returns null and the last line throws.
        int position = feed(main).indexOf(row) + 1; // after the header (my videos)
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen started from the main screen (a page's permission request aside). */
    private static String nextScreen(MainActivity main) {
        // Skips intents without a component; if none with a component remains, next is null and
        // the return throws NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutFriendsVideosTheFeedOffersToFindFriendsThenShowsMyFirstVideo() throws Exception {
        MainActivity main = openFeed();

        // The empty feed is the code's placeholder: a single "today's top" row and no video rows,
        // then the footer that leads to friends.
        assertEquals(1, feed(main).size());
        assertEquals(3, feed(main).get(0).getItemType());
        assertFalse(main.findViewById(R.id.iv_my_video_list).isShown());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.footer_search).isShown());
        main.findViewById(R.id.footer_search).performClick();
        // Each footer button is checked by the screen it starts, read through nextScreen so
        // intents without a component are skipped.
        assertEquals(AddNewFriendActivity.class.getName(), nextScreen(main));
        main.findViewById(R.id.footer_nearby).performClick();
        assertEquals(NearbyWeTooActivity.class.getName(), nextScreen(main));

        // My first video arrives with a pull-to-refresh.
        release(myToken, "1");
        // Every FirstPageFragment among the main screen's fragments gets onRefresh, as a pull
        // would trigger; settle then waits for the reply.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FirstPageFragment) {
                ((FirstPageFragment) page).onRefresh();
            }
        }
        settle();
        // Back to the top so the header holding my video list icon is laid out before isShown is
        // checked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.iv_my_video_list).isShown());
    }

    @Test
    public void aFailedUploadIsRetriedFromItsRow() throws Exception {
        MainActivity main = Screens.openMain();
        settle();
        File clip = new File(main.getCacheDir(), "late.mp4");
        File cover = new File(main.getCacheDir(), "late.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // The clip is not there yet, so its upload fails.
        Intent upload = new Intent("fileupload");
        upload.putExtra("fileuploadextra", new VideoEditSuccessToUpLoad(clip.getPath(), cover.getPath(),
                new VideoReleaseInfo(3, 1, "", "", "")));
        main.sendBroadcast(upload);
        main.findViewById(R.id.video_dynamic_layout).performClick();
        settle();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.user_video_list);
        UserVideoListAdapter adapter = (UserVideoListAdapter) mine.getAdapter();
        // After the failed attempt the item is kept at the head of my list, with isUpload false.
        assertFalse(adapter.getData().get(0).isUpload());

        // Writing the clip now lets the retry find the file the first attempt lacked.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        // The row view at adapter position 1 holds the send text; its first ClickableSpan is the
        // retry, and its onClick is called directly.
        TextView send = (TextView) mine.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.send);
        Spanned failed = (Spanned) send.getText();
        failed.getSpans(0, failed.length(), ClickableSpan.class)[0].onClick(send); // "retry"
        settle();

        // The retry replaces rather than adds: one item, now released, and exactly one video in
        // the backend.
        assertEquals(1, adapter.getData().size());
        assertEquals(1, adapter.getData().get(0).getType()); // released
        assertEquals(1, call(myToken, "video/list").getAsJsonArray("data").size());
    }
}
