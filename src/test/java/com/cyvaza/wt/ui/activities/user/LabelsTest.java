/*
 * Covers the lifecycle of a friend label, starting from the visible-to screen, while logged in as
 * an account with three friends. A label is created from two chosen friends and a typed name,
 * renamed, given a third member through the member-adding screen, and deleted. After each step the
 * labels table in the `Backend` store is read again with `labels`. `openLabel` reaches a label's
 * edit screen through its row in the visible-to list. The shared row and toolbar helpers come from
 * `VideoSendActivityTest`.
 */
package com.cyvaza.wt.ui.activities.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.backend.VideoRoutes;
import com.cyvaza.wt.ui.activities.video.VideoNumberAddOrDeleteActivity;
import com.cyvaza.wt.ui.activities.video.VideoSelectVisibleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import static com.cyvaza.wt.ui.activities.video.VideoSendActivityTest.befriend;
import static com.cyvaza.wt.ui.activities.video.VideoSendActivityTest.clickRow;
import static com.cyvaza.wt.ui.activities.video.VideoSendActivityTest.clickToolbarButton;
import static com.cyvaza.wt.ui.activities.video.VideoSendActivityTest.row;
import static org.junit.Assert.assertEquals;

/** A label is made from chosen friends on the visible-to screen, renamed, given a member and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {

    @Rule
    public final Backend backend = new Backend();

    private Account anna;
    private Account bob;
    private Account carl;

    @Before
    public void setUp() {
        Store store = backend.store();
        Account me = Screens.registered(store, "13800000041", "secret1");
        anna = Screens.registered(store, "13800000042", "secret2");
        bob = Screens.registered(store, "13800000043", "secret3");
        carl = Screens.registered(store, "13800000044", "secret4");
        befriend(store, me, anna);
        befriend(store, me, bob);
        befriend(store, me, carl);
        Screens.logIn(store, me);
    }

    private Collection<VideoRoutes.Label> labels() {
        // Reads the table afresh on every call, so polled conditions see the latest stored labels.
        return backend.store().table("labels", VideoRoutes.Label.class).values();
    }

    private VideoSelectVisibleActivity openVisibleTo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSelectVisibleActivity.class);
        // This start mode opens the screen for choosing who can see a video, the screen that lists
        // labels and friends.
        intent.putExtra("intent_start_mode", VideoSelectVisibleActivity.START_MODE_VIDEO_VISIBLE);
        return Screens.open(VideoSelectVisibleActivity.class, intent);
    }

    /** The label's row on the visible-to screen, then its edit button. */
    private UserTagDetailActivity openLabel(String name) throws Exception {
        VideoSelectVisibleActivity pick = openVisibleTo();
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        Screens.waitFor("the label " + name, () -> {
            row(list, "x");
            // The first list child holds a nested list of labels; the wait holds until that nested
            // list exists and shows the named label.
            RecyclerView head = list.getChildAt(0).findViewById(R.id.recycler_view);
            return head != null && row(head, name) != null;
        });
        RecyclerView head = list.getChildAt(0).findViewById(R.id.recycler_view);
        // The row's edit button starts the label's detail screen, which `openNext` then opens.
        row(head, name).findViewById(R.id.edit).performClick();
        Screens.idle();
        return Screens.openNext(UserTagDetailActivity.class);
    }

    private static HashSet<Integer> set(Integer... uids) {
        return new HashSet<>(Arrays.asList(uids));
    }

    @Test
    public void aLabelIsCreatedRenamedGivenAMemberAndDeleted() throws Exception {
        VideoSelectVisibleActivity pick = openVisibleTo();
        clickRow(pick, R.id.recycler_view, anna.nickname);
        clickRow(pick, R.id.recycler_view, bob.nickname);
        clickToolbarButton(pick);
        // `save` in the dialog after the toolbar button leads to the naming screen for a new
        // label.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        Screens.idle();
        UserSaveTagActivity create = Screens.openNext(UserSaveTagActivity.class);
        Screens.type(create, R.id.save_tag, "同事");
        clickToolbarButton(create);
        Screens.waitFor("the new label", () -> labels().size() == 1);
        VideoRoutes.Label label = labels().iterator().next();
        assertEquals("同事", label.name);
        // Members are compared as sets, so their stored order does not matter.
        assertEquals(set(anna.uid, bob.uid), new HashSet<>(label.uids));

        UserTagDetailActivity detail = openLabel("同事");
        Screens.type(detail, R.id.save_tag, "朋友");
        clickToolbarButton(detail);
        // A final copy is needed because `detail` is reassigned later, and lambdas only capture
        // effectively final variables.
        final UserTagDetailActivity renamed = detail;
        Screens.waitFor("the new name", () -> "朋友".equals(labels().iterator().next().name) && renamed.isFinishing());

        detail = openLabel("朋友");
        RecyclerView members = detail.findViewById(R.id.recycler_view);
        members.getChildAt(2).performClick(); // the tiles: anna, bob, add, remove
        Screens.idle();
        VideoNumberAddOrDeleteActivity add = Screens.openNext(VideoNumberAddOrDeleteActivity.class);
        clickRow(add, R.id.recycler_view, carl.nickname);
        clickToolbarButton(add);
        // Confirming the added member finishes that screen and starts a fresh detail screen. Its
        // toolbar button then saves the label with the new member.
        Screens.waitFor("the label's screen again", () -> add.isFinishing());
        detail = Screens.openNext(UserTagDetailActivity.class);
        clickToolbarButton(detail);
        Screens.waitFor("the new member", () -> labels().iterator().next().uids.size() == 3);
        assertEquals(set(anna.uid, bob.uid, carl.uid), new HashSet<>(labels().iterator().next().uids));

        final UserTagDetailActivity deleted = openLabel("朋友");
        Screens.click(deleted, R.id.delete_label);
        // Deleting removes the only label and closes the detail screen.
        Screens.waitFor("the label deleted", () -> labels().isEmpty() && deleted.isFinishing());
    }
}
