/*
 * A Robolectric test opens VideoPreviewActivity on the sample clip from VideoEditActivityTest,
 * starts playback by clicking the player and, after idling the main looper past the clip's end,
 * expects it still to be playing. It then registers a Chat subscriber around the send click and
 * checks the SendImageEvent it caught and that the screen finishes.
 */
package com.cyvaza.wt.ui.activities.video;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.data.events.SendImageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import unnamed.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picked video plays in a loop; send hands its path on (SendImageEvent 2, 1) and closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    /**
     * Keeps the last SendImageEvent it receives; event stays null if none arrives, and the
     * assertions then throw.
     */
    public static class Chat {
        SendImageEvent event;

        @Subscribe
        public void onEvent(SendImageEvent event) {
            this.event = event;
        }
    }

    @Test
    public void playsInALoopAndSendsThePath() throws Exception {
        File clip = VideoEditActivityTest.clip();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class);
        intent.putExtra(VideoPreviewActivity.VIDEOSRCPATH, clip.getPath());
        VideoPreviewActivity preview = Screens.open(VideoPreviewActivity.class, intent);

        Screens.click(preview, R.id.video_player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the clip's 3 s
        assertTrue(((IjkVideoView) preview.findViewById(R.id.video_view)).isPlaying());

        Chat chat = new Chat();
        // Registered only around the send click, so the event has to be posted before that click
        // returns.
        EventBus.register(chat);
        Screens.click(preview, R.id.sendText);
        EventBus.unregister(chat);
        assertEquals(2, chat.event.getSendType());
        assertEquals(1, chat.event.getFinishType());
        assertEquals(clip.getPath(), chat.event.getVideoPath());
        assertTrue(preview.isFinishing());
    }
}
