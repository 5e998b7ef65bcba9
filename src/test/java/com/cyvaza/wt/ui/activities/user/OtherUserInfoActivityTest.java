/*
 * Drives another user's profile screen under Robolectric against the in-process backend from the
 * Backend rule, using two accounts a and b that setUp registers before each test. Each scenario
 * works the same way. It logs in as one account through profile, opens the other account's profile
 * by uid and waits for the nickname. It then clicks a relation control and waits for the view the
 * new relation reveals. Finally it reads the stored relation through RelationRoutes, so every step
 * checks both the screen and the store.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's profile, and the relation actions it sends, between two accounts. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {

    /**
     * JUnit only applies a rule held in a public field, and it must start before setUp reads the
     * store from it.
     */
    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Store store;
    private Account a;
    private Account b;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = backend.store();
        a = registered(store, "13700000001", "secret1");
        b = registered(store, "13700000002", "secret2");
    }

    /** The profile of other, opened by uid as the account me, once its relation is shown. */
    private OtherUserInfoActivity profile(Account me, Account other) throws Exception {
        // Logging in before opening makes the screen load as me, so calling profile(b, a) after
        // profile(a, b) is how a test acts from the other side.
        logIn(store, me);
        OtherUserInfoActivity screen = open(OtherUserInfoActivity.class,
                new Intent(app, OtherUserInfoActivity.class).putExtra("uid", other.uid));
        // Waiting for the nickname means the profile has answered from the backend before any
        // button check, so visibility is judged on the loaded screen.
        waitFor("the profile", () -> other.nickname.equals(text(screen, R.id.user_name)));
        return screen;
    }

    private static boolean shown(OtherUserInfoActivity screen, int id) {
        // isShown is true only when the view and every ancestor are visible, so a button inside a
        // hidden container counts as not shown.
        return screen.findViewById(id).isShown();
    }

    private static void confirm() {
        // This takes the latest dialog Robolectric recorded, so confirm must come right after the
        // action that opened the confirmation; idling afterwards lets the request and the screen
        // update run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void requestAcceptAndDeleteEachReachTheirOwnEndpoint() throws Exception {
        OtherUserInfoActivity ofB = profile(a, b);
        assertTrue(shown(ofB, R.id.activite_add_friend));
        click(ofB, R.id.activite_add_friend);
        waitFor("request sent", () -> shown(ofB, R.id.cancle_add));
        // After a's request, the record read from b toward a holds state 3; the next test shows
        // the same record back at 0 once the request is withdrawn.
        assertEquals(3, RelationRoutes.relation(store, b, a).get("state"));

        // Seen as b, a's profile offers add_friend rather than activite_add_friend; clicking it
        // makes the two uids friends and reveals chat and delete.
        OtherUserInfoActivity ofA = profile(b, a);
        assertTrue(shown(ofA, R.id.add_friend));
        click(ofA, R.id.add_friend);
        waitFor("request accepted", () -> shown(ofA, R.id.delete_friend));
        assertTrue(RelationRoutes.isFriend(store, a.uid, b.uid));
        assertTrue(shown(ofA, R.id.chat_txt));

        OtherUserInfoActivity again = profile(a, b);
        click(again, R.id.delete_friend);
        // Deleting asks for confirmation, so the screen only returns to the add button after
        // confirm.
        confirm();
        waitFor("friend deleted", () -> shown(again, R.id.activite_add_friend));
        assertFalse(RelationRoutes.isFriend(store, a.uid, b.uid));
    }

    @Test
    public void cancellingARequestWithdrawsIt() throws Exception {
        OtherUserInfoActivity ofB = profile(a, b);
        click(ofB, R.id.activite_add_friend);
        waitFor("request sent", () -> shown(ofB, R.id.cancle_add));
        click(ofB, R.id.cancle_add);
        waitFor("request withdrawn", () -> shown(ofB, R.id.activite_add_friend));
        assertEquals(0, RelationRoutes.relation(store, b, a).get("state"));
    }

    @Test
    public void reportingShieldingAndBlacklistingAFriend() throws Exception {
        OtherUserInfoActivity ofB = profile(a, b);
        click(ofB, R.id.activite_add_friend);
        waitFor("request sent", () -> shown(ofB, R.id.cancle_add));
        OtherUserInfoActivity ofA = profile(b, a);
        click(ofA, R.id.add_friend);
        // This waits on the store instead of the screen, since only the friendship matters for
        // what follows.
        waitFor("friends", () -> RelationRoutes.isFriend(store, a.uid, b.uid));

        OtherUserInfoActivity screen = profile(a, b);
        assertTrue(shown(screen, R.id.chat_txt));
        click(screen, R.id.addgroupreport);
        // The wait makes sure the reasons list is the newest dialog before it is read; choosing
        // position 0 adds exactly one userReports link.
        waitFor("the reasons", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        reasons.performItemClick(null, 0, 0);
        waitFor("reported", () -> RelationRoutes.links(store, "userReports").size() == 1);
        // Each toggle is clicked, idled so its confirmation appears, then confirmed; the last
        // argument of blocked selects shield when true and blacklist when false.
        screen.findViewById(R.id.shieldToggle).performClick();
        idle();
        confirm();
        waitFor("shielded", () -> RelationRoutes.blocked(store, a.uid, b.uid, true));

        screen.findViewById(R.id.blackToggle).performClick();
        idle();
        confirm();
        waitFor("blacklisted", () -> RelationRoutes.blocked(store, a.uid, b.uid, false));
        // Blacklisting hides chat, but delete stays shown, so the friendship itself remains.
        waitFor("chat hidden", () -> !shown(screen, R.id.chat_txt));
        assertTrue(shown(screen, R.id.delete_friend));

        // Switching a toggle off passes its wait on the click alone, with no confirm.
        screen.findViewById(R.id.blackToggle).performClick();
        waitFor("off the blacklist", () -> !RelationRoutes.blocked(store, a.uid, b.uid, false));
        screen.findViewById(R.id.shieldToggle).performClick();
        waitFor("unshielded", () -> !RelationRoutes.blocked(store, a.uid, b.uid, true));
    }
}
