/*
 * Robolectric tests of the main screen for a logged-in user. They cover the three-page view pager
 * and the indicator buttons that switch it, and the camera preview box placed over the
 * conversation page. They also cover the floating U3D switch that adds or quits the Unity player,
 * a diamond notice pushed through the IM route that starts a dialog screen, and navigation links
 * posted on the event bus, plus a destroy straight after setup. logIn adds and logs in an account
 * before each test; tests open the screen with Screens.openMain and the After hook calls
 * Screens.closeMain. Most clicks are followed by idling the main looper, since the page switches
 * are posted.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.ImRoutes;
import com.cyvaza.wt.ui.activities.GlobalDialogActivity;
import com.cyvaza.wt.ui.activities.videochat.VideoChatGroupActivity;
import com.cyvaza.wt.ui.fragments.ARVideoFragment;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;
import com.cyvaza.wt.ui.fragments.NewConversationFragment;
import com.cyvaza.wt.ui.fragments.NewConversationFragmentTest;

import com.cyvaza.wt.data.events.NavigateActivityEvent;
import com.cyvaza.wt.ui.service.SettingService;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import unnamed.EventBus;
import unnamed.GlobalSettingPrefs;
import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen opens for a logged-in user with its three pages, switched by the indicators;
 * it starts a group call, floats the U3D switch and shows a diamond notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        Screens.closeMain();
    }

    private Account me;

    @Before
    public void logIn() {
        me = backend.store().addAccount("86", "13800000001", "secret1");
        Screens.logIn(backend.store(), me);
    }

    @Test
    public void opensOnTheCameraAndIndicatorsSwitchPages() {
        MainActivity main = Screens.openMain();
        // Idling after opening lets the pager and its fragments attach before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(MainActivity.PAGE_CAMERA, pager.getCurrentItem());
        // Holds one flag per page type, each set only for a fragment that is added. All three must
        // be seen, in whatever order the fragment manager lists them.
        boolean[] seen = new boolean[3];
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            seen[0] |= page instanceof NewConversationFragment && page.isAdded();
            seen[1] |= page instanceof ARVideoFragment && page.isAdded();
            seen[2] |= page instanceof FirstPageFragment && page.isAdded();
        }
        assertTrue(seen[0] && seen[1] && seen[2]);

        main.findViewById(R.id.news_message_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.PAGE_CONVERSATION, pager.getCurrentItem());
        View box = main.findViewById(R.id.camera_preview_layout);
        assertTrue(box.isShown()); // for video messages
        int[] at = new int[2];
        box.getLocationInWindow(at);
        View content = main.findViewById(R.id.content);
        // The box must start in the right half of the content and end inside it. With a content
        // width of 1080, for example, its left edge must be past 540, and its left edge plus its
        // width must be under 1080.
        assertTrue(at[0] > content.getWidth() / 2 && at[0] + box.getWidth() < content.getWidth());
        // Vertically, the box starts below the top third of the content and ends above the top of
        // the indicator bar.
        assertTrue(at[1] > content.getHeight() / 3 && at[1] + box.getHeight() < main.findViewById(R.id.view_pager_indicator_layout).getTop());
        Screens.click(main, R.id.video_chat_create); // shown over the box
        assertEquals(VideoChatGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.video_dynamic_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.PAGE_FEED, pager.getCurrentItem());
        // On the feed page the preview box is hidden again.
        assertFalse(main.findViewById(R.id.camera_preview_layout).isShown());
        main.findViewById(R.id.iv_record_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.PAGE_CAMERA, pager.getCurrentItem());

        // The camera tab's own navigation buttons lead to the same pages.
        main.findViewById(R.id.video_home_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.PAGE_FEED, pager.getCurrentItem());
    }

    @Test
    public void theFloatingU3DSwitchAddsAndQuitsTheUnityPlayer() {
        MainActivity main = Screens.openMain();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the main screen starts SettingService as the next recorded service.
        assertEquals(SettingService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertTrue(main.isUnityPlayerAvailable());

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The floating switch is the newest window, so it is taken from the end of the window
        // list; it is a TextView labelled U3D.
        View floating = windows.get(windows.size() - 1);
        assertEquals("U3D", ((TextView) floating).getText().toString());
        NewConversationFragmentTest.tap(floating); // opens its menu
        windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The menu is a further window, again the newest, so the window list is read afresh.
        CheckBox u3d = (CheckBox) windows.get(windows.size() - 1).findViewById(R.id.main_check_box);
        // The first click turns U3D off in GlobalSettingPrefs and quits the player. The second
        // click turns it back on, which is checked through isOpenU3D instead of the prefs.
        u3d.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GlobalSettingPrefs.getInstance(main).getIsUseU3D());
        assertFalse(main.isUnityPlayerAvailable());

        u3d.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isOpenU3D);
        assertTrue(main.isUnityPlayerAvailable());
    }

    @Test
    public void aDiamondNoticeShowsItsDialog() throws Exception {
        // The account is logged in to IM first so that the notice sent through ImRoutes reaches
        // the app.
        ImManagerTest.imLogin(backend.store(), me);
        Screens.openMain();
        // The notice is a type 1 message with one STATUS_GET_DIAMOND action for 10 diamonds,
        // stamped with the current time in seconds and this account's uid. Its text is what the
        // dialog must show.
        ImRoutes.notice(backend.store(), me.imid, "{\"type\":1,\"data\":[{\"actionType\":\"STATUS_GET_DIAMOND\",\"actionData\":{\"time\":"
                + System.currentTimeMillis() / 1000 + ",\"uid\":" + me.uid + ",\"num\":10,\"text\":\"你收到了10个钻石\"}}]}");
        // A one-element array lets the lambda keep the intent it matched, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Started intents without a component are passed over until one targets
        // GlobalDialogActivity.
        Screens.waitFor("the diamond dialog", () -> (next[0] = Screens.nextStarted()) != null && next[0].getComponent() != null
                && GlobalDialogActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The dialog screen is opened with the matched intent, and its hint must equal the
        // notice's text.
        assertEquals("你收到了10个钻石", Screens.text(Screens.open(GlobalDialogActivity.class, next[0]), R.id.hint));
    }

    @Test
    public void closingAtOnceCrashesNothingLater() {
        // Setup and teardown run back to back, then three seconds of posted work are run. Anything
        // scheduled during setup therefore fires after the screen is destroyed, and the test
        // passes only if nothing throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the conversations' location request was due
    }

    @Test
    public void aChatsNavigationLinkOpensItsScreen() {
        MainActivity main = Screens.openMain();
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.post(new NavigateActivityEvent("wetoo://user?{uid:42}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips each started intent without a component until one names a screen.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity(); // a permission request of a page
        }
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The uid in the link, {uid:42}, reaches the user screen as an int extra named uid.
        assertEquals(42, next.getIntExtra("uid", 0));

        EventBus.post(new NavigateActivityEvent("wetoo://userAdd"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddNewFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The home link switches the pager to the feed page instead of starting another screen.
        EventBus.post(new NavigateActivityEvent("wetoo://home"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(MainActivity.PAGE_FEED, pager.getCurrentItem());
    }
}
