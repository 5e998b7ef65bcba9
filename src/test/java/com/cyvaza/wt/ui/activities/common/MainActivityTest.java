package com.cyvaza.wt.ui.activities.common;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.R;
import com.cyvaza.wt.ui.fragments.ARVideoFragment;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;
import com.cyvaza.wt.ui.fragments.NewConversationFragment;

import com.cyvaza.wt.data.events.NavigateActivityEvent;
import com.cyvaza.wt.data.events.OpenU3DEvent;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;
import com.cyvaza.wt.ui.activities.user.OtherUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import unnamed.EventBus;
import unnamed.GlobalSettingPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the main screen opens for a logged-in user with its three pages, switched by the indicators. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        Screens.closeMain();
    }

    @Before
    public void logIn() {
        Screens.logIn(backend.store(), backend.store().addAccount("86", "13800000001", "secret1"));
    }

    @Test
    public void opensOnTheCameraAndIndicatorsSwitchPages() {
        MainActivity main = Screens.openMain();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(MainActivity.PAGE_CAMERA, pager.getCurrentItem());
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
        assertTrue(main.findViewById(R.id.camera_preview_layout).isShown()); // for video messages
        main.findViewById(R.id.video_dynamic_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.PAGE_FEED, pager.getCurrentItem());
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
    public void theU3DSwitchAddsAndQuitsTheUnityPlayer() {
        MainActivity main = Screens.openMain();
        shadowOf(Looper.getMainLooper()).idle();

        // SettingService saves the choice, then posts the event.
        GlobalSettingPrefs.getInstance(main).setIsUseU3D(false);
        EventBus.post(new OpenU3DEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isOpenU3D);
        assertFalse(main.isUnityPlayerAvailable());

        GlobalSettingPrefs.getInstance(main).setIsUseU3D(true);
        EventBus.post(new OpenU3DEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isOpenU3D);
        assertTrue(main.isUnityPlayerAvailable());
    }

    @Test
    public void aChatsNavigationLinkOpensItsScreen() {
        MainActivity main = Screens.openMain();
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.post(new NavigateActivityEvent("wetoo://user?{uid:42}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity(); // a permission request of a page
        }
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("uid", 0));

        EventBus.post(new NavigateActivityEvent("wetoo://userAdd"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddNewFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        EventBus.post(new NavigateActivityEvent("wetoo://home"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(MainActivity.PAGE_FEED, pager.getCurrentItem());
    }
}
