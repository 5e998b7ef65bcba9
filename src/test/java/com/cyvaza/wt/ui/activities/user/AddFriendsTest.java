/*
 * Exercises the add-friends hub and the search and recommendation screens it leads to, with three
 * accounts registered in the `Backend` store. Each test logs in before touching a screen or the
 * repository, because both act as the logged-in account. `ask` sends requests through the app's
 * repository and waits for each one to complete. Screens are driven by clicks and typed text, and
 * outcomes are checked in the store through `RelationRoutes`, polled with `waitFor` because
 * results arrive asynchronously.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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

import unnamed.UserRepository;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.ui.activities.user.FriendListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Search, recommendations, and the requests on the add-friends screen. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Store store;
    private Account a;
    private Account b;
    private Account c;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = backend.store();
        a = registered(store, "13700000021", "secret1");
        b = registered(store, "13700000022", "secret2");
        c = registered(store, "13700000023", "secret3");
        // The search and the row lookups below find b by this nickname; "ver st" is the partial
        // query used against it.
        b.nickname = "riverstone";
    }

    /** from asks to, through the app's own repository. */
    private void ask(Account from, Account to) {
        logIn(store, from);
        // Blocking on the first emission makes the request finish before the next call logs in as
        // someone else.
        UserRepository.applyFriend(to.uid).toBlocking().first();
    }

    private AddNewFriendActivity addFriends(Account me) {
        logIn(store, me);
        return open(AddNewFriendActivity.class, new Intent(app, AddNewFriendActivity.class));
    }

    /**
     * Sets the text and fires the keyboard's search action, which is what starts a search on this
     * screen.
     */
    private static void search(UserSearchActivity screen, String words) {
        EditText input = screen.findViewById(R.id.search_edt);
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void searchFindsAUserByPartOfTheNameAndAsksThem() throws Exception {
        AddNewFriendActivity hub = addFriends(a);
        click(hub, R.id.search);
        UserSearchActivity screen = openNext(UserSearchActivity.class);
        RecyclerView results = screen.findViewById(R.id.recycler_view);

        // A blank query shows neither the loading view nor the no-result view.
        search(screen, "   ");
        assertFalse(screen.findViewById(R.id.loading_view).isShown());
        assertFalse(screen.findViewById(R.id.search_icon).isShown());

        // An unmatched query shows the no-data text in the search icon view.
        search(screen, "nobody here");
        waitFor("no result", () -> screen.findViewById(R.id.search_icon).isShown());
        assertEquals(app.getString(R.string.android_nodata_text), text(screen, R.id.search_icon));

        search(screen, "ver st");
        waitFor("B found", () -> row(results, b.nickname) != null);
        row(results, b.nickname).findViewById(R.id.btn_add_friend).performClick();
        // The stored relation from a to b must reach state 2, the value the test waits for after a
        // request is sent.
        waitFor("asked", () -> (Integer) RelationRoutes.relation(store, a, b).get("state") == 2);
        waitFor("row shows asked", () -> row(results, app.getString(R.string.already_send_friend_apply)) != null);

        // A long press offers to take the request back.
        row(results, b.nickname).performLongClick();
        waitFor("the relation dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.more) != null);
        // `more` opens the next dialog, whose `canclefriend` button withdraws the request and
        // brings the state back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.canclefriend).performClick();
        waitFor("request taken back", () -> (Integer) RelationRoutes.relation(store, a, b).get("state") == 0);
    }

    @Test
    public void aFriendOfAFriendIsRecommendedAndAsked() throws Exception {
        // a and c ask each other, and so do b and c. From a's side, b is then expected to be
        // offered and c not.
        ask(a, c);
        ask(c, a);
        ask(b, c);
        ask(c, b);
        logIn(store, a);
        FriendCommendActivity screen = open(FriendCommendActivity.class, new Intent(app, FriendCommendActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("B recommended", () -> row(list, b.nickname) != null);
        assertNull(row(list, c.nickname));
        row(list, b.nickname).findViewById(R.id.btn_add_friend).performClick();
        waitFor("asked", () -> (Integer) RelationRoutes.relation(store, a, b).get("state") == 2);
    }

    @Test
    public void requestsOnTheAddFriendsScreenAreAcceptedOrIgnored() throws Exception {
        // Two pending requests to a; the first is accepted through `btn_add_friend` and the second
        // ignored through `btDelete`.
        ask(b, a);
        ask(c, a);
        AddNewFriendActivity hub = addFriends(a);
        RecyclerView list = hub.findViewById(R.id.recycler_view);
        waitFor("both requests", () -> row(list, b.nickname) != null && row(list, c.nickname) != null);

        row(list, b.nickname).findViewById(R.id.btn_add_friend).performClick();
        waitFor("accepted", () -> RelationRoutes.isFriend(store, a.uid, b.uid));

        row(list, c.nickname).findViewById(R.id.btDelete).performClick();
        waitFor("ignored", () -> row(list, c.nickname) == null);
        // Ignoring removes the row and leaves the relation at state 0 with no friendship.
        assertEquals(0, RelationRoutes.relation(store, a, c).get("state"));
        assertFalse(RelationRoutes.isFriend(store, a.uid, c.uid));
    }
}
