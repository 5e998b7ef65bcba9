/*
 * Checks the conversation page end to end: account A has two unread texts from B, the page shows
 * them with their count, a menu entry starts the add-friend screen, and a tap opens the chat. The
 * page is found by scanning the RecyclerView's attached cells with cell() and flattening each one
 * with texts(). The test then checks the cell again after Back from the chat. The static helpers
 * are public, so ImManagerTest reuses them to find cells on the same page.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.message.ChatMesActivity;
import com.cyvaza.wt.ui.activities.user.AddNewFriendActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;

/**
 * The conversation page lists a friend's new messages with their count, a tap opens the
 * chat, and its menu adds a friend; the cell keeps its name after Back from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class NewConversationFragmentTest {

    /**
     * Gives each test its own backend; the helpers register, befriend and log in accounts through
     * backend.store().
     */
    @Rule
    public final Backend backend = new Backend();

    /** The conversation cell that names text, or null. */
    public static View cell(RecyclerView list, String name) {
        // Only children the RecyclerView has currently laid out are scanned, so a cell scrolled
        // off screen is reported as null, just like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // The bars around the name make it match a whole text only: the name "A" does not
            // match a cell whose texts are "|2|A1|".
            if (cell instanceof ViewGroup && texts((ViewGroup) cell).contains("|" + name + "|")) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Flattens the visible TextViews directly inside the group into one string, with a bar before
     * and after each text. Nested views are skipped, and an empty group gives "|".
     */
    public static String texts(ViewGroup group) {
        StringBuilder out = new StringBuilder("|");
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // A hidden view drops out of the string, so a count badge that is hidden after reading
            // is simply missing, as in the last check of the test.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                out.append(((TextView) v).getText()).append('|');
            }
        }
        return out.toString();
    }

    /** A tap below the avatar, as a finger lifts within the press time. */
    public static void tap(View cell) {
        long t = SystemClock.uptimeMillis();
        // Down and up land on the same point, at the horizontal middle and 5 px above the bottom
        // edge, and both share the down time t.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getWidth() / 2f, cell.getHeight() - 5, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so the cell's
        // click handling runs rather than a long press.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.getWidth() / 2f, cell.getHeight() - 5, 0));
    }

    @Test
    public void friendsMessagesShowWithTheirCountAndOpenTheChatWhoseCellKeepsItsName() throws Exception {
        // A ends up logged in to IM, so the texts below go out from A to B.
        Account[] ab = ImManagerTest.friendsAsA(backend.store());
        Account a = ab[0];
        Account b = ab[1];
        ImManagerTest.sendTexts(b, "在吗", "晚上见");

        // Switching the IM session to B leaves A's two messages unread on B's side.
        ImManagerTest.imLogin(backend.store(), b);
        MainActivity main = Screens.openMain();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(MainActivity.PAGE_CONVERSATION, false);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.multi_state_view).findViewById(R.id.recycler_view);
        Screens.waitFor("A's conversation with its 2 new messages", () -> {
            View cell = cell(list, a.nickname);
            // Expected cell: count "2", the last text sent, then A's nickname, in the cell's child
            // order.
            return cell != null && texts((ViewGroup) cell).equals("|2|晚上见|" + a.nickname + "|");
        });

        // Falls back to the root view, then takes the view of the last NewConversationFragment
        // found among the activity's fragments.
        View page = main.findViewById(R.id.multi_state_view).getRootView();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof NewConversationFragment ? f.getView() : page;
        }
        ((View) page.findViewById(R.id.add_friend_point).getParent()).performClick();
        // The menu is the most recent popup window Robolectric has recorded, so it must be the one
        // the click above opened.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_add_friend).performClick();
        assertEquals(AddNewFriendActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // The same cell is looked up again, since the adapter may have rebound views while the
        // menu was open.
        tap(cell(list, a.nickname));
        Screens.idle();
        // Builds the chat activity from the intent the tap started, because Robolectric does not
        // launch it on its own.
        ActivityController<ChatMesActivity> chat = Robolectric.buildActivity(ChatMesActivity.class, Screens.nextStarted()).setup();
        assertEquals(a.nickname, Screens.text(chat.get(), R.id.toolbar_title));
        chat.get().onBackPressed();
        // Runs the rest of the chat's lifecycle so any reading it marks on the way out is applied
        // before the list is checked.
        chat.pause().stop().destroy();
        Screens.idle();
        // The count has left the cell after the chat was opened, while the last text and the name
        // stay.
        assertEquals("|晚上见|" + a.nickname + "|", texts((ViewGroup) cell(list, a.nickname)));
        Screens.closeMain();
    }
}
