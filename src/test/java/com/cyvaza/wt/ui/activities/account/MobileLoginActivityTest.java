/*
 * Logs in through the entry screen's phone button, against an account registered in the Backend
 * during setUp, with the stored login mobile filling the mobile field. The right password must
 * start MainActivity, set the login flag and store a non-empty token. A wrong password must show
 * the backend's message, start nothing and leave the user logged out.
 */
package com.cyvaza.wt.ui.activities.account;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppInstallPrefs;
import unnamed.LoginPrefs;
import unnamed.TokenPrefs;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login by phone and password, from the entry screen, with the last mobile prefilled. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        loggedOut();
        registered(backend.store(), "13800000001", "secret1");
        // The prefilled mobile comes from this stored value, so the tests type only the password.
        AppInstallPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoginMobile("13800000001");
    }

    /**
     * The entry screen's phone button starts the login screen, and openNext opens that started
     * intent.
     */
    private MobileLoginActivity openFromEntryScreen() {
        LoginRegisterActivity entry = open(LoginRegisterActivity.class, LoginRegisterActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(entry, R.id.login_phone);
        return openNext(MobileLoginActivity.class);
    }

    @Test
    public void loginWithPrefilledMobileOpensMain() throws Exception {
        MobileLoginActivity screen = openFromEntryScreen();
        assertEquals("13800000001", text(screen, R.id.mobile));

        type(screen, R.id.password, "secret1");
        click(screen, R.id.login);

        // waitForStarted waits until the login reply has come back and a screen has been started.
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).getIsLogin());
        // Success must store a token as well as set the flag.
        assertFalse(new TokenPrefs(RuntimeEnvironment.getApplication()).getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        MobileLoginActivity screen = openFromEntryScreen();

        type(screen, R.id.password, "secret2");
        click(screen, R.id.login);

        // The message shown is the backend's reply to a wrong password.
        assertMessage(screen, "密码错误");
        assertNull(nextStarted());
        assertFalse(LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).getIsLogin());
    }
}
