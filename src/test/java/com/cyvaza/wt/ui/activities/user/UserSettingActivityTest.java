/*
 * Exercises the settings screens for an account registered and logged in before each test. Each
 * test opens one screen and drives its widgets. It then checks the screen's reaction and what
 * reached the store, the local preferences, the IM engine or the started intents. The
 * w360dp-h800dp qualifiers fix the screen size every test runs at. Helpers open the main settings
 * screen once its data has loaded and press the toolbar text button that the edit screens use as
 * their action. The language test changes the stored language preference and a static field, and
 * sets both back at its end.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.AccountRoutes;
import com.cyvaza.wt.common.widget.com.zcw.togglebutton.ToggleButton;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import unnamed.FileCacheUtils;
import unnamed.UserSettingPrefs;

import static com.cyvaza.wt.Screens.assertMessage;
import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.type;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UserSettingActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;
    private Account account;

    /**
     * Every test starts with a session, so the screens load this account; the number registered
     * here is the one openSettings waits to see.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        account = registered(backend.store(), "13700000004", "secret1");
        logIn(backend.store(), account);
    }

    /**
     * The screen is given the nickname extra it reads, and it is returned only after the phone row
     * shows the registered number, meaning the account data has arrived.
     */
    private UserSettingActivity openSettings() throws Exception {
        final UserSettingActivity settings = open(UserSettingActivity.class,
                new Intent(app, UserSettingActivity.class).putExtra(UserSettingActivity.NICKNAME, account.nickname));
        waitFor("the account", () -> "13700000004".equals(text(settings, R.id.user_setting_phone_txt)));
        return settings;
    }

    /** Clicks the text button the screen put in its toolbar. */
    private static void clickMenu(Activity activity) {
        ((View) activity.findViewById(R.id.right_text).getParent()).performClick();
        // The click may post work to the main looper; idling runs it so callers can check the
        // outcome straight away.
        idle();
    }

    @Test
    public void aToggledSettingIsStoredAndReadBack() throws Exception {
        final UserSettingActivity settings = openSettings();
        // The comment toggle first shows on, as loaded for the account; one click turns it off and
        // the store records "0".
        waitFor("the settings", () -> ((ToggleButton) settings.findViewById(R.id.comment_tog)).isToggleOn());
        click(settings, R.id.comment_tog);
        waitFor("the stored setting", () -> "0".equals(account.settings.get("comment")));

        // A freshly opened screen must show the toggle off, which proves the value comes back from
        // the store rather than from the first screen.
        final UserSettingActivity again = openSettings();
        waitFor("the setting read back", () -> !((ToggleButton) again.findViewById(R.id.comment_tog)).isToggleOn());
    }

    @Test
    public void theNicknameChanges() throws Exception {
        UserSettingActivity settings = openSettings();
        click(settings, R.id.user_setting_nickname);
        UserNickOrGroupNameModifyActivity modify = openNext(UserNickOrGroupNameModifyActivity.class);
        // Spaces alone count as no nickname: the screen shows the prompt and stays open.
        type(modify, R.id.nickname, "  ");
        clickMenu(modify);
        assertMessage(modify, "请输入昵称");

        type(modify, R.id.nickname, "新名字");
        clickMenu(modify);
        waitFor("the result", modify::isFinishing);
        assertEquals("新名字", account.nickname);
        // The new name reaches both the store and the caller, through the result's "usernickname"
        // extra.
        assertEquals("新名字", shadowOf(modify).getResultIntent().getStringExtra("usernickname"));
    }

    @Test
    public void aPhoneIsBoundWithTheSmsCode() throws Exception {
        // Clearing the mobile leaves the account without a phone, so the bind screen takes a new
        // one.
        account.mobile = null;
        UserSettingBindPhoneActivity bind = open(UserSettingBindPhoneActivity.class, new Intent(app, UserSettingBindPhoneActivity.class));
        type(bind, R.id.mobile, "13700000099");
        click(bind, R.id.get_mobile_code);
        // The wait needs both a code the backend recorded for that number and a countdown label
        // ending in "S"; while it counts down the button is disabled, as asserted next.
        waitFor("the code", () -> backend.lastCode("13700000099") != null && text(bind, R.id.get_mobile_code).endsWith("S"));
        assertFalse(bind.findViewById(R.id.get_mobile_code).isEnabled());
        // The code typed is the one the backend issued, so the binding is accepted and the number
        // is returned under NUMBER.
        type(bind, R.id.mobile_code, backend.lastCode("13700000099"));
        click(bind, R.id.bind);
        waitFor("the binding", bind::isFinishing);
        assertEquals("13700000099", account.mobile);
        assertEquals("13700000099", shadowOf(bind).getResultIntent().getStringExtra(UserSettingBindPhoneActivity.NUMBER));
    }

    @Test
    public void notificationSwitchesReachTheServerAndTheImEngine() throws Exception {
        // Offline notifications start on in the local preferences, so one tap turns them off.
        UserSettingPrefs.getInstance(app).setIsOpenOfflineNotification(true);
        UserNotificationActivity notify = open(UserNotificationActivity.class, new Intent(app, UserNotificationActivity.class));
        click(notify, R.id.notification_togbtn);
        // A single tap has three effects checked in turn: the store's "notice" becomes "0", the
        // local preference becomes false, and the IM engine's offline push is disabled.
        waitFor("the stored setting", () -> "0".equals(account.settings.get("notice")));
        assertFalse(UserSettingPrefs.getInstance(app).getIsOpenOfflineNotification());
        // A one-element array lets the callback hand its result out of the anonymous class.
        final TIMOfflinePushSettings[] im = new TIMOfflinePushSettings[1];
        waitFor("the IM switch", () -> {
            // The settings are requested again on every poll; the wait ends once a callback has
            // delivered them with the reflected enabled field false, and errors are ignored so
            // polling goes on.
            TIMManager.getInstance().getOfflinePushSettings(new TIMValueCallBack<TIMOfflinePushSettings>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMOfflinePushSettings settings) {
                    im[0] = settings;
                }
            });
            return im[0] != null && !(Boolean) org.robolectric.util.ReflectionHelpers.getField(im[0], "enabled");
        });
    }

    @Test
    public void theLanguageSwitchRestartsTheMainScreenInIt() throws Exception {
        UserLanguageActivity language = open(UserLanguageActivity.class, new Intent(app, UserLanguageActivity.class));
        click(language, R.id.english_layout);
        clickMenu(language);
        // Choosing English and confirming starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so
        // the old screens are dropped and the main screen is rebuilt in the new locale.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The server and the local preferences use different codes for the same choice, and both
        // are checked, along with the application's resource locale.
        waitFor("the stored setting", () -> "1".equals(account.settings.get("lang")));
        assertEquals(3, UserSettingPrefs.getInstance(app).getVersionLanguage());
        assertEquals(Locale.ENGLISH.getLanguage(), app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The preference and the static TYPE are set back to 1 so that later tests do not find
        // English chosen.
        UserSettingPrefs.getInstance(app).setVersionLanguage(1);
        UserLanguageActivity.TYPE = 1;
    }

    @Test
    public void feedbackIsStored() throws Exception {
        UserSettingFeedBackActivity feedback = open(UserSettingFeedBackActivity.class, new Intent(app, UserSettingFeedBackActivity.class));
        // Confirming with an empty box only shows the prompt; nothing is stored and the screen
        // stays open.
        clickMenu(feedback);
        assertMessage(feedback, "请输入反馈内容");
        type(feedback, R.id.feed_back_et, "视频加载有点慢");
        clickMenu(feedback);
        waitFor("the feedback", feedback::isFinishing);
        // get(0) relies on this being the only feedback stored in the test; it carries the text
        // and the sender's uid.
        List<AccountRoutes.Feedback> stored = backend.store().list("feedback", AccountRoutes.Feedback.class);
        assertEquals("视频加载有点慢", stored.get(0).text);
        assertEquals(account.uid, stored.get(0).uid);
    }

    @Test
    public void cleaningEmptiesTheCacheFolder() throws Exception {
        // A 2048-byte file in the image folder gives the cleaner something to remove; mkdirs
        // covers a folder that does not exist yet.
        File cached = new File(FileCacheUtils.imageDir, "a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        final UserSettingActivity settings = openSettings();
        click(settings, R.id.user_setting_clean_cache);
        // Cleaning first asks for confirmation in a dialog; its commit button opens the cleaning
        // screen.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.commit).performClick();
        final UserSettingCleanCacheActivity clean = openNext(UserSettingCleanCacheActivity.class);
        waitFor("the cleaning", () -> "缓存已清除".equals(text(clean, R.id.clean_cache_text)));
        assertFalse(cached.exists());
        // The whole cache root must be empty afterwards, not only the image folder, while the
        // video folder itself is kept.
        assertEquals(0, FileCacheUtils.getFolderSize(new File(FileCacheUtils.cacheRootDir)));
        assertTrue(new File(FileCacheUtils.videoDir).isDirectory()); // still there to record into
    }

    @Test
    public void privacyAndAboutShowTheirContent() throws Exception {
        final UserPrivacyActivity privacy = open(UserPrivacyActivity.class, new Intent(app, UserPrivacyActivity.class));
        // The privacy text is loaded into the WebView as data with a base URL; the wait ends once
        // the shadow has recorded such a load, which is then checked for the privacy heading.
        waitFor("the privacy text", () -> shadowOf((WebView) privacy.findViewById(R.id.setting_secret_webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.setting_secret_webview)).getLastLoadDataWithBaseURL().data.contains("隐私说明"));

        UserSettingAboutActivity about = open(UserSettingAboutActivity.class, new Intent(app, UserSettingAboutActivity.class));
        // The about screen shows the version name; its two links are read from the started-intent
        // queue with nextStarted.
        assertEquals("v1.3.3", text(about, R.id.about_us_version));
        click(about, R.id.about_us_weibo);
        Intent weibo = nextStarted();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertTrue(weibo.getDataString().startsWith("http://www.weibo.com/u/"));
        click(about, R.id.praise);
        assertEquals("market://details?id=com.cyvaza.wt", nextStarted().getDataString());
    }
}
