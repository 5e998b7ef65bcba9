/*
 * Opens my own released clip from the feed's "my videos" list and checks three actions in the
 * player. A watermarked copy is saved, the share chooser opens and closes, and the clip is deleted
 * on the server. Setup releases one clip for each account through FriendVideos and keeps my clip's
 * cid. The feed's main screen is destroyed after each test. Deletion is checked from the friend's
 * side by asking the backend for the clip's URL before and after.
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.FileCacheUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My own video from the feed's "my videos": delete, download with watermark, share. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoPlayerActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private FriendVideos videos;
    private int cid;

    @Before
    public void iReleaseAVideo() throws Exception {
        videos = new FriendVideos(backend);
        // Both accounts release a clip of type "5"; only my clip's cid is kept for the checks.
        videos.release(videos.friendToken, "5");
        cid = videos.release(videos.myToken, "5");
    }

    @After
    public void close() {
        // Destroying the feed's main screen keeps a later test from finding it still alive.
        videos.closeFeed();
    }

    private UserVideoPlayerActivity open() throws Exception {
        ActivityController<MainActivity> feed = videos.openFeed();
        MainActivity main = feed.get();
        // The update_time_layout tap switches the feed to my videos; position 1 is my clip, past
        // the list header.
        main.findViewById(R.id.update_time_layout).performClick();
        Screens.idle();
        RecyclerView mine = (RecyclerView) main.findViewById(R.id.user_video_list);
        mine.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the list's header
        // The player is opened from the intent the feed started, and the test goes on only once it
        // is playing the downloaded video.
        UserVideoPlayerActivity player = FriendVideos.openStarted(feed, UserVideoPlayerActivity.class);
        FriendVideos.settle(() -> player.mVideoView.isPlaying());
        assertTrue("the downloaded video plays", player.mVideoView.isPlaying());
        return player;
    }

    private static File savedCopy() {
        // Returns the first file ending in "download.mp4", or null when listFiles gives null for a
        // missing folder or the folder holds no such file.
        File[] files = new File(FileCacheUtils.videoSaveDir).listFiles((dir, name) -> name.endsWith("download.mp4"));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Test
    public void downloadShareAndDeleteMyVideo() throws Exception {
        // Before deletion the friend can fetch exactly one URL for the cid.
        assertEquals(1, videos.call(videos.friendToken, "video/url", "cids", "[" + cid + "]").getAsJsonArray("data").size());
        UserVideoPlayerActivity player = open();

        Screens.click(player, R.id.download);
        // The watermarked copy is written beside the app's saved videos; the screen announces it.
        File[] saved = new File[1];
        // The one-element array carries the found file out of the lambda into the length check.
        Screens.waitFor("the saved copy", () -> (saved[0] = savedCopy()) != null);
        assertTrue(saved[0].length() > 0);

        Screens.click(player, R.id.share);
        // The share chooser is a MaterialDialog whose custom view is a grid of targets; after
        // tapping the first target and settling, the dialog must be closed.
        android.widget.GridView targets = (android.widget.GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        targets.getAdapter().getView(0, null, targets).performClick(); // WeChat: its stand-in never shares
        FriendVideos.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Delete asks for confirmation; its positive button removes the clip and closes the
        // player.
        Screens.click(player, R.id.delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitFor("the screen closed", player::isFinishing);
        // The same query made after deletion returns no URL.
        assertEquals(0, videos.call(videos.friendToken, "video/url", "cids", "[" + cid + "]").getAsJsonArray("data").size());
    }
}
