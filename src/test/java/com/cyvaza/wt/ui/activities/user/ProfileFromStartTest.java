package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The profile and its rows as a person reaches them: main screen, feed page, the header's avatar,
 * then each row of the profile opens its own screen, and the feed's nearby entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromStartTest {

    @Rule
    public final Backend backend = new Backend();

    private ActivityController<MainActivity> screen;

    /** Only one main screen lives at a time, as on a device: the bus must not reach an old one. */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Clicks the view and opens the screen it starts, which must be the expected one. */
    private static Activity follow(View view, Class<? extends Activity> expected) {
        while (Screens.nextStarted() != null) {
            // drop what the screens started while opening
        }
        view.performClick();
        Screens.idle();
        Intent next = Screens.nextStarted();
        while (next != null && next.getComponent() == null) {
            next = Screens.nextStarted(); // a permission request
        }
        assertNotNull(view.getResources().getResourceEntryName(view.getId()) + " starts a screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Screens.open(expected, next);
    }

    @Test
    public void theFeedLeadsToTheProfileAndItsRowsToTheirScreens() {
        Screens.logIn(backend.store(), Screens.registered(backend.store(), "13800000019", "secret19"));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        screen.get().findViewById(R.id.video_dynamic_layout).performClick();
        Screens.idle();
        View feed = null;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            feed = page instanceof FirstPageFragment ? page.getView() : feed;
        }

        Activity info = follow(feed.findViewById(R.id.ivPhoto), UserInfoActivity.class);
        Object[][] rows = {
                {R.id.myfrend_layout, UserFriendActivity.class},
                {R.id.addperson_layout, UserNewFriendActivity.class},
                {R.id.accountpay_layout, UserAccountPayActivity.class},
                {R.id.userbenefit_layout, UserBenefitActivity.class},
                {R.id.mylevel_layout, UserLevelActivity.class},
                {R.id.usertask_layout, UserTaskActivity.class},
                {R.id.attribute_layout, ContributionListActivity.class},
                {R.id.blackname_layout, UserAccountBlackNameActivity.class},
                {R.id.user_info_share, UserSettingActivity.class},
        };
        for (Object[] row : rows) {
            follow(info.findViewById((Integer) row[0]), (Class<? extends Activity>) row[1]);
        }

        // Without the location permission the nearby screen asks for it in its header.
        Activity nearby = follow(feed.findViewById(R.id.footer_nearby), NearbyWeTooActivity.class);
        assertTrue(Screens.text(nearby, R.id.permission_txt).contains("开启定位"));
    }
}
