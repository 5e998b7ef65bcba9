package com.cyvaza.wt.ui.activities.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.video.FriendVideoListEntity;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.adapters.VideoListAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Two accounts that are friends, videos released through the backend, and the feed that opens them. */
public final class FriendVideos {

    private static final OkHttpClient HTTP = new OkHttpClient();

    public final Backend backend;
    public final Account me;
    public final Account friend;
    public final String myToken;
    public final String friendToken;

    public FriendVideos(Backend backend) throws IOException {
        this.backend = backend;
        me = Screens.registered(backend.store(), "13800000001", "secret1");
        friend = Screens.registered(backend.store(), "13800000002", "secret2");
        myToken = backend.store().issueToken(me.uid);
        friendToken = backend.store().issueToken(friend.uid);
        call(myToken, "relation/friend/apply", "uidfriend", String.valueOf(friend.uid));
        call(friendToken, "relation/friend/apply", "uidfriend", String.valueOf(me.uid));
        Screens.logIn(backend.store(), me);
    }

    /** Calls the backend as the holder of token, the way the app does, and returns the payload. */
    public JsonObject call(String token, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path).header("tokey", token).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + body, 1, body.get("R").getAsInt());
            return body.getAsJsonObject("D");
        }
    }

    /** The holder of token records a clip: it is put to the storage key and released; returns its cid. */
    public int release(String token, String type) throws IOException {
        JsonArray keys = call(token, "comm/storage_url", "ext", "[\"jpg\",\"mp4\"]").getAsJsonArray("data");
        JsonObject video = keys.get(1).getAsJsonObject();
        Request put = new Request.Builder().url(video.get("url").getAsString()).header("Authorization", video.get("sign").getAsString())
                .put(RequestBody.create(null, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})).build();
        try (Response response = HTTP.newCall(put).execute()) {
            assertEquals(200, response.code());
        }
        return call(token, "video/release", "imageKey", keys.get(0).getAsJsonObject().get("key").getAsString(),
                "videoKey", video.get("key").getAsString(), "type", type, "time", "3").getAsJsonObject("data").get("cid").getAsInt();
    }

    /** Lets the backend answer, downloads finish and the players' clocks run for about two seconds. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Lets the clock run, as settle() does, until the condition holds (10 s at the most). */
    public static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private ActivityController<MainActivity> feed;

    /** The main screen's video tab, as the user finds it; closeFeed() ends it. */
    ActivityController<MainActivity> openFeed() throws InterruptedException {
        feed = Robolectric.buildActivity(MainActivity.class).setup();
        feed.get().findViewById(R.id.video_dynamic_layout).performClick();
        settle();
        return feed;
    }

    /** Only one main screen lives at a time, as on a device. */
    void closeFeed() {
        if (feed != null) {
            feed.destroy();
        }
    }

    /** Taps the friend's row in the feed and opens the player it starts. */
    static VideoPlayerActivity openFriendsRow(ActivityController<MainActivity> feed) throws Exception {
        MainActivity main = feed.get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.swipe_target);
        List<FriendVideoListEntity> rows = ((VideoListAdapter) list.getAdapter()).getData();
        settle(() -> rows.stream().anyMatch(row -> row.getItemType() == 2));
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemType() == 2) {
                position = i + 1; // after the header (my videos)
            }
        }
        list.scrollToPosition(position);
        final int row = position;
        settle(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return openStarted(feed, VideoPlayerActivity.class);
    }

    /** Opens the screen of the given type that the feed started (passing over a permission request). */
    static <T extends android.app.Activity> T openStarted(ActivityController<MainActivity> feed, Class<T> type) throws Exception {
        Intent next;
        do {
            next = shadowOf(feed.get()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())));
        feed.pause().stop();
        T screen = Screens.open(type, next);
        settle();
        return screen;
    }
}
