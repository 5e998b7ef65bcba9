/*
 * Drives the IM engine through ImManager against the test backend, switching one process between
 * accounts to play both ends of a chat. The static helpers are shared with other tests: imLogin
 * logs an account in to the app and then to IM, friendsAsA sets up two friends, sendTexts sends
 * through ImManager, and texts reads a conversation back as a list. Several tests change the
 * backend's sig lifetime in the store's reference JSON and restore it in finally, so later tests
 * see the old value. Server notices are checked to come out as FriendShipChangeEvents on the app's
 * EventBus.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.ImRoutes;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.events.FriendShipChangeEvent;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.UserSettingActivity;
import com.cyvaza.wt.ui.fragments.NewConversationFragmentTest;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM engine logs in with the backend's sig, sends, receives, and resends what failed;
 * after a sign-out the next account's session opens and receives.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

    /**
     * The shared store behind registered, logIn, makeFriends, ImRoutes and the sig settings.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The account logged in to the app (as after the login screen, which lets the last account's
     * IM sig and conversations go), then to IM through ImManager.
     */
    public static void imLogin(Store store, Account account) throws Exception {
        // The app login has to come first: the stored user and the login prefs it writes are what
        // loginIm works from.
        Screens.logIn(store, account);
        // The stored uid is reset before the new user is saved, as the login screen does on a
        // change of account.
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setUid(0);
        UserInfoPersister.saveUserInfo(user(account));
        ImManager.getInstance().loginIm(true);
        // a message of one's own names the logged-in identifier as its sender
        Screens.waitFor("IM login of " + account.imid, () -> account.imid.equals(new TIMMessage().getSender()));
    }

    /** Two friends, A and B, with A logged in to IM. */
    public static Account[] friendsAsA(Store store) throws Exception {
        // Fixed numbers and passwords, so each caller gets the same pair, with a as index 0 and b
        // as index 1.
        Account a = Screens.registered(store, "13800000001", "secret1");
        Account b = Screens.registered(store, "13800000002", "secret2");
        // The friendship is made directly in the backend store, not through the app.
        RelationRoutes.makeFriends(store, a.uid, b.uid);
        imLogin(store, a);
        return new Account[]{a, b};
    }

    /** Sends the texts to the account through ImManager and waits until the server has them. */
    public static void sendTexts(Account to, String... texts) throws Exception {
        // Needs at least one text: with none, last stays null and the wait below cannot read a
        // status.
        TextMessage last = null;
        for (String text : texts) {
            last = new TextMessage(text);
            ImManager.getInstance().sendMessage(TIMManager.getInstance().getConversation(TIMConversationType.C2C, to.imid), last, false);
        }
        TextMessage sent = last;
        // Only the last message's status is polled, so the caller resumes once that one has
        // reached the server.
        Screens.waitFor("sent", () -> sent.getMessage().status() == TIMMessageStatus.SendSucc);
    }

    /** The account as the app's user entity. */
    public static UserInfoEntity user(Account account) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUid(account.uid);
        user.setImid(account.imid);
        user.setNickname(account.nickname);
        return user;
    }

    /**
     * Reads up to 100 messages, starting from the newest since the start message is null. Each one
     * is inserted at the front, so the list reads oldest first, for example "[> 你好, < 收到]".
     */
    static List<String> texts(TIMConversation conversation) throws Exception {
        final List<String> out = new ArrayList<>();
        final boolean[] done = new boolean[1];
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            // An error leaves done false, so the wait below never succeeds.
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage m : messages) {
                    // Only element 0 of each message is shown: its text for a text element, or
                    // else its type's name, such as "Sound".
                    TIMElem e = m.getElement(0);
                    out.add(0, (m.isSelf() ? "> " : "< ") + (e instanceof TIMTextElem ? ((TIMTextElem) e).getText() : e.getType()));
                }
                done[0] = true;
            }
        });
        Screens.waitFor("the messages", () -> done[0]);
        return out;
    }

    @Test
    public void messageTravelsToTheOtherAccountAndItsReceiptBack() throws Exception {
        Account[] ab = friendsAsA(backend.store());
        Account a = ab[0];
        Account b = ab[1];
        TIMConversation toB = TIMManager.getInstance().getConversation(TIMConversationType.C2C, b.imid);
        TextMessage hello = new TextMessage("你好");
        // Text then voice, in that order, which is the order B must see them in.
        ImManager.getInstance().sendMessage(toB, hello, false);
        VoiceMessage voice = new VoiceMessage(3, new byte[]{1, 2, 3});
        ImManager.getInstance().sendMessage(toB, voice, false);
        // Waiting on the second send is taken as both having reached the server before the session
        // is switched to B.
        Screens.waitFor("sent", () -> voice.getMessage().status() == TIMMessageStatus.SendSucc);

        imLogin(backend.store(), b);
        TIMConversation fromA = TIMManager.getInstance().getConversation(TIMConversationType.C2C, a.imid);
        Screens.waitFor("A's messages at B", () -> fromA.getUnreadMessageNum() == 2);
        // B's side shows both messages as received ("< "), with the voice message shown by its
        // element type.
        assertEquals("[< 你好, < Sound]", texts(fromA).toString());
        ImManager.getInstance().sendMessage(fromA, new TextMessage("收到"), false);
        // Marking the conversation read sets B's unread count to 0 and is what gives A the read
        // receipt checked at the end.
        ImManager.markConversationRead(fromA);
        assertEquals(0, fromA.getUnreadMessageNum());

        imLogin(backend.store(), a);
        TIMConversation withB = TIMManager.getInstance().getConversation(TIMConversationType.C2C, b.imid);
        Screens.waitFor("B's reply at A", () -> withB.getUnreadMessageNum() == 1);
        // On A's side its own two messages are marked "> " and B's reply "< ", interleaved by
        // time.
        assertEquals("[> 你好, > Sound, < 收到]", texts(withB).toString());
        // The receipt arrives on A's original message object, so the polled flag belongs to the
        // instance sent at the start.
        Screens.waitFor("B's read receipt", () -> hello.getMessage().isPeerReaded());
    }

    @Test
    public void messageThatFailedWhileLoggedOutIsResentAfterLogin() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000003", "secret1");
        Account b = Screens.registered(backend.store(), "13800000004", "secret2");
        // The IM session is closed first, so the send below is sure to start while logged out.
        ImManager.getInstance().logout();
        Screens.logIn(backend.store(), a);
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setUid(0);
        UserInfoPersister.saveUserInfo(user(a));
        TextMessage early = new TextMessage("早");
        ImManager.getInstance().sendMessage(TIMManager.getInstance().getConversation(TIMConversationType.C2C, b.imid), early, false);
        Screens.waitFor("resent after the login it asked for", () -> early.getMessage().status() == TIMMessageStatus.SendSucc);

        imLogin(backend.store(), b);
        TIMConversation fromA = TIMManager.getInstance().getConversation(TIMConversationType.C2C, a.imid);
        Screens.waitFor("A's message at B", () -> fromA.getUnreadMessageNum() == 1);
        assertTrue(texts(fromA).contains("< 早"));
    }

    @Test
    public void nextAccountAfterASignOutOpensItsSessionAndReceives() throws Exception {
        Account[] ab = friendsAsA(backend.store());
        Account a = ab[0];
        Account b = ab[1];
        // Signs A out through the real settings screen, then confirms in the dialog through its
        // take_photo view.
        UserSettingActivity settings = Screens.open(UserSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        Screens.click(settings, R.id.text_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Screens.waitForStarted(); // the login screen

        Screens.logIn(backend.store(), b); // B logs in on the same phone, as imLogin does but without its IM login
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setUid(0);
        UserInfoPersister.saveUserInfo(user(b));
        MainActivity main = Screens.openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(MainActivity.PAGE_CONVERSATION, false);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.multi_state_view).findViewById(R.id.recycler_view);
        // Both must hold at once: IM reports B as the sender of new messages, and A's cell is on
        // B's page before the message is sent.
        Screens.waitFor("B's IM login and page", () -> b.imid.equals(new TIMMessage().getSender())
                && NewConversationFragmentTest.cell(list, a.nickname) != null);
        // The backend delivers a text from A's identifier straight to B, as if sent from another
        // phone, without going through this process's ImManager.
        ImRoutes.send(backend.store(), a.imid, b.imid, false, "{\"elems\":[{\"type\":\"Text\",\"text\":\"还在吗\"}]}"); // from A's phone
        Screens.waitFor("A's message on B's page", () -> {
            View cell = NewConversationFragmentTest.cell(list, a.nickname);
            // One unread message: count "1", the text, then A's name.
            return cell != null && NewConversationFragmentTest.texts((ViewGroup) cell).equals("|1|还在吗|" + a.nickname + "|");
        });
        Screens.closeMain();
    }

    /**
     * While every sig the backend hands out is already expired, the first login and its three
     * retries fail, then a later login fails too; once sigs are good again, a login goes through.
     */
    @Test
    public void loginGoesThroughAgainAfterItsRetriesHaveRunOut() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000007", "secret1");
        // The sig lifetime lives in the media object of the store's reference JSON. The old value
        // is kept so the finally block can put it back.
        JsonObject media = backend.store().reference().getAsJsonObject("media");
        JsonElement lifetime = media.get("imSigSeconds");
        // A negative lifetime makes every sig the backend issues already expired, so each IM login
        // with it fails.
        media.addProperty("imSigSeconds", -60);
        Set<String> sigs = new HashSet<>();
        LoginPrefs prefs = LoginPrefs.getInstance(RuntimeEnvironment.getApplication());
        try {
            Screens.logIn(backend.store(), a);
            UserInfoPersister.saveUserInfo(user(a));
            // The sig written by the app login counts as the first of the five distinct sigs
            // expected.
            sigs.add(prefs.getSig());
            ImManager.getInstance().loginIm(true);
            Screens.waitFor("the sigs of the login and its three retries", () -> {
                // Each poll advances the main looper by 5 s of fake time, so the delays between
                // retries pass without real waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                sigs.add(prefs.getSig());
                // 1 from the app login, 1 from loginIm and 1 from each of three retries: five
                // distinct sigs in all.
                return sigs.size() == 5; // with the sig from before the login
            });
            ImManager.getInstance().loginIm(true);
            // Set.add is true only for a sig not seen before, so this waits until the later login
            // has fetched a fresh one.
            Screens.waitFor("the sig of the later login", () -> sigs.add(prefs.getSig()));
        } finally {
            media.add("imSigSeconds", lifetime);
        }
        Screens.waitFor("IM login of " + a.imid, () -> {
            // loginIm is called again on every poll, since a call made before the restored
            // lifetime applies may still fail.
            ImManager.getInstance().loginIm(true);
            return a.imid.equals(new TIMMessage().getSender());
        });
    }

    /** A stored sig with less than a day left is not reused: the next login gets a new one. */
    @Test
    public void aSigWithLessThanADayLeftIsRenewedAtTheNextLogin() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000008", "secret1");
        JsonObject media = backend.store().reference().getAsJsonObject("media");
        JsonElement lifetime = media.get("imSigSeconds");
        // 3600 s is less than a day (86400 s), so the sig from the first login is not reused by
        // the second.
        media.addProperty("imSigSeconds", 3600);
        try {
            imLogin(backend.store(), a);
            LoginPrefs prefs = LoginPrefs.getInstance(RuntimeEnvironment.getApplication());
            String sig = prefs.getSig();
            ImManager.getInstance().loginIm(true);
            Screens.waitFor("a new sig", () -> !sig.equals(prefs.getSig()));
        } finally {
            media.add("imSigSeconds", lifetime);
        }
    }

    /** When the sig expires during a session, a new one is fetched and messages keep coming. */
    @Test
    public void aSigThatExpiresInTheSessionIsRenewed() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000004", "secret1");
        Account b = Screens.registered(backend.store(), "13800000003", "secret2");
        JsonObject media = backend.store().reference().getAsJsonObject("media");
        JsonElement lifetime = media.get("imSigSeconds");
        // A 2 s lifetime makes the session's sig expire almost at once; it is restored right after
        // the login, so the renewed sig gets the normal lifetime.
        media.addProperty("imSigSeconds", 2);
        try {
            imLogin(backend.store(), a);
        } finally {
            media.add("imSigSeconds", lifetime);
        }
        String sig = LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).getSig();
        Screens.waitFor("a new sig", () -> !sig.equals(LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).getSig()));
        // After renewal a server notice must still arrive, which shows the session receives with
        // the new sig.
        Friendships friendships = new Friendships();
        EventBus.register(friendships);
        friendRequestNotice(backend.store(), b, a);
        Screens.waitFor("the friend request event", () -> !friendships.seen.isEmpty());
        EventBus.unregister(friendships);
    }

    /** Takes the friendship events the app posts. */
    public static class Friendships {
        /**
         * Events in the order posted; the tests only read the first one.
         */
        final List<FriendShipChangeEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(FriendShipChangeEvent event) {
            seen.add(event);
        }
    }

    /** The server's notice to the account "to" that "from" asks to be friends. */
    static void friendRequestNotice(Store store, Account from, Account to) {
        // A notice of type 1 with one FRIEND_ADD action, addressed to to's IM identifier. The time
        // is in Unix seconds, uid and uidimid name the receiver, and uidsend and uidsendimid name
        // the requester.
        ImRoutes.notice(store, to.imid, "{\"type\":1,\"data\":[{\"actionType\":\"FRIEND_ADD\",\"actionData\":{\"time\":"
                + System.currentTimeMillis() / 1000 + ",\"uid\":" + to.uid + ",\"uidsend\":" + from.uid
                + ",\"uidimid\":\"" + to.imid + "\",\"uidsendimid\":\"" + from.imid + "\"}}]}");
    }

    @Test
    public void serverNoticeBecomesTheAppsEvent() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000005", "secret1");
        Account b = Screens.registered(backend.store(), "13800000006", "secret2");
        Friendships friendships = new Friendships();
        // The collector is registered before the IM login, so an event posted as soon as the
        // session opens is not missed.
        EventBus.register(friendships);
        imLogin(backend.store(), b);
        friendRequestNotice(backend.store(), a, b);
        Screens.waitFor("the friend request event", () -> !friendships.seen.isEmpty());
        EventBus.unregister(friendships);
        assertEquals("FRIEND_ADD", friendships.seen.get(0).getActionType());
        // The friend identifier in the event is the requester's IM identifier, taken from the
        // notice's uidsendimid.
        assertEquals(a.imid, friendships.seen.get(0).getFriendImid());
    }
}
