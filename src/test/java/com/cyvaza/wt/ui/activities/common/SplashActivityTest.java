/*
 * Tests where the launcher screen sends the user. With no login it stores a device id and opens
 * login; with a stored login and token it logs in to IM and opens main. With a login but no token
 * it opens login. With the phone-state permission denied it still opens login and leaves the
 * device id empty. setUp empties the device id, login flag and token before each test so that each
 * case sets only what it needs. nextScreen names the next started intent by its class, or by its
 * action when it has no component.
 */
package com.cyvaza.wt.ui.activities.common;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.ui.activities.account.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppInstallPrefs;
import unnamed.ImManager;
import unnamed.LoginPrefs;
import unnamed.TokenPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen stores a device id and opens the login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppInstallPrefs.getInstance(app).setDeviceId("");
        LoginPrefs.getInstance(app).setIsLogin(false);
        new TokenPrefs(app).setToken("");
    }

    private String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null when nothing more was started; an intent without a component, such as a
        // permission request, is named by its action.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void withoutLoginStoresDeviceIdAndOpensLogin() {
        // The permission is granted up front, so the device id can be read and stored at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(splash));
        // The splash screen finishes itself after navigating.
        assertTrue(splash.isFinishing());
        assertFalse(TextUtils.isEmpty(AppInstallPrefs.getInstance(app).getDeviceId()));
    }

    @Test
    public void storedLoginAndTokenLogInToImAndOpenMain() throws Exception {
        AppInstallPrefs.getInstance(app).setDeviceId("device-1");
        Screens.logIn(backend.store(), Screens.registered(backend.store(), "13800000001", "secret1"));
        // The stored sig is emptied, so the IM login that follows has to get one from the backend.
        LoginPrefs.getInstance(app).setSig("");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the posted navigation run before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        Screens.waitFor("the IM login with the backend's sig", () -> ImManager.getInstance().isImLogin());
    }

    @Test
    public void storedLoginWithoutTokenOpensLogin() {
        AppInstallPrefs.getInstance(app).setDeviceId("device-1");
        // The login flag is set, but the token stays empty from setUp, and that is not enough to
        // open main.
        LoginPrefs.getInstance(app).setIsLogin(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void deniedPhoneStateStillNavigatesWithoutDeviceId() {
        // Without the permission, the first thing started is the system permission request, and
        // nothing further is started until it is answered.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextScreen(splash));
        assertNull(nextScreen(splash));

        // The denial is delivered with request code 1, after which navigation must go on without a
        // device id.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(splash));
        assertTrue(TextUtils.isEmpty(AppInstallPrefs.getInstance(app).getDeviceId()));
    }
}
