/*
 * Checks three app services under Robolectric, with no real device. The notification service posts
 * an ongoing foreground notification. The setting service's floating menu saves the U3D choice in
 * GlobalSettingPrefs and posts an OpenU3DEvent on the default EventBus. GlobalDialogActivity turns
 * a DiamondStatusEvent into a hint, naming the friend who urged from the local friend cache or
 * else from the backend, and closes on OK.
 */
package com.cyvaza.wt.ui.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.db.dao.UserFriendDao;
import com.cyvaza.wt.data.events.DiamondStatusEvent;
import com.cyvaza.wt.data.events.OpenU3DEvent;
import com.cyvaza.wt.ui.activities.GlobalDialogActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalSettingPrefs;

import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keep-alive notification, the floating U3D switch and the diamond notice. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Backs the diamond test, where accounts are registered, logged in and looked up by uid.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The Robolectric application, used both as the Context for prefs and intents and for its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theChatKeepsTheAppAliveWithAnOngoingNotification() {
        // Flags 0 and start id 1 reach onStartCommand, as a plain first start would pass them.
        NotificationService service = Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class)).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        // FLAG_ONGOING_EVENT is the bit that keeps the notification from being swiped away.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Besides the foreground record, the notification manager must hold a notification under
        // id 1673 whose content title is the app name.
        assertEquals("WeToo", shadowOf(shadowOf(manager).getNotification(1673)).getContentTitle().toString());
    }

    /**
     * Collects every OpenU3DEvent posted on the default EventBus while an instance is registered,
     * in order.
     */
    public static class U3dEvents {
        public final List<OpenU3DEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(OpenU3DEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void theFloatingSwitchStoresTheU3dChoiceAndTellsTheMainScreen() {
        // Starting from false makes setChecked(true) a real change; CompoundButton only calls its
        // listener when the state changes.
        GlobalSettingPrefs.getInstance(app).setIsUseU3D(false);
        SettingService service = Robolectric.buildService(SettingService.class).create().startCommand(0, 1).get();
        service.show();
        // menuView is a private field of the service, read by reflection, and it only has a view
        // after show() has run.
        View menu = ReflectionHelpers.getField(service, "menuView");
        assertEquals("是否开启U3D组件", ((TextView) menu.findViewById(R.id.u3dText)).getText().toString());
        U3dEvents events = new U3dEvents();
        EventBus.getDefault().register(events);
        // The finally block unregisters the collector and removes the floating view even when an
        // assertion fails, so neither leaks into later tests that share the default bus.
        try {
            ((CheckBox) menu.findViewById(R.id.main_check_box)).setChecked(true);
            assertTrue(GlobalSettingPrefs.getInstance(app).getIsUseU3D());
            // Exactly one event: a second post from the same change would fail here.
            assertEquals(1, events.seen.size());
        } finally {
            EventBus.getDefault().unregister(events);
            service.dismiss();
        }
    }

    @Test
    public void theDiamondNoticeNamesTheFriendWhoUrged() throws Exception {
        // Three accounts with fixed numbers: me is logged in, friend will be cached locally, and
        // other exists only on the backend.
        Account me = registered(backend.store(), "13700000006", "secret1");
        Account friend = registered(backend.store(), "13700000007", "secret1");
        Account other = registered(backend.store(), "13700000008", "secret1");
        logIn(backend.store(), me);
        UserInfoEntity cached = new UserInfoEntity();
        cached.setUid(friend.uid);
        cached.setImid(friend.imid);
        // The cached nickname is not the friend's backend nickname, so a hint starting with it
        // proves the local cache was read.
        cached.setNickname("老朋友");
        // Blocks until the friend is written to the local store, so the dialog below finds it.
        UserFriendDao.save(cached).toBlocking().first();

        DiamondStatusEvent urge = new DiamondStatusEvent();
        // URGE_NEW is the urge type, for which the hint begins with a name; uidsend is the uid
        // looked up.
        urge.setActionType("URGE_NEW");
        urge.setUidsend(friend.uid);
        final GlobalDialogActivity fromFriend = open(GlobalDialogActivity.class,
                new Intent(app, GlobalDialogActivity.class).putExtra(GlobalDialogActivity.DIALOGEVENT, urge));
        // The name is resolved after the screen opens, so the hint is polled rather than read at
        // once.
        waitFor("the friend's name", () -> text(fromFriend, R.id.hint).startsWith("老朋友催你更新"));

        urge.setUidsend(other.uid); // not cached: asked from the backend
        final GlobalDialogActivity fromOther = open(GlobalDialogActivity.class,
                new Intent(app, GlobalDialogActivity.class).putExtra(GlobalDialogActivity.DIALOGEVENT, urge));
        // other has no cached entry, so the expected name is the backend account's own nickname.
        waitFor("the name from the backend", () -> text(fromOther, R.id.hint).startsWith(other.nickname + "催你更新"));

        // For a GIFT event the constructor text is shown as it is, with no name lookup.
        DiamondStatusEvent notice = new DiamondStatusEvent("你收到了10个钻石");
        notice.setActionType("GIFT");
        GlobalDialogActivity plain = open(GlobalDialogActivity.class,
                new Intent(app, GlobalDialogActivity.class).putExtra(GlobalDialogActivity.DIALOGEVENT, notice));
        assertEquals("你收到了10个钻石", text(plain, R.id.hint));
        plain.findViewById(R.id.ok).performClick();
        // Runs the main looper so the finish requested by the OK click takes effect before
        // isFinishing is checked.
        idle();
        assertTrue(plain.isFinishing());
    }
}
