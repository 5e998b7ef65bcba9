/*
 * Opens the entry screen through its newIntent factory and checks two outcomes. With no stored
 * login, each third-party button ends in a failure message and the screen stays open. With a
 * stored login flag and token, the screen starts MainActivity and finishes right away. setUp logs
 * out first, so only the second test's stored state counts as a login.
 */
package com.cyvaza.wt.ui.activities.account;

import android.content.Intent;

import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginPrefs;
import unnamed.TokenPrefs;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.assertMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The entry screen: the third-party buttons, and the skip to the main screen when logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    @Before
    public void setUp() {
        loggedOut();
    }

    /** Each platform button asks its own sign-in service, which never authorises here. */
    @Test
    public void platformButtonsShowTheLoginFailure() throws Exception {
        // buttons and failures are parallel arrays: the first button expects one message, and the
        // other two share a different one.
        int[] buttons = {R.id.login_weixin, R.id.login_qq, R.id.login_weibo};
        String[] failures = {"登陆失败", "登陆取消", "登陆取消"};
        for (int i = 0; i < buttons.length; i++) {
            // A new screen is opened for each button so that one button's outcome cannot carry
            // over to the next.
            LoginRegisterActivity screen = open(LoginRegisterActivity.class, LoginRegisterActivity.newIntent(RuntimeEnvironment.getApplication()));
            click(screen, buttons[i]);
            assertMessage(screen, failures[i]);
            assertNull(nextStarted());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void storedLoginSkipsToMain() {
        // The skip is checked with both the login flag and a token stored.
        LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true);
        new TokenPrefs(RuntimeEnvironment.getApplication()).setToken("token-1");

        LoginRegisterActivity screen = open(LoginRegisterActivity.class, LoginRegisterActivity.newIntent(RuntimeEnvironment.getApplication()));

        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
