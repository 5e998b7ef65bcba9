/*
 * Logs me in with two friends, opens the search screen and waits until its adapter lists both. A
 * search for one character of a nickname narrows the list to that friend. Laying out the list lets
 * its first row be tapped, which opens a chat titled with that nickname. A second search for text
 * in neither nickname hides the list and shows the search icon.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.bo.user.UserInfoEntity;
import com.cyvaza.wt.ui.adapters.MessageSearchAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The search finds a friend by part of the nickname, a tap opens the chat with them, and a
 * search that matches nobody shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void findsAFriendByPartOfTheNicknameAndOpensTheChatAndSaysWhenNobodyMatches() throws Exception {
        Account me = Screens.registered(backend.store(), "13800000001", "secret1");
        Account rose = Screens.registered(backend.store(), "13800000002", "secret2");
        Account lily = Screens.registered(backend.store(), "13800000003", "secret3");
        // The nicknames are set before login and before the search screen loads its friends.
        rose.nickname = "玫瑰花";
        lily.nickname = "百合";
        RelationRoutes.makeFriends(backend.store(), me.uid, rose.uid);
        RelationRoutes.makeFriends(backend.store(), me.uid, lily.uid);
        Screens.logIn(backend.store(), me);

        MessageSearchActivity search = Screens.open(MessageSearchActivity.class, null);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        MessageSearchAdapter found = (MessageSearchAdapter) list.getAdapter();
        // Friends load asynchronously; the wait ends once both are listed.
        Screens.waitFor("the friends", () -> found.getItemCount() == 2);
        Screens.idle();
        assertEquals(2, found.getItemCount());
        // The search runs on the IME search action that follows the typing.
        Screens.type(search, R.id.search_edt, "瑰");
        ((EditText) search.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        // Only one of the two nicknames contains the typed character.
        assertEquals(1, found.getItemCount());
        UserInfoEntity friend = found.getItem(0);
        assertEquals("玫瑰花", friend.getNickname());

        // Measuring and laying out the list at 320 by 400 creates the child rows that getChildAt
        // returns.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).performClick();
        ChatMesActivity chat = Screens.openNext(ChatMesActivity.class);
        assertEquals("玫瑰花", Screens.text(chat, R.id.toolbar_title));

        // The search screen is still alive behind the chat, so it can be searched again.
        Screens.type(search, R.id.search_edt, "牡丹");
        ((EditText) search.findViewById(R.id.search_edt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        // A search with no match hides the list and shows the search icon in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_icon).getVisibility());
    }
}
