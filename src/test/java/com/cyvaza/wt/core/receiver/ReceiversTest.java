/*
 * Sends each broadcast through the Robolectric application so the manifest receivers handle it,
 * then drains the main looper with idle() before asserting. The network test fakes the active
 * network through the ConnectivityManager shadow, collects NetworkChangeEvent posts on the default
 * EventBus with the Events subscriber, and checks the app's status and a room quit recorded in the
 * Backend store. The push tests check what the receivers leave behind: a started launcher
 * activity, tokens in TokenPrefs, and the offline push token held by TIMManager.
 */
package com.cyvaza.wt.core.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RoomRoutes;
import com.cyvaza.wt.data.events.NetworkChangeEvent;
import com.cyvaza.wt.ui.activities.common.SplashActivity;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppInstallPrefs;
import unnamed.TokenPrefs;

import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each receiver, sent its broadcast through the manifest registration, does its work. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * The network test registers its account and stores its room in this backend; as a rule it is
     * set up around each test.
     */
    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps every NetworkChangeEvent the bus delivers, in arrival order, so a test can count them
     * and check their types.
     */
    public static class Events {
        public final List<NetworkChangeEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(NetworkChangeEvent event) {
            seen.add(event);
        }
    }

    /**
     * Sets the shadowed active network to a connected Wi-Fi NetworkInfo, or to none when on is
     * false. It then sends the connectivity-change broadcast and idles, so the receiver's work and
     * any posted event are done before the caller asserts.
     */
    private void connected(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
    }

    @Test
    public void networkChangesArePostedAndARoomLeftOfflineIsQuitWhenBackOnline() throws Exception {
        Account me = registered(backend.store(), "13700000005", "secret1");
        logIn(backend.store(), me);
        // Room 77 has this user as its only member, and the prefs say the app is in room 77 and
        // left it while offline. Coming back online should quit it on the backend, which empties
        // members and resets the stored room id.
        final RoomRoutes.Room room = new RoomRoutes.Room();
        room.vrid = 77;
        RoomRoutes.RoomMember member = new RoomRoutes.RoomMember();
        member.uid = me.uid;
        room.members.add(member);
        backend.store().table("rooms", RoomRoutes.Room.class).put(room.vrid, room);
        AppInstallPrefs.getInstance(app).setVideoRoomId(77);
        AppInstallPrefs.getInstance(app).setLocalQuitVideoRoom(true);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Going offline sets status 2. The second offline broadcast changes nothing and so
            // posts nothing, which is why three broadcasts give exactly two events.
            connected(false);
            assertEquals(2, WtApp.getInstance().getStatus());
            connected(false); // no change: nothing posted
            connected(true);
            assertEquals(1, WtApp.getInstance().getStatus());
            assertEquals(2, events.seen.size());
            assertEquals(NetworkChangeEvent.NETWORK_AVAILABLE_TO_DISABLE, events.seen.get(0).getNetworkChangeType());
            assertEquals(NetworkChangeEvent.NETWORK_DISABLE_TO_AVAILABLE, events.seen.get(1).getNetworkChangeType());
            // waitFor polls the condition rather than checking it once, because the quit reaches
            // the backend and the prefs only after the broadcast has been handled.
            waitFor("the room quit", () -> room.members.isEmpty() && AppInstallPrefs.getInstance(app).getVideoRoomId() == 0);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the process-wide default bus.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void anOpenedJPushNotificationStartsTheLauncher() {
        // The received action goes first. If it started an activity, nextStarted would return that
        // one and the check for the splash screen would fail.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        idle();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        idle();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushTokensAreStoredAndHandedToTheImEngine() {
        // Mirrors the push SDK's register command result: arguments carry the registration id, and
        // resultCode 0 marks success. The receiver should store the id and pass it to the IM
        // engine.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT)
                .putExtra("command", "register")
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("mi-reg-1")))
                .putExtra("resultCode", 0L));
        idle();
        assertEquals("mi-reg-1", new TokenPrefs(app).getXiaomiPushToken());
        // TIMManager keeps the handed-over token in a private field, so it is read by reflection.
        TIMOfflinePushToken token = ReflectionHelpers.getField(TIMManager.getInstance(), "offlinePushToken");
        assertEquals("mi-reg-1", ReflectionHelpers.getField(token, "token"));

        // The Huawei token broadcast carries the token under device_token, and the receiver stores
        // it separately from the Xiaomi one.
        app.sendBroadcast(new Intent(PushEventReceiver.ACTION_TOKEN).putExtra("device_token", "hw-token-1"));
        idle();
        assertEquals("hw-token-1", new TokenPrefs(app).getHuaweiPushToken());
    }
}
