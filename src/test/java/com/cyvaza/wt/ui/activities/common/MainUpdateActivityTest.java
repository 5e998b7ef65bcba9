package com.cyvaza.wt.ui.activities.common;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.ui.activities.user.UserAccountPayActivity;
import com.cyvaza.wt.ui.activities.video.FriendVideos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** J19: urging a friend to post spends 10 diamonds; with 10 or fewer the pay screen is offered. */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private MainUpdateActivity urgeMyFriend(FriendVideos people) throws Exception {
        MainUpdateActivity screen = Screens.open(MainUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainUpdateActivity.class));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        Screens.waitFor("my friends", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        Screens.waitFor("the urge dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        Screens.idle();
        return screen;
    }

    @Test
    public void urgingSpendsTenDiamonds() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        backend.store().wallet(people.me.uid).diamond = 25;
        urgeMyFriend(people);
        Screens.waitFor("the diamonds spent", () -> backend.store().wallet(people.me.uid).diamond == 15);
    }

    @Test
    public void tenDiamondsOrFewerOfferThePayScreen() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        backend.store().wallet(people.me.uid).diamond = 10;
        urgeMyFriend(people);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.pay).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(UserAccountPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, backend.store().wallet(people.me.uid).diamond);
    }
}
