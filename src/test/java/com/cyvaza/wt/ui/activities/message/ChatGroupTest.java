/*
 * Drives the group-chat screens against the local backend. A @Before step registers three
 * accounts, makes the owner friends with the other two and logs the owner in. createGroup then
 * picks both friends to make a group whose chat intent carries the group wrap. Tests read the
 * backend's live group record through GroupRoutes to check renames, muting, removal, adds bounded
 * by free seats, quitting and disbanding. They count tiles in the detail grid to see what each
 * role is offered, and they find rows by laying a RecyclerView out and searching its children's
 * text views.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.GroupRoutes;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.data.bo.group.CreateGroupEntityWrap;
import com.cyvaza.wt.data.bo.group.GroupInfoEntity;
import com.cyvaza.wt.data.events.GroupKickEvent;
import com.cyvaza.wt.data.events.GroupShieldEvent;
import com.cyvaza.wt.data.message.TextMessage;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.user.UserNickOrGroupNameModifyActivity;
import com.cyvaza.wt.ui.fragments.NewConversationFragmentTest;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessageStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ImManager;
import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups made from mutual friends, a member's row that opens the chat, their detail, rename and member removal. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by friends() before each test: owner is friends with ann and with bob, who are not
     * friends with each other.
     */
    private Account owner, ann, bob;

    private final List<GroupKickEvent> kicks = new ArrayList<>();
    private final List<GroupShieldEvent> shields = new ArrayList<>();

    /**
     * Records each GroupShieldEvent, which follows the mute toggle in the detail screen.
     */
    @Subscribe
    public void onShield(GroupShieldEvent event) {
        shields.add(event);
    }

    /**
     * Records each GroupKickEvent, which arrives once bob's IM login delivers the removal notice.
     */
    @Subscribe
    public void onKick(GroupKickEvent event) {
        kicks.add(event);
    }

    /**
     * Unregistering after every test keeps this instance from collecting events posted on the
     * shared default bus by later tests.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Before
    public void friends() {
        Store store = backend.store();
        owner = Screens.registered(store, "13800000001", "secret1");
        ann = Screens.registered(store, "13800000002", "secret2");
        bob = Screens.registered(store, "13800000003", "secret3");
        RelationRoutes.makeFriends(store, owner.uid, ann.uid);
        RelationRoutes.makeFriends(store, owner.uid, bob.uid);
        // Logging in last leaves the owner as the current user every test starts as; tests that
        // act as ann log in again.
        Screens.logIn(store, owner);
    }

    /** Lays the list out and clicks the row that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // row returns null when no laid-out child shows the text, and the assert turns that into a
        // failure naming the text.
        View row = row(list, text);
        assertTrue("no row " + text, row != null);
        row.performClick();
        // Idling lets the click's posted work finish before the caller inspects the screen.
        Screens.idle();
    }

    /** Lays the list out on a phone-sized screen so that its rows exist. */
    static void layOut(RecyclerView list) {
        // EXACTLY specs force a 1080 by 1920 size, so the RecyclerView attaches child views for
        // its rows; only attached children are searched by row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the first attached child whose view tree shows exactly the text, or null, so rows
     * past the laid-out height are never found.
     */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search: a TextView matches only on equal full text, and a ViewGroup matches if
     * any descendant does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Edits a name through the detail's row (the group's, or mine in it) and hands the result back. */
    private static void editName(ChatGroupMesDetailActivity detail, int row, String name) throws Exception {
        detail.findViewById(row).performClick();
        // Robolectric only records the started activity, so the test opens the modify screen
        // itself from the recorded intent.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        UserNickOrGroupNameModifyActivity modify = Screens.open(UserNickOrGroupNameModifyActivity.class, edit);
        Screens.type(modify, R.id.nickname, name);
        clickMenu(modify);
        // Waiting for the modify screen to finish makes sure its result intent is set before it is
        // handed back.
        Screens.waitFor("the new name", () -> modify.isFinishing());
        // Delivering that result to the detail runs its result handling as if the modify screen
        // had returned on its own.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
    }

    static void clickMenu(Activity activity) {
        ((View) activity.findViewById(R.id.right_text).getParent()).performClick();
        Screens.idle();
    }

    /**
     * Creates a group as the current user by picking ann and bob, then returns the group wrap
     * carried by the chat intent that finishing the pick starts.
     */
    private CreateGroupEntityWrap createGroup() throws Exception {
        ChatGroupSelectFriendActivity pick = Screens.open(ChatGroupSelectFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupSelectFriendActivity.class));
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        Screens.waitFor("the friends", () -> row(list, bob.nickname) != null);
        clickRow(list, ann.nickname);
        assertTrue(!pick.findViewById(R.id.right_text).isEnabled()); // a group needs two friends
        clickRow(list, bob.nickname);
        clickMenu(pick);
        Intent chat = Screens.waitForStarted();
        assertEquals(ChatMesActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(TIMConversationType.Group, chat.getSerializableExtra("intent_type"));
        return (CreateGroupEntityWrap) chat.getSerializableExtra("groupInfo");
    }

    @Test
    public void createRenameAndRemoveAMember() throws Exception {
        CreateGroupEntityWrap wrap = createGroup();
        // This is the backend's live Group object, so later asserts on its fields see each
        // server-side change.
        GroupRoutes.Group group = GroupRoutes.groupsOf(backend.store(), owner.uid).get(0);
        // Three members: the owner plus ann and bob.
        assertEquals(3, group.members.size());

        ChatGroupMesDetailActivity detail = Screens.open(ChatGroupMesDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupMesDetailActivity.class)
                        .putExtra(ChatGroupMesDetailActivity.CREATEGROUPWRAPDATA, wrap));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        Screens.waitFor("the members", () -> grid.getAdapter().getItemCount() == 6); // 3, add, remove, footer
        // The owner's leave button reads "disband" rather than "exit".
        assertEquals(detail.getString(R.string.disband_group), Screens.text(detail, R.id.exit_group));

        editName(detail, R.id.groupname, "周末爬山");
        assertEquals("周末爬山", group.name);
        assertEquals("周末爬山", Screens.text(detail, R.id.groupname_txt));
        editName(detail, R.id.group_custom_name, "领队"); // my name in the group
        // Index 0 is the owner, the creator, whose own name in the group was just edited.
        assertEquals("领队", group.members.get(0).name);
        assertEquals("领队", Screens.text(detail, R.id.group_custom_name_txt));

        // mute: kept by the server, then the IM engine receives without notifying
        EventBus.getDefault().register(this);
        detail.findViewById(R.id.messagetog).performClick();
        // Once the shield event has arrived, both the backend's member record and the event's IM
        // id can be checked.
        Screens.waitFor("muted", () -> !shields.isEmpty());
        assertEquals(2, group.members.get(0).receiveType);
        assertEquals(group.imid, shields.get(0).getImid());

        // report
        detail.findViewById(R.id.report).performClick();
        Screens.waitFor("the reasons", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking the first item's view picks reason 0 from the dialog's list.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        Screens.assertMessage(detail, detail.getString(R.string.report_success));

        // remove bob: the last tile
        layOut(grid);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        ChatGroupNumberDeleteActivity delete = Screens.openNext(ChatGroupNumberDeleteActivity.class);
        RecyclerView members = delete.findViewById(R.id.recycler_view);
        // Removal lists only the other members.
        assertTrue(row(members, owner.nickname) == null); // the owner is not offered
        clickRow(members, bob.nickname);
        clickMenu(delete);
        Screens.waitFor("the removal", () -> delete.isFinishing());
        // Bob's removal leaves the owner and ann.
        assertEquals(2, group.members.size());
        ChatGroupMesDetailActivity after = Screens.openNext(ChatGroupMesDetailActivity.class);
        RecyclerView grid2 = after.findViewById(R.id.recycler_view);
        // The reopened detail shows 5 items: 2 members, add, remove and footer.
        Screens.waitFor("the members", () -> grid2.getAdapter().getItemCount() == 5);

        // bob's app learns it from the group notice that reaches him through IM
        ImManagerTest.imLogin(backend.store(), bob);
        Screens.waitFor("bob's notice", () -> !kicks.isEmpty());
        assertEquals(group.imid, kicks.get(0).getImid());
        assertEquals(Arrays.asList(bob.imid), kicks.get(0).getImidList());
    }

    /** A member's conversation page shows the group's new messages; a tap on its row opens the group chat, its notice dated today. */
    @Test
    public void memberOpensTheGroupChatFromItsRowWithTodaysNotice() throws Exception {
        // The owner logs into IM first so the group messages below go out as the owner.
        ImManagerTest.imLogin(backend.store(), owner);
        createGroup();
        GroupRoutes.Group group = GroupRoutes.groupsOf(backend.store(), owner.uid).get(0);
        TIMConversation toGroup = TIMManager.getInstance().getConversation(TIMConversationType.Group, group.imid);
        ImManager.getInstance().sendMessage(toGroup, new TextMessage("周六爬山"), false);
        TextMessage last = new TextMessage("八点集合");
        ImManager.getInstance().sendMessage(toGroup, last, false);
        // Only the last message's status is polled before switching users.
        Screens.waitFor("sent", () -> last.getMessage().status() == TIMMessageStatus.SendSucc);

        // Logging ann in switches the IM user, so the conversation page loads as ann.
        ImManagerTest.imLogin(backend.store(), ann);
        MainActivity main = Screens.openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(MainActivity.PAGE_CONVERSATION, false);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.multi_state_view).findViewById(R.id.recycler_view);
        Screens.waitFor("the group's row", () -> NewConversationFragmentTest.cell(list, "2") != null);
        NewConversationFragmentTest.tap(NewConversationFragmentTest.cell(list, "2"));
        Screens.idle();
        ChatMesActivity chat = Screens.openNext(ChatMesActivity.class);
        assertEquals(TIMConversationType.Group, chat.getIntent().getSerializableExtra("intent_type"));
        RecyclerView messages = chat.findViewById(R.id.swipe_target);
        // The join notice names the owner, then ann and bob in the order they were picked.
        String notice = owner.nickname + " 邀请 " + ann.nickname + "、" + bob.nickname + " 加入了群聊";
        Screens.waitFor("the join notice", () -> row(messages, notice) != null);
        String date = ((TextView) row(messages, notice).findViewById(R.id.system_message)).getText().toString();
        assertTrue(date, date.matches("\\d\\d:\\d\\d")); // today's time, no other day's date
        Screens.closeMain();
    }

    /** The detail screen of the group as a member opens it (from the chat's header). */
    private ChatGroupMesDetailActivity detailOf(GroupRoutes.Group group, int items) throws Exception {
        GroupInfoEntity info = new GroupInfoEntity();
        info.setUgid(group.ugid);
        info.setImid(group.imid);
        ChatGroupMesDetailActivity detail = Screens.open(ChatGroupMesDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupMesDetailActivity.class)
                        .putExtra(ChatGroupMesDetailActivity.CREATEGROUPWRAPDATA, new CreateGroupEntityWrap(info, new ArrayList<>())));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        Screens.waitFor("the members", () -> grid.getAdapter().getItemCount() == items);
        return detail;
    }

    /**
     * The same tap on exit_group plus the dialog's ok serves a member's quit and the owner's
     * disband.
     */
    private static void confirm(ChatGroupMesDetailActivity detail) {
        Screens.click(detail, R.id.exit_group);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Screens.idle();
    }

    /** The free seats bound the picks on the add screen, and a full group offers no add tile. */
    @Test
    public void fullGroupTakesNoMoreMembers() throws Exception {
        // Lowers the group limit through the group.maxNum property; the finally block clears it so
        // later tests see the default limit.
        System.setProperty("group.maxNum", "4");
        try {
            createGroup();
            GroupRoutes.Group group = GroupRoutes.groupsOf(backend.store(), owner.uid).get(0);
            Account carol = Screens.registered(backend.store(), "13800000004", "secret4");
            Account dave = Screens.registered(backend.store(), "13800000005", "secret5");
            RelationRoutes.makeFriends(backend.store(), ann.uid, carol.uid);
            RelationRoutes.makeFriends(backend.store(), ann.uid, dave.uid);

            Screens.logIn(backend.store(), ann);
            RecyclerView grid = detailOf(group, 5).findViewById(R.id.recycler_view); // 3, add, footer
            layOut(grid);
            // Position 3 is the add tile right after the 3 members, since a member has no remove
            // tile.
            grid.findViewHolderForAdapterPosition(3).itemView.performClick();
            Intent add = Screens.waitForStarted();
            // One free seat: limit 4 minus 3 members.
            assertEquals(1, add.getIntExtra("selectnumber", 0));
            ChatGroupAddFriendActivity pick = Screens.open(ChatGroupAddFriendActivity.class, add);
            RecyclerView friends = pick.findViewById(R.id.recycler_view);
            Screens.waitFor("ann's friends", () -> row(friends, dave.nickname) != null);
            clickRow(friends, carol.nickname);
            clickRow(friends, dave.nickname);
            // The second pick exceeds the single free seat, so the limit message shows and dave
            // stays unpicked.
            Screens.assertMessage(pick, pick.getString(R.string.max_group_number_count));
            clickMenu(pick);
            ChatGroupMesDetailActivity after = Screens.open(ChatGroupMesDetailActivity.class, Screens.waitForStarted());
            assertEquals(4, group.members.size());
            RecyclerView grid2 = after.findViewById(R.id.recycler_view);
            // At 4 members the group is full, so the grid holds 4 members and the footer with no
            // add tile.
            Screens.waitFor("the members", () -> grid2.getAdapter().getItemCount() == 5); // 4, footer
            assertTrue(row(grid2, dave.nickname) == null);
        } finally {
            System.clearProperty("group.maxNum");
        }
    }

    /** Only the owner removes members and disbands; a member adds friends (up to the free seats) and quits. */
    @Test
    public void memberAddsAndQuitsOwnerDisbands() throws Exception {
        // Here the group keeps the default limit of 100.
        createGroup();
        GroupRoutes.Group group = GroupRoutes.groupsOf(backend.store(), owner.uid).get(0);
        Account carol = Screens.registered(backend.store(), "13800000004", "secret4");
        Account dave = Screens.registered(backend.store(), "13800000005", "secret5");
        RelationRoutes.makeFriends(backend.store(), ann.uid, carol.uid);
        RelationRoutes.makeFriends(backend.store(), ann.uid, dave.uid);

        Screens.logIn(backend.store(), ann);
        ChatGroupMesDetailActivity detail = detailOf(group, 5); // 3, add, footer: no remove tile
        assertEquals(detail.getString(R.string.exit_group), Screens.text(detail, R.id.exit_group));
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick(); // add
        Intent add = Screens.waitForStarted();
        assertEquals(ChatGroupAddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(97, add.getIntExtra("selectnumber", 0)); // the free seats (100 - 3)
        ChatGroupAddFriendActivity pick = Screens.open(ChatGroupAddFriendActivity.class, add);
        RecyclerView friends = pick.findViewById(R.id.recycler_view);
        Screens.waitFor("ann's friends", () -> row(friends, carol.nickname) != null);
        clickRow(friends, carol.nickname);
        Screens.type(pick, R.id.search_edt, "5"); // a pick hidden by a search is added too
        // Waiting for carol's row to vanish as well as dave's to show confirms the search filter
        // has applied.
        Screens.waitFor("dave found", () -> row(friends, dave.nickname) != null && row(friends, carol.nickname) == null);
        clickRow(friends, dave.nickname);
        clickMenu(pick);
        Intent back = Screens.waitForStarted(); // the detail again, after the group is read back
        // 3 members plus carol and dave, both added although carol was hidden by the search.
        assertEquals(5, group.members.size());
        ChatGroupMesDetailActivity after = Screens.open(ChatGroupMesDetailActivity.class, back);
        RecyclerView grid2 = after.findViewById(R.id.recycler_view);
        // 5 members, add and footer: ann still gets no remove tile.
        Screens.waitFor("the members", () -> grid2.getAdapter().getItemCount() == 7);

        confirm(after);
        Screens.waitFor("ann gone", () -> after.isFinishing());
        // Ann's quit leaves 4 members.
        assertEquals(4, group.members.size());

        Screens.logIn(backend.store(), owner);
        ChatGroupMesDetailActivity mine = detailOf(group, 7); // 4, add, remove, footer
        assertEquals(mine.getString(R.string.disband_group), Screens.text(mine, R.id.exit_group));
        confirm(mine);
        // The owner's confirm disbands the group instead of quitting, which sets the backend's
        // disbanded flag.
        Screens.waitFor("disbanded", () -> group.disbanded);
    }
}
