/*
 * Checks the level, task and contribution screens for a logged-in account whose wallet and gift
 * history are set directly in the Backend store. The level follows the wallet's spent amount. A
 * task reward moves from claimable to claimed, and a second tap on a claimed reward starts
 * nothing. The contribution ranking orders givers by the amount given and loads more rows when the
 * list is scrolled to its end. The all helper from UserAccountPayActivityTest collects the views
 * with a given id inside the list.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.nextStarted;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static com.cyvaza.wt.ui.activities.user.UserAccountPayActivityTest.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The level, the task rewards (each taken once) and the contribution ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class UserTaskActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Account me;

    @Before
    public void setUp() {
        // The account is registered with a phone number, which the task test relies on for its
        // bind-phone reward being claimable.
        me = registered(backend.store(), "13700000003", "secret1");
        logIn(backend.store(), me);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void theLevelComesFromTheExperience() throws Exception {
        // The spent amount is written straight into the wallet; the screen shows level 2 for 130
        // and repeats the value in its experience line.
        backend.store().wallet(me.uid).spent = 130;
        final UserLevelActivity level = open(UserLevelActivity.class, intent(UserLevelActivity.class));
        waitFor("the level", () -> "2".equals(text(level, R.id.level_num)));
        assertEquals("当前经验值：130", text(level, R.id.user_level_value));
    }

    @Test
    public void aTaskRewardIsTakenOnce() throws Exception {
        final UserTaskActivity tasks = open(UserTaskActivity.class, intent(UserTaskActivity.class));
        // The bind-phone row starts as "领取奖励" (take the reward), while the friend row offers "去完成"
        // (go and do it) because the account has no friend yet.
        waitFor("the tasks", () -> "领取奖励".equals(text(tasks, R.id.bind_phone_state)));
        assertEquals("去完成", text(tasks, R.id.request_friend_state));

        click(tasks, R.id.bind_phone_state); // the phone is bound: take its reward
        waitFor("the reward", () -> "已领取".equals(text(tasks, R.id.bind_phone_state)));
        // Taking the reward shows a gift dialog naming the task; it is closed before the screen is
        // opened again.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("绑定手机", ((TextView) gift.findViewById(R.id.get_gift_content)).getText().toString());
        gift.findViewById(R.id.get_gift_close).performClick();

        // A new screen reads the claimed state back from the store, so tapping the row again must
        // start nothing.
        final UserTaskActivity again = open(UserTaskActivity.class, intent(UserTaskActivity.class));
        waitFor("the tasks", () -> "已领取".equals(text(again, R.id.bind_phone_state)));
        click(again, R.id.bind_phone_state);
        assertNull(nextStarted());

        // Without a friend the row sends the user to AddNewFriendActivity.
        click(again, R.id.request_friend_state); // no friend yet: go and add one
        assertEquals(AddNewFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theContributionListRanksTheGiversAndPages() throws Exception {
        // Giver i gets 100 diamonds and sends i of them to me, so i = 25 (number "13700001025")
        // gives the most and i = 23 is third; 100 covers every amount up to 25.
        for (int i = 1; i <= 25; i++) {
            Account giver = registered(backend.store(), "1370000" + (1000 + i), "secret1");
            backend.store().wallet(giver.uid).diamond = 100;
            backend.store().transfer(giver.uid, me.uid, i, "gift", 0);
        }
        final ContributionListActivity ranking = open(ContributionListActivity.class,
                intent(ContributionListActivity.class).putExtra("uid", me.uid));
        // The top three sit in their own layouts, which is why lookups there are scoped with
        // textIn.
        waitFor("the ranking", () -> "25".equals(textIn(ranking.findViewById(R.id.contribution_one_layout), R.id.contribution_count)));
        assertEquals("tester1025", textIn(ranking.findViewById(R.id.contribution_one_layout), R.id.nickname));
        assertEquals("tester1023", textIn(ranking.findViewById(R.id.contribution_three_layout), R.id.nickname));

        final RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view);
        // Each poll scrolls to the last item, which asks for the next page; the wait ends when the
        // last ranking cell reads "25", the last place among 25 givers.
        waitFor("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return all(list, R.id.contribution_ranking).size() > 0
                    && "25".equals(((TextView) all(list, R.id.contribution_ranking).get(all(list, R.id.contribution_ranking).size() - 1)).getText().toString());
        });
    }

    /**
     * The podium layouts share child ids, so the lookup is limited to the given parent.
     */
    private static String textIn(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
