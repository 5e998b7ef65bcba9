/*
 * Tests the first-login contact flow with a fake phone book registered under the contacts
 * authority. `firstLogin` logs in by phone and returns the next intent, which must be the guide
 * screen. In the first test the contacts permission is already granted, so continuing uploads both
 * phone-book rows and opens the contact-friend list. That list shows Bob, a registered user
 * matched by number, and Carol, a plain contact. Bob is then asked, Carol is found by letters of
 * her name, and Carol is invited by SMS. In the second test the permission is not granted, so
 * continuing asks for it, and a denial leads to the main screen.
 */
package com.cyvaza.wt.ui.activities.user;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;
import com.cyvaza.wt.ui.activities.account.MobileLoginActivity;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.yokeyword.indexablerv.IndexableLayout;
import unnamed.AppInstallPrefs;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.Screens.waitForStarted;
import static com.cyvaza.wt.ui.activities.user.FriendListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** After a first login the phone book is uploaded, matched to users, and friends are asked or invited. */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendsTest {

    @Rule
    public final Backend backend = new Backend();

    /** The device's phone book: one phone row per contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Columns are lookup key, display name, number. Bob's dashed number has the same digits as
         * the mobile registered for `bob`. Carol's spaced number reappears without spaces as
         * `smsto:13911112222`.
         */
        static final Object[][] ROWS = {
                {"k1", "Bob", "137-0000-0052"},
                {"k2", "Carol", "139 1111 2222"},
        };

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments, order and URI are ignored, so every query returns both rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A requested `LOOKUP_KEY` column gets the key, `NUMBER` gets the number, and
                    // any other column gets the name. For example, {`LOOKUP_KEY`, `DISPLAY_NAME`,
                    // `NUMBER`} yields {"k1", "Bob", "137-0000-0052"}.
                    values[i] = ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY.equals(projection[i]) ? row[0]
                            : ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[2] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void firstLoginUploadsThePhoneBookAndOffersItsUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under `ContactsContract.AUTHORITY` routes the app's contact queries to
        // `PhoneBook`.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // With the permission granted up front, continuing reads the contacts directly instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Store store = backend.store();
        // The session is cleared so that the login below goes through the login screens.
        loggedOut();
        Account me = registered(store, "13700000051", "secret1");
        Account bob = registered(store, "13700000052", "secret2");
        Intent guideIntent = firstLogin(app, me);
        assertEquals(FirstLoginGuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());

        FirstLoginGuidePageActivity guide = open(FirstLoginGuidePageActivity.class, guideIntent);
        click(guide, R.id.btn_continue);
        Intent next = waitForStarted();
        assertEquals(FirstLoginAddContactFriendActivity.class.getName(), next.getComponent().getClassName());
        // One stored contact per phone-book row.
        assertEquals(2, store.list("contacts", RelationRoutes.Contact.class).size());

        FirstLoginAddContactFriendActivity contacts = open(FirstLoginAddContactFriendActivity.class, next);
        RecyclerView list = ((IndexableLayout) contacts.findViewById(R.id.indexableLayout)).getRecyclerView();
        // The list shows a second after it is filled.
        waitFor("Bob the user and Carol the contact", () -> {
            // Each poll advances the main looper by one second before checking the rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return row(list, bob.nickname) != null && row(list, "Carol") != null;
        });
        // "Crl" is not a substring of "Carol"; she is expected to be found from those letters of
        // her name, with Bob left out.
        type(contacts, R.id.search_edt, "Crl");
        RecyclerView found = contacts.findViewById(R.id.recy);
        waitFor("Carol found by letters of her name", () -> found.isShown() && row(found, "Carol") != null && row(found, bob.nickname) == null);
        // A single space counts as no query and hides the results list.
        type(contacts, R.id.search_edt, " ");
        waitFor("the search closed", () -> !found.isShown());

        row(list, bob.nickname).findViewById(R.id.btn_add_friend).performClick();
        waitFor("Bob asked", () -> (Integer) RelationRoutes.relation(store, me, bob).get("state") == 2);

        // Carol has no account, so her row's action button opens the invite dialog rather than
        // sending a request.
        row(list, "Carol").findViewById(R.id.contact_btn_action).performClick();
        waitFor("the invite text", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && app.getString(R.string.send_invite_message).contentEquals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Confirming the dialog starts an SMS compose intent addressed to Carol's number with its
        // spaces removed.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911112222", sms.getDataString());
    }

    /** Continue, then no to the phone book: the main screen follows, as after skip. */
    @Test
    public void deniedPhoneBookGoesOnToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.store();
        loggedOut();
        Account me = registered(store, "13700000051", "secret1");
        FirstLoginGuidePageActivity guide = open(FirstLoginGuidePageActivity.class, firstLogin(app, me));
        click(guide, R.id.btn_continue);
        // Without a grant, continuing starts the runtime-permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        // The denial is delivered by hand, since Robolectric does not answer the request.
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Logs in by phone for the first time (password "secret1"); returns the intent of the next screen. */
    private static Intent firstLogin(Application app, Account me) throws Exception {
        // The login count is set to zero before logging in, so this login is handled as a first
        // one.
        me.logins = 0;
        // Storing the mobile beforehand means only the password has to be typed on the phone-login
        // screen.
        AppInstallPrefs.getInstance(app).setLoginMobile(me.mobile);
        LoginRegisterActivity entry = open(LoginRegisterActivity.class, LoginRegisterActivity.newIntent(app));
        click(entry, R.id.login_phone);
        MobileLoginActivity login = openNext(MobileLoginActivity.class);
        type(login, R.id.password, "secret1");
        click(login, R.id.login);
        return waitForStarted();
    }
}
