/*
 * Drives the main screen's camera page under Robolectric against the test backend. One test
 * presses and holds the record button, then checks the editor intent, the clip's MP4 header and
 * the recipient rows the app's content provider holds. The other test flips the camera twice and
 * checks the flash button. Before each test a fresh account is logged in and camera, audio and
 * external-storage permissions are granted, and afterwards the main screen is closed. Time moves
 * by idling the main looper through the wait helper, except where the record button's guard reads
 * the wall clock.
 */
package com.cyvaza.wt.ui.fragments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.data.message.CommonConversation;
import com.cyvaza.wt.ui.adapters.NewConversationAdapter;
import com.cyvaza.wt.ui.activities.common.MainActivity;
import com.cyvaza.wt.ui.activities.video.VideoEditActivity;
import com.ifinver.finengine.CameraHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Holding the camera tab's record button records a clip and opens the editor on its file. */
@RunWith(RobolectricTestRunner.class)
public class ARVideoFragmentTest {

    /**
     * Backend the app talks to during each test; the account is added to its store before login.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Closes the main screen the test opened, so none of its callbacks reach the next test.
     */
    @After
    public void close() {
        Screens.closeMain();
    }

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        Screens.logIn(backend.store(), backend.store().addAccount("86", "13800000002", "secret2"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sends one touch event at the view's centre with down time and event time both set to now; a
     * DOWN and a later UP form a press that lasts as long as the looper is idled between them.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /**
     * Advances the main looper's clock and runs whatever falls due, so delayed callbacks fire
     * without real waiting; the wall clock does not move, which is why the test also sleeps.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pressAndHoldRecordsAndOpensTheEditorOnTheFile() throws Exception {
        MainActivity main = Screens.openMain();
        // A second of looper time lets the camera page start before the button is checked.
        wait(1000);
        View record = main.findViewById(R.id.video_record_button);
        assertTrue(record.isEnabled()); // the 3D scene reported itself ready

        Thread.sleep(600); // the button ignores presses in its first half second (wall clock)
        touch(record, MotionEvent.ACTION_DOWN);
        // Two looper seconds of holding, which is the upper bound the duration check below allows.
        wait(2000);
        touch(record, MotionEvent.ACTION_UP);
        wait(100);

        Intent edit = shadowOf(main).getNextStartedActivity();
        // Intents without a component are skipped until one names a screen; if the queue runs out,
        // edit is null and the assertion below fails.
        while (edit != null && edit.getComponent() == null) {
            edit = shadowOf(main).getNextStartedActivity(); // a permission request of another page
        }
        assertNotNull(edit);
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        File clip = new File(edit.getStringExtra("videoSrcPath"));
        // The engine's recorder wrote the clip from the camera frames of the two seconds held (the
        // recording starts once the press is held): its MP4 header (mvhd) holds their length.
        try (DataInputStream in = new DataInputStream(new FileInputStream(clip))) {
            in.skipBytes(52);
            assertEquals(1000, in.readInt()); // time scale: milliseconds
            // The int after the time scale is the duration in milliseconds; 1000 to 2000 ms allows
            // for the recording starting a little after the press.
            int duration = in.readInt();
            assertTrue("duration " + duration, duration >= 1000 && duration <= 2000);
        }
        // The recipients offered to the editor are the conversations on screen, one provider row each.
        Set<String> expected = new HashSet<>();
        // A group conversation contributes its group imid, otherwise a user conversation its user
        // imid; conversations with neither add nothing.
        for (CommonConversation conversation : NewConversationAdapter.getCurrentUserList()) {
            if (conversation.getGroupInfoEntity() != null) {
                expected.add(conversation.getGroupInfoEntity().getImid());
            } else if (conversation.getUserInfo() != null) {
                expected.add(conversation.getUserInfo().getImid());
            }
        }
        Set<String> stored = new HashSet<>();
        // Reads every row of the provider; a row's group_imid is taken over its user_imid, the
        // same order used for the expected set.
        Cursor recipients = app.getContentResolver().query(Uri.parse("content://com.cyvaza.wt"), null, null, null, null);
        while (recipients.moveToNext()) {
            String group = recipients.getString(recipients.getColumnIndex("group_imid"));
            stored.add(group != null ? group : recipients.getString(recipients.getColumnIndex("user_imid")));
        }
        recipients.close();
        // Both sides are sets, so order and repeated imids do not affect the comparison.
        assertEquals(expected, stored);
    }

    @Test
    public void switchingToTheBackCameraOffersTheFlash() {
        MainActivity main = Screens.openMain();
        wait(1000);
        // The starting side is read, not assumed: starting on the front camera, the first flip
        // gives the back one and a visible flash button.
        boolean front = CameraHolder.getInstance().isFrontCamera();
        View flash = main.findViewById(R.id.camera_flash_light_button);

        main.findViewById(R.id.change_camera).performClick();
        wait(100);
        assertEquals(!front, CameraHolder.getInstance().isFrontCamera());
        assertEquals(front ? View.VISIBLE : View.GONE, flash.getVisibility());

        main.findViewById(R.id.change_camera).performClick();
        wait(100);
        assertEquals(front ? View.GONE : View.VISIBLE, flash.getVisibility());

        // No flash was switched, so the button does not show it as on.
        flash.performClick();
        wait(100);
        assertFalse(flash.isSelected());
    }
}
