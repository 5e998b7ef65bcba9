package com.cyvaza.wt.ui.activities.video;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.video.VideoInfoEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final OkHttpClient http = new OkHttpClient();

    private JsonObject call(String token, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url() + path).header("tokey", token).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + body, 1, body.get("R").getAsInt());
            return body.getAsJsonObject("D");
        }
    }

    @Test
    public void probe() throws Exception {
        Account me = Screens.registered(backend.store(), "13800000001", "secret1");
        Account friend = Screens.registered(backend.store(), "13800000002", "secret2");
        String myToken = backend.store().issueToken(me.uid);
        String token = backend.store().issueToken(friend.uid);
        call(myToken, "relation/friend/apply", "uidfriend", String.valueOf(friend.uid));
        call(token, "relation/friend/apply", "uidfriend", String.valueOf(me.uid));
        JsonArray keys = call(token, "comm/storage_url", "ext", "[\"jpg\",\"mp4\"]").getAsJsonArray("data");
        JsonObject video = keys.get(1).getAsJsonObject();
        Request put = new Request.Builder().url(video.get("url").getAsString()).header("Authorization", video.get("sign").getAsString())
                .put(okhttp3.RequestBody.create(null, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'})).build();
        try (Response response = http.newCall(put).execute()) {
            assertEquals(200, response.code());
        }
        call(token, "video/release", "imageKey", keys.get(0).getAsJsonObject().get("key").getAsString(),
                "videoKey", keys.get(1).getAsJsonObject().get("key").getAsString(), "type", "5", "time", "3");
        Screens.logIn(backend.store(), me);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;
        VideoPlayerActivity player = openFriendsVideo();
        settle();
        settle();
        android.view.View root = player.getWindow().getDecorView();
        System.out.println("PLAYING " + player.mVideoView.isPlaying() + " top=" + player.findViewById(R.id.top_layout).getVisibility());
        dump(root, "");
        picture(player, "j14");
    }

    static void picture(android.app.Activity a, String name) throws Exception {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the main screen's feed, the friend's row opens the player. */
    private VideoPlayerActivity openFriendsVideo() throws Exception {
        org.robolectric.android.controller.ActivityController<com.cyvaza.wt.ui.activities.common.MainActivity> c =
                org.robolectric.Robolectric.buildActivity(com.cyvaza.wt.ui.activities.common.MainActivity.class).setup();
        com.cyvaza.wt.ui.activities.common.MainActivity main = c.get();
        main.findViewById(R.id.video_dynamic_layout).performClick();
        settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.swipe_target);
        java.util.List<com.cyvaza.wt.data.bo.video.FriendVideoListEntity> feed = ((com.cyvaza.wt.ui.adapters.VideoListAdapter) list.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i).getItemType() == 2) position = i + 1;
        }
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        c.pause().stop().destroy();
        return Screens.open(VideoPlayerActivity.class, next);
    }
}
