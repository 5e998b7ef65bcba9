package com.cyvaza.wt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.AppInstallPrefs;
import unnamed.CountryCodeHistoryPrefs;
import unnamed.HashUtil;
import unnamed.LoginPrefs;
import unnamed.TokenPrefs;
import unnamed.UserInfoPrefs;

import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.ui.activities.common.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do at the screens: log in, type, click, wait for the backend's answer, read. */
public final class Screens {

    private Screens() {
    }

    /** No stored login, token, last mobile or area history: the state of a fresh install. */
    public static void loggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        LoginPrefs.getInstance(app).setIsLogin(false);
        new TokenPrefs(app).setToken("");
        UserInfoPrefs.getInstance(app).setUid(0);
        AppInstallPrefs.getInstance(app).setLoginMobile("");
        CountryCodeHistoryPrefs.getInstance(app).edit().clear().apply();
    }

    /** An account registered earlier (area 86), with its nickname set and logged in before. */
    public static Account registered(Store store, String mobile, String password) {
        Account account = store.addAccount("86", mobile, HashUtil.rotateHash(password));
        account.nickname = "tester" + mobile.substring(mobile.length() - 4);
        account.logins = 1;
        return account;
    }

    /** The app logged in as the account (its token issued by the backend), as after a login. */
    public static void logIn(Store store, Account account) {
        Application app = RuntimeEnvironment.getApplication();
        LoginPrefs.getInstance(app).setIsLogin(true);
        new TokenPrefs(app).setToken(store.issueToken(account.uid));
        UserInfoPrefs.getInstance(app).setUid(account.uid);
        UserInfoPrefs.getInstance(app).setImid(account.imid);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen the last started intent names, checking it is the expected one. */
    public static <T extends Activity> T openNext(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        assertTrue("started " + next.getComponent(), type.getName().equals(next.getComponent().getClassName()));
        return open(type, next);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next started screen and returns its intent. */
    public static Intent waitForStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a started screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the message bar the screen shows (DialogUtil / AppMessage), or null. */
    public static String message(Activity activity) {
        TextView message = findMessage(activity.findViewById(android.R.id.content));
        return message == null ? null : message.getText().toString();
    }

    /** Waits until the screen shows the expected message (an earlier one may still be up). */
    public static void assertMessage(final Activity activity, final String expected) throws Exception {
        try {
            waitFor("the message " + expected, () -> expected.equals(message(activity)));
        } catch (AssertionError e) {
            assertEquals(expected, message(activity));
        }
    }

    private static TextView findMessage(View view) {
        if (view.getId() == android.R.id.message && view instanceof TextView && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = findMessage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ActivityController<MainActivity> main;

    /** Opens the main screen; closeMain() (in the test's @After) ends it. */
    public static MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Only one main screen lives at a time, as on a device: the bus must not reach an old one. */
    public static void closeMain() {
        if (main != null) {
            // The conversations page asks for the location 3 s after it opens; a device's screens live that long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            main.pause().stop().destroy();
            main = null;
        }
    }
}
