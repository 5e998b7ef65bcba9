/*
 * Signs up a new number through the phone login screen's register link, against the Backend rule.
 * RxJava's computation scheduler is replaced by a TestScheduler, so the resend countdown moves
 * only when the test advances it. The test reads the issued SMS code from the backend, sets a
 * nickname on the profile step, and checks the backend's account store at the end. The second test
 * enters a code that differs from the issued one and expects no account.
 */
package com.cyvaza.wt.ui.activities.account;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import unnamed.LoginPrefs;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.loggedOut;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign-up with the SMS code (60 s resend countdown), then the nickname, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /** The countdown's clock, moved by hand. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        loggedOut();
        // Every request for the computation scheduler now gets the test clock. It is set before
        // any screen opens so that the countdown is scheduled on it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the hook does not reach later tests in the same
        // JVM.
        RxJavaHooks.reset();
    }

    private MobileRegisterActivity openFromPhoneLogin() {
        MobileLoginActivity login = open(MobileLoginActivity.class, null);
        click(login, R.id.register);
        return openNext(MobileRegisterActivity.class);
    }

    /**
     * Types the number, asks for a code and waits for the sent message, by which time the backend
     * has issued the code that lastCode reads.
     */
    private void requestCode(MobileRegisterActivity screen, String mobile) throws Exception {
        type(screen, R.id.mobile, mobile);
        click(screen, R.id.get_mobile_code);
        assertMessage(screen, "验证码已发送");
    }

    @Test
    public void registerWithSmsCodeThenNicknameOpensMain() throws Exception {
        MobileRegisterActivity screen = openFromPhoneLogin();
        requestCode(screen, "13900000001");

        // triggerActions runs what is due at time zero: the first tick shows 60S and disables the
        // button.
        clock.triggerActions();
        idle();
        assertEquals("60S", text(screen, R.id.get_mobile_code));
        assertFalse(screen.findViewById(R.id.get_mobile_code).isEnabled());
        // Fifty-nine one-second steps, each followed by idle() so that its UI update runs, bring
        // the countdown from 60S to its end. Afterwards the button shows the resend label and is
        // enabled again.
        for (int second = 1; second < 60; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
        assertEquals("重新获取", text(screen, R.id.get_mobile_code));
        assertTrue(screen.findViewById(R.id.get_mobile_code).isEnabled());

        type(screen, R.id.mobile_code, backend.lastCode("13900000001"));
        type(screen, R.id.password, "secret1");
        click(screen, R.id.next);

        // After sign-up the profile screen is started before the main screen, and the test opens
        // it with no intent.
        assertEquals(UserInfoSettingActivity.class.getName(), waitForStarted().getComponent().getClassName());
        UserInfoSettingActivity profile = open(UserInfoSettingActivity.class, null);
        type(profile, R.id.nickname, "小明");
        click(profile, R.id.commit);

        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).getIsLogin());
        // The backend stores the account under area code 86, with the nickname set on the profile
        // step.
        assertEquals("小明", backend.store().accountByMobile("86", "13900000001").nickname);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        MobileRegisterActivity screen = openFromPhoneLogin();
        requestCode(screen, "13900000002");

        // Chooses a six-digit code that cannot match the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        String wrong = backend.lastCode("13900000002").equals("000000") ? "111111" : "000000";
        type(screen, R.id.mobile_code, wrong);
        type(screen, R.id.password, "secret1");
        click(screen, R.id.next);

        assertMessage(screen, "验证码错误");
        assertNull(nextStarted());
        // A refused code must leave no account for the number.
        assertNull(backend.store().accountByMobile("86", "13900000002"));
    }
}
