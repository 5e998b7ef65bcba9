/*
 * Tests two ways a logged-in settings screen sends the user back to login: the sign-out button
 * confirmed in its dialog, and a stored token the test backend does not know. setUp registers an
 * account and marks it logged in through the prefs. Each test puts a token in TokenPrefs and opens
 * the settings screen with the account's nickname. assertLoginScreenWithoutLogin then checks the
 * started intent and that the login flag and token were cleared.
 */
package com.cyvaza.wt.ui.activities.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.ui.activities.user.UserSettingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LoginPrefs;
import unnamed.TokenPrefs;
import unnamed.UserInfoPrefs;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing out in the settings, and a token the server no longer knows, both lead to login. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        loggedOut();
        // The account is registered in the backend store so the settings screen's calls refer to a
        // real uid.
        account = registered(backend.store(), "13600000001", "secret1");
        LoginPrefs.getInstance(app).setIsLogin(true);
        UserInfoPrefs.getInstance(app).setUid(account.uid);
    }

    private UserSettingActivity openSettings() {
        return open(UserSettingActivity.class, new Intent(app, UserSettingActivity.class)
                .putExtra(UserSettingActivity.NICKNAME, account.nickname));
    }

    /**
     * The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK, checked by masking the
     * flags. The stored token must be exactly the empty string afterwards, not just changed.
     */
    private void assertLoginScreenWithoutLogin(Intent next) {
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(LoginPrefs.getInstance(app).getIsLogin());
        assertEquals("", new TokenPrefs(app).getToken());
    }

    @Test
    public void signOutEndsTheLoginAndOpensTheLoginScreen() throws Exception {
        // A token issued by the store is one the server accepts, so the settings screen stays open
        // until the sign-out.
        String token = backend.store().issueToken(account.uid);
        new TokenPrefs(app).setToken(token);
        UserSettingActivity settings = openSettings();

        click(settings, R.id.text_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button of the sign-out dialog carries the id take_photo, so it is looked up
        // by that id.
        confirm.findViewById(R.id.take_photo).performClick();
        // Lets the work posted by the click run before the started activity is awaited.
        idle();

        assertLoginScreenWithoutLogin(waitForStarted());
        // The sign-out also ends the token on the server side: the store no longer maps it to an
        // account.
        assertNull(backend.store().accountOfToken(token));
    }

    @Test
    public void expiredTokenTakesTheUserBackToLogin() throws Exception {
        // This token was never issued by the store, so the settings screen's requests are refused,
        // and that alone must lead to the login screen.
        new TokenPrefs(app).setToken("token-the-server-ended");

        openSettings();

        assertLoginScreenWithoutLogin(waitForStarted());
    }
}
