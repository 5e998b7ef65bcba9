/*
 * Tests the screen that lists friends to urge to post. With enough diamonds, urging spends 10 from
 * the backend wallet and shows a success tip. With 10 or fewer, the dialog offers the pay screen
 * and nothing is spent, and a refresh replaces the rows instead of adding to them. urgeMyFriend
 * opens the screen, waits for the single friend row set up by FriendVideos, clicks its button and
 * confirms the urge dialog. Each test sets the wallet balance before the urge and checks dialogs
 * and wallet afterwards.
 */
package com.cyvaza.wt.ui.activities.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.activities.video.FriendVideos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Urging a friend to post spends 10 diamonds and says so; with 10 or fewer the pay screen is offered; a refresh keeps the list. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private MainUpdateActivity urgeMyFriend(FriendVideos people) throws Exception {
        MainUpdateActivity screen = Screens.open(MainUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainUpdateActivity.class));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The row's view holder must exist as well as the adapter count, because its button is
        // clicked next.
        Screens.waitFor("my friends", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        // The urge dialog is recognised by its update view, which the dialogs shown afterwards
        // lack.
        Screens.waitFor("the urge dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        Screens.idle();
        return screen;
    }

    @Test
    public void urgingSpendsTenDiamonds() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        // The balance is set straight in the store; with 25, the urge costs 10 and leaves 15.
        backend.store().wallet(people.me.uid).diamond = 25;
        MainUpdateActivity screen = urgeMyFriend(people);
        Screens.waitFor("the diamonds spent", () -> backend.store().wallet(people.me.uid).diamond == 15);
        // The success dialog is a MaterialDialog with a custom view and no update button. That
        // tells it apart from the urge dialog, which may still be the latest.
        Screens.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update) == null);
        // The tip text is the second child of the dialog's custom view.
        TextView tips = (TextView) ((ViewGroup) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()).getChildAt(1);
        assertEquals(screen.getString(R.string.update_new_tips), tips.getText().toString());
    }

    @Test
    public void aRefreshKeepsOneRowAFriend() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        Account other = Screens.registered(backend.store(), "13800000003", "secret3");
        // Both sides apply to each other, which makes them friends, so with the friend
        // FriendVideos sets up there are two rows.
        people.call(people.myToken, "relation/friend/apply", "uidfriend", String.valueOf(other.uid));
        people.call(backend.store().issueToken(other.uid), "relation/friend/apply", "uidfriend", String.valueOf(people.me.uid));
        MainUpdateActivity screen = Screens.open(MainUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainUpdateActivity.class));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        Screens.waitFor("my two friends", () -> list.getAdapter().getItemCount() == 2);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // onRefresh is called directly instead of through a swipe gesture, and the refresh counts
        // as done once the layout stops refreshing.
        screen.onRefresh();
        Screens.waitFor("the refresh done", () -> !swipe.isRefreshing());
        // Still two rows, so the refreshed rows did not pile up after the old ones.
        assertEquals(2, list.getAdapter().getItemCount());
        // with no friend left, a refresh keeps no old row: the no-update footer alone
        people.call(people.myToken, "relation/friend/delete", "uidfriend", String.valueOf(people.friend.uid));
        people.call(people.myToken, "relation/friend/delete", "uidfriend", String.valueOf(other.uid));
        screen.onRefresh();
        Screens.waitFor("the refresh done", () -> !swipe.isRefreshing());
        // The single item left is the footer, with no friend row kept from before.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tenDiamondsOrFewerOfferThePayScreen() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        // Exactly 10 already counts as too few, so this is the boundary case.
        backend.store().wallet(people.me.uid).diamond = 10;
        urgeMyFriend(people);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.pay).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(UserAccountPayActivity.class.getName(), next.getComponent().getClassName());
        // The balance is untouched because the urge was not paid.
        assertEquals(10, backend.store().wallet(people.me.uid).diamond);
    }
}
