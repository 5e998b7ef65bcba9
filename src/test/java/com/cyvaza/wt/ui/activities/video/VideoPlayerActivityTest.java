/*
 * Robolectric tests drive VideoPlayerActivity against the Backend rule, with the player reached
 * through the main feed's friends row after the friend has released a clip. Each test clicks,
 * types or long-presses on the player, then checks both what the backend stored (comment list,
 * wallets, transfers, IM messages, friend requests) and what the screen shows. The FriendVideos
 * helper in the videos field holds the two accounts, their tokens and the feed; the @After step
 * closes that feed. Tests that pause the Choreographer move time only through the settle calls,
 * and they destroy the player themselves before returning.
 */
package com.cyvaza.wt.ui.activities.video;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.ImRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.data.bo.video.TopVideoEntity;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity;
import com.google.gson.Gson;
import com.cyvaza.wt.data.bo.video.VideoCommentEntity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.adapters.VideoCommentAdapter;
import com.google.gson.JsonArray;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A friend's video from the feed: comments, likes and gifts reach the backend and the screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * JUnit runs this rule around each test; its store() is read and written directly, to seed
     * wallets and accounts and to check what the app's requests left behind.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Built on the rule's backend before each test; it carries me, friend, their tokens and the
     * feed activity that open() starts and close() shuts.
     */
    private FriendVideos videos;
    /**
     * Id returned for the friend's clip released in setup; storedComments() and the friend's
     * comment in the reply test are keyed by it.
     */
    private int cid;

    /**
     * Runs before every test, so each test starts with the friend's clip already released.
     */
    @Before
    public void friendReleasesAVideo() throws Exception {
        videos = new FriendVideos(backend);
        cid = videos.release(videos.friendToken, "5");
    }

    @After
    public void close() {
        videos.closeFeed();
    }

    /**
     * Goes through the main feed to the friend's row instead of building the player's intent by
     * hand, then settles until the video view reports playing, so callers get a player whose clip
     * is already downloaded and running.
     */
    private VideoPlayerActivity open() throws Exception {
        ActivityController<MainActivity> feed = videos.openFeed();
        VideoPlayerActivity player = FriendVideos.openFriendsRow(feed);
        FriendVideos.settle(() -> player.mVideoView.isPlaying());
        assertTrue("the downloaded clip plays", player.mVideoView.isPlaying());
        return player;
    }

    @Test
    public void aFriendsTwoClipsPlayOneAfterTheOther() throws Exception {
        // A second clip from the same friend gives the player one to turn to; which of the two
        // plays first isn't fixed, so the next one is worked out from the one that is playing.
        int second = videos.release(videos.friendToken, "5");
        // Robolectric moves its clock by a frame for each frame asked for, so the time-left animation carried
        // every clip to its end within one idle and the clips took turns without end; with frames paused the
        // clock moves only as the test lets it.
        ShadowChoreographer.setPaused(true);
        VideoPlayerActivity player = open();
        int first = player.mPlayerManager.getCurrentCid();
        // If the clip playing is cid, the next is second, otherwise cid.
        int next = first == cid ? second : cid;
        // Milliseconds left in the first clip, read before settling; for example a 3000 ms clip at
        // 400 ms leaves 2600, and the switch must not come sooner than that on the paused clock.
        int left = player.mVideoView.getDuration() - player.mVideoView.getCurrentPosition();
        assertTrue("the clip's time left " + left, left > 0);
        // With frames paused, SystemClock moves only as settle advances the looper, so the
        // difference below measures the time the first clip was given.
        long started = SystemClock.uptimeMillis();
        FriendVideos.settle(() -> player.mPlayerManager.getCurrentCid() == next && player.mVideoView.isPlaying());
        assertEquals(next, player.mPlayerManager.getCurrentCid());
        assertTrue("the next clip plays", player.mVideoView.isPlaying());
        assertTrue("the first played for its length", SystemClock.uptimeMillis() - started >= left);
        // Closed as a person leaves it: a player left open takes the next test's downloads and plays its two clips on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
    }

    @Test
    public void aClipThatArrivesWhileThePlayerIsAwayPlaysOnItsReturn() throws Exception {
        int second = videos.release(videos.friendToken, "5");
        ShadowChoreographer.setPaused(true);
        VideoPlayerActivity player = open();
        int next = player.mPlayerManager.getCurrentCid() == cid ? second : cid;
        // Settles only until the current cid changes, not until it plays, so the pause lands
        // before the next clip starts.
        FriendVideos.settle(() -> player.mPlayerManager.getCurrentCid() == next);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(player); // the next clip is still downloading
        // The download can finish while paused; the assertion then checks that it did not start
        // playback on its own.
        FriendVideos.settle();
        assertFalse("nothing plays behind another screen", player.mVideoView.isPlaying());
        // On resume the player must start the clip that arrived while it was paused.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(player);
        FriendVideos.settle(() -> player.mVideoView.isPlaying());
        assertEquals(next, player.mPlayerManager.getCurrentCid());
        assertTrue("the next clip plays", player.mVideoView.isPlaying());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(player);
    }

    /**
     * Lists the comments on cid from the backend with the friend's token and returns the data
     * array; a like also lands in this list, as the like test's count of two shows.
     */
    private JsonArray storedComments() throws Exception {
        return videos.call(videos.friendToken, "video/comment/list", "cid", String.valueOf(cid)).getAsJsonArray("data");
    }

    @Test
    public void aCommentAndALikeAreStoredAndShown() throws Exception {
        VideoPlayerActivity player = open();
        Screens.click(player, R.id.comment);
        Screens.type(player, R.id.input_edt, "好看");
        Screens.click(player, R.id.send);
        // Waits on the backend's copy, matched by its JSON text field, before looking at the
        // adapter.
        Screens.waitFor("the stored comment", () -> storedComments().toString().contains("\"text\":\"好看\""));
        // Reads the adapter's backing list rather than the bound rows, so the check does not
        // depend on layout.
        List<VideoCommentEntity> comments = ((VideoCommentAdapter) ((RecyclerView) player.findViewById(R.id.recycler_view)).getAdapter()).getData();
        VideoCommentEntity shown = comments.get(comments.size() - 1); // the newest comes last
        assertEquals("好看", shown.getText());
        // A sent comment clears the input.
        assertEquals("", Screens.text(player, R.id.input_edt));

        player.onBackPressed();
        Screens.click(player, R.id.like);
        // The shown like count must read 1, and the backend list then holds two entries: the
        // comment and the like.
        Screens.waitFor("the like shown", () -> "1".equals(Screens.text(player, R.id.like_num)));
        Screens.waitFor("the stored like", () -> storedComments().size() == 2);
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        VideoPlayerActivity player = open();
        Screens.click(player, R.id.comment);
        Screens.type(player, R.id.input_edt, "   ");
        Screens.click(player, R.id.send);
        // There is no change to wait for, so a plain settle comes before checking that nothing
        // reached the backend.
        FriendVideos.settle();
        assertEquals(0, storedComments().size());
        // A blank input is left as typed, not cleared as after a sent comment.
        assertEquals("   ", Screens.text(player, R.id.input_edt));
    }

    /**
     * Works on whichever dialog Robolectric saw shown last, which callers have waited for: it
     * clicks the first gift, idles, then clicks the view labelled 赠送 anywhere in the dialog's
     * window and idles again so the send's effects run.
     */
    private static void pickFirstGiftAndSend() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView gifts = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the gift
        // list must already have laid out position 0.
        gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gift_layout).performClick();
        Screens.idle();
        clickText(dialog.getWindow().getDecorView(), "赠送");
        Screens.idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns that
     * view's performClick result, so a match without a click listener gives false and the search
     * goes on to later siblings, and no match anywhere gives false.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aGiftMovesDiamondsToTheFriend() throws Exception {
        // My balance is set to 20 diamonds in the store before the player opens.
        backend.store().wallet(videos.me.uid).diamond = 20;
        VideoPlayerActivity player = open();
        Screens.click(player, R.id.gift);
        Screens.waitFor("the gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        pickFirstGiftAndSend();

        // mine is the store's wallet object polled in the wait, so the check only passes if the
        // store changes this same instance rather than replacing it.
        Store.Wallet mine = backend.store().wallet(videos.me.uid);
        // The first gift costs one diamond: 20 becomes 19, and the friend's received count becomes
        // 1.
        Screens.waitFor("the diamonds moved", () -> mine.diamond == 19);
        assertEquals(1, backend.store().wallet(videos.friend.uid).received);
        Screens.waitFor("the gift shown", () -> "V票:1".equals(Screens.text(player, R.id.gift_total)));
        assertEquals("送了鲜花", Screens.text(player, R.id.last_comment_content));
    }

    @Test
    public void tooFewDiamondsLeadToThePayScreen() throws Exception {
        // With no diamonds, sending the first gift must bring up a recharge dialog instead of
        // moving anything.
        backend.store().wallet(videos.me.uid).diamond = 0;
        VideoPlayerActivity player = open();
        Screens.click(player, R.id.gift);
        Screens.waitFor("the gift dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        pickFirstGiftAndSend();

        // The latest dialog is now the recharge prompt; its positive button leads on to the pay
        // screen.
        MaterialDialog recharge = (MaterialDialog) ShadowDialog.getLatestDialog();
        recharge.getActionButton(DialogAction.POSITIVE).performClick();
        // Started intents are drained until the pay screen's turns up, skipping others started on
        // the way; if none is found next ends as null and the test fails.
        Intent next = Screens.nextStarted();
        while (next != null && !UserAccountPayActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Screens.nextStarted();
        }
        assertEquals(UserAccountPayActivity.class.getName(), next.getComponent().getClassName());
        // No transfer is recorded, so the refused send moved nothing.
        assertEquals(0, backend.store().transfers().size());
    }

    @Test
    public void chatFromThePlayerGoesToTheOwner() throws Exception {
        VideoPlayerActivity player = open();
        Screens.waitFor("the chat entry", () -> player.findViewById(R.id.chat).getVisibility() == View.VISIBLE);
        Screens.click(player, R.id.chat);
        Screens.type(player, R.id.input_edt, "hello owner");
        Screens.click(player, R.id.send);
        Screens.waitFor("the message to the owner", () -> {
            // Streams the stored IM messages while holding the store's monitor; a match needs me
            // as sender, the friend as peer and the typed text in the body.
            synchronized (backend.store()) {
                return backend.store().list("im_messages", ImRoutes.ImMessage.class).stream().anyMatch(m -> videos.me.imid.equals(m.sender)
                        && videos.friend.imid.equals(m.peer) && m.body.contains("hello owner"));
            }
        });
        Screens.assertMessage(player, player.getString(R.string.video_im_send_success));
        // A chat message must not land among the video's comments.
        assertEquals(0, storedComments().size());
    }

    @Test
    public void aStrangersVideoFromTodaysTopAsksForFriendship() throws Exception {
        // A new account with no link to me, whose clip reaches me through status/top.
        Account stranger = backend.store().addAccount("86", "13900001111", "secret");
        videos.release(backend.store().issueToken(stranger.uid), "1");
        // Fetches the top entry with my token and parses it with Gson into the entity that the top
        // screen's intent takes.
        TopVideoEntity handed = new Gson().fromJson(videos.call(videos.myToken, "status/top").get("data"), TopVideoEntity.class);
        TopVideoNewActivity top = Screens.open(TopVideoNewActivity.class, TopVideoNewActivity.getIntent(RuntimeEnvironment.getApplication(), handed));
        Screens.click(top, R.id.first_photo);
        // The player is opened from the intent the top screen started.
        VideoPlayerActivity player = Screens.open(VideoPlayerActivity.class, Screens.waitForStarted());
        Screens.waitFor("the add-friend button", () -> player.findViewById(R.id.add_friend).getVisibility() == View.VISIBLE);
        Screens.click(player, R.id.add_friend);
        Screens.waitFor("the request sent", () -> player.findViewById(R.id.sended_add_friend).getVisibility() == View.VISIBLE);
        // Once the request is sent, the add button is gone and the sent marker shows.
        assertEquals(View.GONE, player.findViewById(R.id.add_friend).getVisibility());
        // The stranger's side is checked too: exactly one application in their apply list.
        JsonArray asked = videos.call(backend.store().issueToken(stranger.uid), "relation/friend/apply_my_list").getAsJsonArray("data");
        assertEquals(asked.toString(), 1, asked.size());
    }

    /**
     * Waits until a comment with exactly this text is in the adapter's list and its row is bound,
     * then returns the row's view; at is a one-element array so the lambda can store the index,
     * and the loop keeps the last match, so duplicate texts resolve to the newest row.
     */
    private static View commentRow(VideoPlayerActivity player, String text) throws Exception {
        RecyclerView list = (RecyclerView) player.findViewById(R.id.recycler_view);
        List<VideoCommentEntity> shown = ((VideoCommentAdapter) list.getAdapter()).getData();
        int[] at = {-1};
        Screens.waitFor("the comment " + text, () -> {
            for (int i = 0; i < shown.size(); i++) {
                at[0] = text.equals(shown.get(i).getText()) ? i : at[0];
            }
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        // The holder is looked up again after the wait, by the index found.
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /** The visible items of the comment menu, as its words. */
    private static String menuWords() {
        // Takes the last popup shown in the app and joins the texts of its visible children in
        // order with no separator, so copy and delete read as 复制删除; the content view must be a
        // ViewGroup and every visible child a TextView, or the casts throw.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        StringBuilder words = new StringBuilder();
        android.view.ViewGroup items = (android.view.ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getVisibility() == View.VISIBLE) {
                words.append(((TextView) items.getChildAt(i)).getText());
            }
        }
        return words.toString();
    }

    @Test
    public void aFriendsCommentIsRepliedToAndCopiedAndMyReplyDeleted() throws Exception {
        // The friend comments on cid through the backend before the player opens, so the list
        // starts with that one comment.
        videos.call(videos.friendToken, "video/comment/reply", "reply_id", String.valueOf(cid), "text", "first!", "reply_var_num", "0");
        VideoPlayerActivity player = open();
        Screens.click(player, R.id.comment);
        commentRow(player, "first!").performClick();
        // Tapping a comment sets the input's hint to 回复 followed by the commenter's nickname.
        assertEquals("回复 " + videos.friend.nickname, ((TextView) player.findViewById(R.id.input_edt)).getHint().toString());
        Screens.type(player, R.id.input_edt, "thanks");
        Screens.click(player, R.id.send);
        Screens.waitFor("the stored reply", () -> storedComments().toString().contains("\"text\":\"thanks\""));

        // Not mine, on a video not mine: copy only.
        commentRow(player, "first!").performLongClick();
        assertEquals("复制", menuWords());
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "复制");
        // Copy puts the comment text on the clipboard as the first item of the primary clip.
        assertEquals("first!", ((ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // My reply: copy and delete.
        Screens.waitFor("the reply's id", () -> ((VideoCommentAdapter) ((RecyclerView) player.findViewById(R.id.recycler_view))
                .getAdapter()).getData().stream().anyMatch(c -> "thanks".equals(c.getText()) && c.getCcid() > 0));
        // The long press comes only after the list holds the reply with a positive ccid.
        commentRow(player, "thanks").performLongClick();
        assertEquals("复制删除", menuWords());
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After the dialog's confirm, the backend list drops back to the friend's one comment, and
        // the adapter must drop the reply too.
        Screens.waitFor("the reply deleted", () -> storedComments().size() == 1);
        Screens.waitFor("the reply gone from the list", () -> ((VideoCommentAdapter) ((RecyclerView) player.findViewById(R.id.recycler_view))
                .getAdapter()).getData().stream().noneMatch(c -> "thanks".equals(c.getText())));
    }
}
