/*
 * Resets the password of an account registered in the Backend during setUp, starting from the
 * phone login screen with the stored login mobile prefilled. The reset screen asks for an SMS
 * code, and the test enters the code the backend issued. The next screen sets the new password and
 * returns RESULT_OK, which is fed back so the reset screen finishes. Logging in with the new
 * password must then reach MainActivity. The second test checks that an empty code stops at a
 * message and starts no screen.
 */
package com.cyvaza.wt.ui.activities.account;

import android.app.Activity;
import android.content.Intent;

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

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset by SMS code, then login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        loggedOut();
        registered(backend.store(), "13700000001", "secret1");
        // The stored login mobile is why the reset and login screens show this number without any
        // typing.
        AppInstallPrefs.getInstance(RuntimeEnvironment.getApplication()).setLoginMobile("13700000001");
    }

    /**
     * Follows the login screen's forgot-password link and opens the activity it started as the
     * reset screen.
     */
    private ForgetPwdActivity openFromPhoneLogin() {
        MobileLoginActivity login = open(MobileLoginActivity.class, null);
        click(login, R.id.forget_pwd);
        return openNext(ForgetPwdActivity.class);
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        ForgetPwdActivity screen = openFromPhoneLogin();
        assertEquals("13700000001", text(screen, R.id.mobile));

        click(screen, R.id.get_mobile_code);
        assertMessage(screen, "验证码已发送");
        // lastCode returns the code the backend just sent to this number, so no code is fixed in
        // advance.
        type(screen, R.id.mobile_code, backend.lastCode("13700000001"));
        click(screen, R.id.next);

        Intent started = waitForStarted();
        SettingNewPwdActivity setting = open(SettingNewPwdActivity.class, started);
        type(setting, R.id.password, "secret2");
        click(setting, R.id.commit);
        waitFor("the new password to be set", setting::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Delivers the result with the same intent the reset screen started; on RESULT_OK that
        // screen finishes.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());

        // The new login screen is prefilled from setUp, so only the new password is typed.
        MobileLoginActivity login = open(MobileLoginActivity.class, null);
        type(login, R.id.password, "secret2");
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        ForgetPwdActivity screen = openFromPhoneLogin();

        click(screen, R.id.next);

        assertMessage(screen, "请输入验证码");
        // nextStarted is null when nothing was started, so the empty code was refused before the
        // flow moved on.
        assertNull(nextStarted());
    }
}
