package com.cyvaza.wt.ui.activities.message;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.RelationRoutes;
import com.cyvaza.wt.data.bo.video.ChatSoundVideoMessage;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.cyvaza.wt.data.message.VoiceMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.ImManager;
import unnamed.ImManagerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24: a friend's voice message is played from the conversation, marked played and answered by text; a pull closes the player. */
@RunWith(RobolectricTestRunner.class)
public class SoundVideoPlayTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void voiceMessageIsPlayedAndMarkedAndTheReplyReachesTheSender() throws Exception {
        Account me = Screens.registered(backend.store(), "13800000001", "secret1");
        Account friend = Screens.registered(backend.store(), "13800000002", "secret2");
        RelationRoutes.makeFriends(backend.store(), me.uid, friend.uid);
        // The host's player reads no sound file: each one lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ImManagerTest.imLogin(backend.store(), friend);
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hello.amr");
        Files.write(voice.toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        VoiceMessage hello = new VoiceMessage(1, voice.getPath());
        ImManager.getInstance().sendMessage(TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.imid), hello, false);
        Screens.waitFor("sent", () -> hello.getMessage().status() == TIMMessageStatus.SendSucc);

        ImManagerTest.imLogin(backend.store(), me);
        Screens.waitFor("the voice message to play", () -> ConversationMediaDao.getByPeer(friend.imid).size() == 1);
        SoundVideoPlayActivity player = Screens.open(SoundVideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundVideoPlayActivity.class)
                        .putExtra("chat_message", new ChatSoundVideoMessage(friend.imid, TIMConversationType.C2C, 1)));
        MessageRecordVideoTest.waitMs(600); // the first message starts half a second after opening
        Screens.waitFor("played", () -> ConversationMediaDao.getByPeer(friend.imid).isEmpty());

        Screens.click(player, R.id.chat_keyboard);
        Screens.type(player, R.id.input_edt, "听到了");
        Screens.click(player, R.id.send);
        TIMConversation withFriend = TIMManager.getInstance().getConversation(TIMConversationType.C2C, friend.imid);
        Screens.waitFor("the reply sent", () -> {
            List<TIMMessage> sent = MessageRecordVideoTest.messages(withFriend);
            TIMMessage last = sent.get(sent.size() - 1);
            return last.isSelf() && last.status() == TIMMessageStatus.SendSucc;
        });

        // pulled down two thirds of its height, the player closes
        View pull = (View) player.findViewById(R.id.fragment_container).getParent().getParent();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        int end = pull.getHeight() * 2 / 3;
        assertFalse(player.isFinishing());
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= end; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + end + 30, MotionEvent.ACTION_UP, x, end, 0));
        assertTrue(player.isFinishing());

        ImManagerTest.imLogin(backend.store(), friend);
        TIMConversation fromMe = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me.imid);
        Screens.waitFor("the reply at the friend", () -> fromMe.getUnreadMessageNum() == 1);
        List<TIMMessage> got = MessageRecordVideoTest.messages(fromMe);
        assertEquals("听到了", ((TIMTextElem) got.get(got.size() - 1).getElement(0)).getText());
    }
}
