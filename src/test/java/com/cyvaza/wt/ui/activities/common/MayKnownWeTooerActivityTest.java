/*
 * Tests the people-you-may-know screen. A user who is friends with my friend but not with me is
 * listed, and confirming the apply dialog on that row sends them a friend request. Friendships are
 * made by both sides calling relation/friend/apply on the backend. The result is read back through
 * apply_my_list with the other user's token.
 */
package com.cyvaza.wt.ui.activities.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.ui.activities.video.FriendVideos;
import com.cyvaza.wt.ui.adapters.MayKnownAdapter;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A friend's friend is someone I may know; confirming sends them a friend request. */
@RunWith(RobolectricTestRunner.class)
public class MayKnownWeTooerActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void confirmingSendsAFriendRequest() throws Exception {
        FriendVideos people = new FriendVideos(backend);
        Account theirFriend = Screens.registered(backend.store(), "13800000009", "secret9");
        String token = backend.store().issueToken(theirFriend.uid);
        // Applications in both directions make the two friends, so theirFriend becomes a friend of
        // my friend.
        people.call(people.friendToken, "relation/friend/apply", "uidfriend", String.valueOf(theirFriend.uid));
        people.call(token, "relation/friend/apply", "uidfriend", String.valueOf(people.friend.uid));

        MayKnownWeTooerActivity screen = Screens.open(MayKnownWeTooerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MayKnownWeTooerActivity.class));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        MayKnownAdapter adapter = (MayKnownAdapter) list.getAdapter();
        // There must be exactly one suggestion, and it must be theirFriend.
        Screens.waitFor("the people I may know", () -> adapter.getData().size() == 1);
        assertEquals(theirFriend.uid, adapter.getData().get(0).getUid());
        // Idles so the row is bound before its view holder is looked up at position 0.
        Screens.idle();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.apply_text).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The requests made to their friend, newest first: mine is pending, beside my friend's.
        Screens.waitFor("the request sent", () -> people.call(token, "relation/friend/apply_my_list").getAsJsonArray("data").size() == 2);
        // There are two requests: my friend's from the setup, and mine. Entry 0 must be mine, with
        // isAccpet 0.
        JsonArray toThem = people.call(token, "relation/friend/apply_my_list").getAsJsonArray("data");
        assertEquals(people.me.uid, toThem.get(0).getAsJsonObject().getAsJsonObject("userInfo").get("uid").getAsInt());
        assertEquals(0, toThem.get(0).getAsJsonObject().get("isAccpet").getAsInt());
    }
}
