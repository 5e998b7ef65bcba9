package com.cyvaza.wt.ui.activities.videochat;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J42: video calls between three friends; A acts at the screens, B and C through the backend as their app would. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    @Rule
    public final Backend backend = new Backend();

    private final OkHttpClient http = new OkHttpClient();
    private final Application app = RuntimeEnvironment.getApplication();
    private Account a;
    private Account b;
    private Account c;

    @Before
    public void threeFriends() {
        Store store = backend.store();
        a = Screens.registered(store, "13800000001", "secret1");
        b = Screens.registered(store, "13800000002", "secret2");
        c = Screens.registered(store, "13800000003", "secret3");
        befriend(a, b);
        befriend(a, c);
        Screens.logIn(store, a);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private void befriend(Account x, Account y) {
        RelationRoutes.Link link = new RelationRoutes.Link();
        link.from = Math.min(x.uid, y.uid);
        link.to = Math.max(x.uid, y.uid);
        RelationRoutes.links(backend.store(), "friends").add(link);
    }

    /** Calls the backend as the account, the way its app does; returns the envelope. */
    private JsonObject call(Account who, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path)
                .header("tokey", backend.store().issueToken(who.uid)).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A picks B, starts the call; B joins from the invite and A's call shows B's tile. */
    @Test
    public void groupCallShowsTheFriendWhoJoins() throws Exception {
        VideoChatGroupActivity group = Screens.open(VideoChatGroupActivity.class, new Intent(app, VideoChatGroupActivity.class));
        final RecyclerView friends = (RecyclerView) group.findViewById(R.id.recycler_view);
        Screens.waitFor("the friends", () -> rowWithText(friends, b.nickname) != null);
        rowWithText(friends, b.nickname).findViewById(R.id.video_visible_layout).performClick();
        Screens.idle();
        Screens.click(group, R.id.start_video_chat);
        final VideoChatActivity call = Screens.open(VideoChatActivity.class, Screens.waitForStarted());
        final ViewGroup tiles = (ViewGroup) call.findViewById(R.id.video_call_layout);
        assertEquals(1, tiles.getChildCount());

        int vrid = backend.store().table("rooms", com.cyvaza.wt.backend.RoomRoutes.Room.class).keySet().iterator().next();
        JsonObject joined = call(b, "videoroom/invite_with", "vrid", "" + vrid, "type", "1", "uidInvite", "" + a.uid);
        assertEquals(joined.toString(), 1, joined.get("R").getAsInt());
        Screens.waitFor("B's tile", () -> tiles.getChildCount() == 2);
    }
}
