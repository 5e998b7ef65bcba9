package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.common.NearbyWeTooActivity;
import com.cyvaza.wt.ui.activities.common.TopVideoNewActivity;
import com.cyvaza.wt.ui.fragments.FirstPageFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The profile and its rows as a person reaches them: main screen, feed page, the header's avatar,
 * then each row of the profile opens its own screen; the feed's nearby and top entries open theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromStartTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void close() {
        Screens.closeMain();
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

    /** Logs in, opens the main screen and turns to the feed page, whose view it returns. */
    private View feed() {
        Screens.logIn(backend.store(), Screens.registered(backend.store(), "13800000019", "secret19"));
        MainActivity main = Screens.openMain();
        Screens.idle();
        main.findViewById(R.id.video_dynamic_layout).performClick();
        Screens.idle();
        View feed = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            feed = page instanceof FirstPageFragment ? page.getView() : feed;
        }
        return feed;
    }

    @Test
    public void theFeedLeadsToTheProfileAndItsRowsToTheirScreens() {
        View feed = feed();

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

        follow(feed.findViewById(R.id.footer_nearby), NearbyWeTooActivity.class);
    }

    @Test
    public void theTopRowsMoreEntryOpensTheTopScreen() throws Exception {
        // Someone has released a public video, so today's top row lists it.
        Account star = backend.store().addAccount("86", "13900000019", "secret19");
        String token = backend.store().issueToken(star.uid);
        JsonArray keys = call(token, "comm/storage_url", "ext", "[\"jpg\",\"mp4\"]").getAsJsonArray("data");
        call(token, "video/release", "imageKey", keys.get(0).getAsJsonObject().get("key").getAsString(),
                "videoKey", keys.get(1).getAsJsonObject().get("key").getAsString(), "type", "1", "time", "3");
        final View feed = feed();
        Screens.waitFor("the top row's more entry", () -> feed.findViewById(R.id.more_top_video) != null);

        Activity top = follow(feed.findViewById(R.id.more_top_video), TopVideoNewActivity.class);
        assertNotNull(top.getWindow().getDecorView().findViewById(R.id.first_photo));
    }

    /** Calls the backend as the holder of token, the way the app does, and returns the payload. */
    private JsonObject call(String token, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path).header("tokey", token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("D");
        }
    }
}
