/*
 * Exercises the one-to-one chat screen against the local backend and IM. chatWith builds
 * ChatMesActivity for a C2C peer through its full lifecycle, and rows flattens the adapter's
 * messages into "> " or "< " strings for order checks. Users are switched by IM login between
 * chats so each side's screen shows what the other sent, and each chat is destroyed before the
 * next opens. Sends are awaited by polling allSent over the own messages' status.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.data.events.SendImageEvent;
import com.cyvaza.wt.data.message.ChatMessage;
import com.cyvaza.wt.ui.adapters.ChatMessageAdapter;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.EventBus;
import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat sends text, emoji and images to a friend, shows what came in order, loads history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMesActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, and idling lets the first message load finish before
     * rows are read.
     */
    private ActivityController<ChatMesActivity> chatWith(Account peer) {
        ActivityController<ChatMesActivity> chat = Robolectric.buildActivity(ChatMesActivity.class,
                ChatMesActivity.getIntent(app, TIMConversationType.C2C, ImManagerTest.user(peer), null, null, null)).setup();
        Screens.idle();
        return chat;
    }

    /** The chat's rows: "> " or "< " and the text, or the message type for other messages. */
    private static List<String> rows(ChatMesActivity chat) {
        ChatMessageAdapter adapter = (ChatMessageAdapter) ((android.support.v7.widget.RecyclerView) chat.findViewById(R.id.swipe_target)).getAdapter();
        List<String> out = new ArrayList<>();
        for (ChatMessage m : adapter.getData()) {
            // Type 0 rows show the first element's text and other types show "type n", so the
            // image appears as "type 2" in the expected lists.
            out.add((m.isSelf() ? "> " : "< ") + (m.getMessageType() == 0 ? ((TIMTextElem) m.getElement(0)).getText() : "type " + m.getMessageType()));
        }
        return out;
    }

    private static void send(ChatMesActivity chat, String text) {
        Screens.type(chat, R.id.edit_chat_mes_mes_content, text);
        Screens.click(chat, R.id.tv_chat_mes_mes_send);
    }

    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 PNG in the cache gives the image send a real file to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void textEmojiAndPictureReachTheFriendInOrderAndTheReplyComesBack() throws Exception {
        Account[] ab = ImManagerTest.friendsAsA(backend.store());
        Account a = ab[0];
        Account b = ab[1];
        ActivityController<ChatMesActivity> atA0 = chatWith(b);
        // atA0 stays effectively final so the lambda below can read it while chat is reassigned
        // later.
        ActivityController<ChatMesActivity> chat = atA0;
        send(chat.get(), "你好");
        Screens.click(chat.get(), R.id.emotion_selecting);
        GridView faces = firstGrid(chat.get().findViewById(R.id.emotion_panel_content));
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        // Tapping the first face puts its placeholder text into the input, which is then sent as
        // ordinary text.
        assertEquals("[表情1]", Screens.text(chat.get(), R.id.edit_chat_mes_mes_content));
        Screens.click(chat.get(), R.id.tv_chat_mes_mes_send);
        SendImageEvent picked = new SendImageEvent(Collections.singletonList(picture().getPath()), false);
        picked.setSendType(1);
        // The image is sent by posting this event on the bus with the picture's path.
        EventBus.post(picked);
        Screens.waitFor("the three sent", () -> rows(atA0.get()).size() == 3 && allSent(atA0.get()));
        // Each chat is torn down before the next login so only one ChatMesActivity is live at a
        // time.
        chat.pause().stop().destroy();

        ImManagerTest.imLogin(backend.store(), b);
        TIMConversation fromA = TIMManager.getInstance().getConversation(TIMConversationType.C2C, a.imid);
        // Three unread messages in B's conversation with A means all three arrived before B's chat
        // opens.
        Screens.waitFor("A's messages at B", () -> fromA.getUnreadMessageNum() == 3);
        chat = chatWith(a);
        ActivityController<ChatMesActivity> atB = chat;
        Screens.waitFor("the chat's rows", () -> rows(atB.get()).size() == 3);
        // B sees all three as received ("< ") in sending order, the image as its type.
        assertEquals("[< 你好, < [表情1], < type 2]", rows(chat.get()).toString());
        send(chat.get(), "收到");
        Screens.waitFor("the reply sent", () -> allSent(atB.get()));
        chat.pause().stop().destroy();

        ImManagerTest.imLogin(backend.store(), a);
        chat = chatWith(b);
        ActivityController<ChatMesActivity> atA = chat;
        Screens.waitFor("B's reply at A", () -> rows(atA.get()).size() == 4);
        // Back at A, A's own three show as sent and B's reply comes last.
        assertEquals("[> 你好, > [表情1], > type 2, < 收到]", rows(chat.get()).toString());
        chat.pause().stop().destroy();
    }

    /**
     * True when every own message reports SendSucc; received messages are skipped, and an empty
     * chat counts as all sent.
     */
    private static boolean allSent(ChatMesActivity chat) {
        ChatMessageAdapter adapter = (ChatMessageAdapter) ((android.support.v7.widget.RecyclerView) chat.findViewById(R.id.swipe_target)).getAdapter();
        for (ChatMessage m : adapter.getData()) {
            if (m.isSelf() && m.getMessage().status() != TIMMessageStatus.SendSucc) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search for the first GridView, used to reach the emoji page inside the panel;
     * returns null when there is none.
     */
    private static GridView firstGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = firstGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A long press on a text offers copy, then delete; the deleted message stays gone from the chat. */
    @Test
    public void longPressCopiesAndDeletesAText() throws Exception {
        Account b = ImManagerTest.friendsAsA(backend.store())[1];
        ActivityController<ChatMesActivity> chat = chatWith(b);
        send(chat.get(), "你好");
        Screens.waitFor("sent", () -> rows(chat.get()).size() == 1 && allSent(chat.get()));
        // Item 0 copies the text to the clipboard; item 1 asks to delete, and the dialog's
        // positive button confirms it.
        longPressMenu(chat.get(), 0);
        assertEquals("你好", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        longPressMenu(chat.get(), 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, rows(chat.get()).size());
        chat.pause().stop().destroy();
        ActivityController<ChatMesActivity> again = chatWith(b);
        // Reopening the chat still shows no rows, so the deletion reached stored history and not
        // just the adapter.
        assertEquals(0, rows(again.get()).size());
        again.pause().stop().destroy();
    }

    /** Long-presses the chat's first row and picks the menu's item. */
    private static void longPressMenu(ChatMesActivity chat, int item) {
        android.support.v7.widget.RecyclerView list = chat.findViewById(R.id.swipe_target);
        // The first row's text layout is always the one long-pressed, and the menu dialog's list
        // children are its items.
        list.getChildAt(0).findViewById(R.id.message_item_text_layout).performLongClick();
        Screens.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(item).performClick();
        Screens.idle();
    }

    @Test
    public void olderMessagesLoadOnSwipe() throws Exception {
        Account[] ab = ImManagerTest.friendsAsA(backend.store());
        Account a = ab[0];
        Account b = ab[1];
        String[] texts = new String[25];
        for (int i = 1; i <= 25; i++) {
            texts[i - 1] = "第" + i + "条";
        }
        ImManagerTest.sendTexts(b, texts);

        ImManagerTest.imLogin(backend.store(), b);
        TIMConversation fromA = TIMManager.getInstance().getConversation(TIMConversationType.C2C, a.imid);
        // The 25 texts must all be unread in B's conversation with A before B opens the chat.
        Screens.waitFor("A's messages at B", () -> fromA.getUnreadMessageNum() == 25);
        ActivityController<ChatMesActivity> chat = chatWith(a);
        // The first load holds the newest 20, so its first row is the 6th text (25 - 20 + 1).
        Screens.waitFor("the last page", () -> rows(chat.get()).size() == 20);
        assertEquals("< 第6条", rows(chat.get()).get(0));
        // Refreshing prepends the 5 older messages, giving texts 1 to 25 in order.
        chat.get().onRefresh();
        Screens.waitFor("the older page", () -> rows(chat.get()).size() == 25);
        assertEquals("< 第1条", rows(chat.get()).get(0));
        assertEquals("< 第25条", rows(chat.get()).get(24));
        chat.pause().stop().destroy();
    }

    @Test
    public void emptyAndTooLongTextAreTold() throws Exception {
        Account a = Screens.registered(backend.store(), "13800000001", "secret1");
        Account b = Screens.registered(backend.store(), "13800000002", "secret2");
        ImManagerTest.imLogin(backend.store(), a);
        ActivityController<ChatMesActivity> chat = chatWith(b);
        Screens.type(chat.get(), R.id.edit_chat_mes_mes_content, " ");
        Screens.type(chat.get(), R.id.edit_chat_mes_mes_content, "");
        // Send is invoked directly with a null view once the input is empty.
        chat.get().onClickSendButton(null);
        Screens.assertMessage(chat.get(), app.getString(R.string.can_not_send_empty_text));

        // 2500 characters bring no too-long toast while 2501 do, so the limit is exactly 2500
        // characters.
        Screens.type(chat.get(), R.id.edit_chat_mes_mes_content, new String(new char[2500]).replace('\0', '字'));
        assertTrue(ShadowToast.getLatestToast() == null || !app.getString(R.string.text_too_long).equals(ShadowToast.getTextOfLatestToast()));
        Screens.type(chat.get(), R.id.edit_chat_mes_mes_content, new String(new char[2501]).replace('\0', '字'));
        assertEquals(app.getString(R.string.text_too_long), ShadowToast.getTextOfLatestToast());
        chat.pause().stop().destroy();
    }
}
