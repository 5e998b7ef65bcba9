/*
 * Checks the friend-request, friend and blacklist screens for two registered accounts. Setup
 * happens through the app's repository, then each list is opened as the relevant user. `row` and
 * `collect` are shared with other test classes. Together they find a list row by matching the
 * whole text of any visible `TextView` in it. `list` logs in before opening a screen, because each
 * screen loads data for whoever is logged in. State changes are confirmed in the `Backend` store
 * with `waitFor`.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import unnamed.UserRepository;

import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Friends, requests made to me, and the blacklist, each read from its own list screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendListsTest {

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
        a = registered(store, "13700000011", "secret1");
        b = registered(store, "13700000012", "secret2");
    }

    /** The row of the list whose texts include the nickname, or null. */
    static View row(RecyclerView list, String nickname) {
        // Only attached children are searched, so rows scrolled off screen or not yet bound are
        // never found. The first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Matching compares whole texts, not parts, so "Bob" does not match a row reading "Bob
            // Smith".
            if (texts.contains(nickname)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static void collect(View view, List<String> texts) {
        // Hidden text views are skipped, and so are views inside hidden parents, so invisible
        // labels cannot match.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list (by its id) on the screen of the type, opened as me. */
    private RecyclerView list(Account me, Class<? extends Activity> type, int id) {
        // Logging in first makes the screen load that account's data.
        logIn(store, me);
        return open(type, new Intent(app, type)).findViewById(id);
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void acceptedRequestShowsInBothFriendListsAndDeletingDropsItFromBoth() throws Exception {
        logIn(store, a);
        UserRepository.applyFriend(b.uid).toBlocking().first();

        RecyclerView applies = list(b, UserNewFriendActivity.class, R.id.recycler_view);
        waitFor("A's request", () -> row(applies, a.nickname) != null);
        // Opening the request list marks the stored request as read.
        waitFor("marked read", () -> RelationRoutes.links(store, "friendApplies").get(0).read == 1);
        row(applies, a.nickname).findViewById(R.id.btn_add_friend).performClick();
        waitFor("accepted", () -> RelationRoutes.isFriend(store, a.uid, b.uid));

        RecyclerView listOfB = list(b, UserFriendActivity.class, R.id.my_friends_recyclerview);
        waitFor("A among B's friends", () -> row(listOfB, a.nickname) != null);

        RecyclerView listOfA = list(a, UserFriendActivity.class, R.id.my_friends_recyclerview);
        // a's list must show b, and must not show a itself.
        waitFor("B among A's friends", () -> row(listOfA, b.nickname) != null && row(listOfA, a.nickname) == null);
        row(listOfA, b.nickname).performLongClick();
        waitFor("the relation dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.more) != null);
        // The long-press dialog leads through `more`, then the delete entry, then the `ok`
        // confirmation; each tap is followed by idling so the next dialog exists.
        tap(ShadowDialog.getLatestDialog(), R.id.more);
        tap(ShadowDialog.getLatestDialog(), R.id.deletefriend);
        tap(ShadowDialog.getLatestDialog(), R.id.ok);
        waitFor("deleted", () -> !RelationRoutes.isFriend(store, a.uid, b.uid));
        waitFor("B gone from A's list", () -> row(listOfA, b.nickname) == null);

        RecyclerView listAgain = list(b, UserFriendActivity.class, R.id.my_friends_recyclerview);
        // One child remains and it is not a's row, which the test treats as b's list being empty.
        waitFor("B's list empty", () -> listAgain.getChildCount() == 1 && row(listAgain, a.nickname) == null);
    }

    @Test
    public void aBlacklistedUserIsListedAndRemovedThroughTheirProfile() throws Exception {
        logIn(store, a);
        // Blocks until the blacklist entry is stored, before the list opens.
        UserRepository.addToBlacklist(b.uid).toBlocking().first();

        RecyclerView list = list(a, UserAccountBlackNameActivity.class, R.id.recycler_view);
        waitFor("B listed", () -> row(list, b.nickname) != null);
        row(list, b.nickname).performClick();
        idle();
        OtherUserInfoActivity profile = openNext(OtherUserInfoActivity.class);
        waitFor("the profile", () -> b.nickname.equals(text(profile, R.id.user_name)));
        // The chat entry is hidden on the profile of a blacklisted user.
        assertFalse(profile.findViewById(R.id.chat_txt).isShown());
        profile.findViewById(R.id.blackToggle).performClick();
        // `blackToggle` takes b off the blacklist, which the store then no longer reports as
        // blocked.
        waitFor("removed", () -> !RelationRoutes.blocked(store, a.uid, b.uid, false));

        RecyclerView none = list(a, UserAccountBlackNameActivity.class, R.id.recycler_view);
        // An empty blacklist shows a row with the `no_blackname` text in place of entries.
        waitFor("empty", () -> row(none, app.getString(R.string.no_blackname)) != null);
        assertEquals(null, row(none, b.nickname));
    }
}
