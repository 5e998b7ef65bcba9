/*
 * Drives the video editor on a clip shaped like a recording. The tests add overlay text and a
 * sticker, pick a place, save to a file and hand over to the send screen with the edits in its
 * release info. They also cover a place typed into the search box and undoing a doodle stroke.
 * Setup logs an account in, grants location and storage permissions and sets the location.fix and
 * location.address system properties, which tearDown clears. clip() and openEditor() are public so
 * other tests can start from the same editor. Native graphics mode lets the editor's drawing code
 * run.
 */
package com.cyvaza.wt.ui.activities.video;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.common.utils.SendVideoData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recorded clip opens the editor; text, speed and a place are set; save writes the file; send goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Account me = Screens.registered(backend.store(), "13800000021", "secret1");
        Screens.logIn(backend.store(), me);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These properties set the location the place lookups report; system properties outlive
        // the test, which is why tearDown clears them.
        System.setProperty("location.fix", "39.9087,116.3975,44");
        System.setProperty("location.address", "中国,北京市,北京市,东城区,东长安街");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.fix");
        System.clearProperty("location.address");
    }

    /** A clip as the recorder leaves it: an mp4 file in the app's cache. */
    public static File clip() throws Exception {
        // The nanoTime prefix gives each call its own file name; the bytes are all zero, so what a
        // retriever learns about the clip comes from the metadata registered below.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + "record.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        // ShadowMediaMetadataRetriever answers by file path, so any retriever opened on this path
        // reports 720 by 1280, 3000 ms and a bit rate of 2000000.
        String[][] metadata = {{"18", "720"}, {"19", "1280"}, {"9", "3000"}, {"20", "2000000"}};
        for (String[] entry : metadata) { // width, height, duration (ms), bit rate
            ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), Integer.parseInt(entry[0]), entry[1]);
        }
        return clip;
    }

    public static VideoEditActivity openEditor(File clip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        // The editor reads the clip's path from the VIDEOSRCPATH extra.
        intent.putExtra(VideoEditActivity.VIDEOSRCPATH, clip.getPath());
        return Screens.open(VideoEditActivity.class, intent);
    }

    @Test
    public void textSpeedAndPlaceAreSetThenSavedAndSent() throws Exception {
        VideoEditActivity editor = openEditor(clip());

        Screens.click(editor, R.id.edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edit);
        input.setText("你好");
        // Sending from the keyboard adds the text as one child of root_view; the test dismisses
        // the dialog itself.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.idle();
        dialog.dismiss();
        assertEquals(1, countBubbles(editor));

        ((ViewPager) editor.findViewById(R.id.mediaplayerControl)).setCurrentItem(1);
        Screens.idle();

        // The pager is moved to page 1 before the sticker button is tapped.
        Screens.click(editor, R.id.face);
        RecyclerView faces = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The dialog's list has not been laid out, so it is measured and laid out at 480x800
        // before findViewHolderForAdapterPosition(0) can return a holder.
        faces.measure(0, 0);
        faces.layout(0, 0, 480, 800);
        faces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.face_images).performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().dismiss();
        // The sticker becomes the second child of root_view.
        assertEquals(2, countBubbles(editor));

        Screens.click(editor, R.id.location);
        VideoLocationActivity places = Screens.openNext(VideoLocationActivity.class);
        RecyclerView list = places.findViewById(R.id.recycler_view);
        // The place list fills from the location set in setUp; tapping the first place finishes
        // the location screen.
        Screens.waitFor("the places of the fix", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        assertTrue(places.isFinishing());
        Screens.idle();

        Screens.click(editor, R.id.download);
        // The save message starts with save_video_address, and the rest of it is the saved path,
        // which must be an existing file.
        Screens.waitFor("the saved message", () -> String.valueOf(Screens.message(editor)).startsWith(editor.getString(R.string.save_video_address)));
        String saved = Screens.message(editor).substring(editor.getString(R.string.save_video_address).length());
        assertTrue(new File(saved).isFile());

        Screens.click(editor, R.id.send);
        // Send starts VideoSendActivity with SendVideoData under "sendvideodata", which carries
        // the ratio and the release info.
        Intent send = Screens.waitForStarted();
        assertEquals(VideoSendActivity.class.getName(), send.getComponent().getClassName());
        SendVideoData data = (SendVideoData) send.getSerializableExtra("sendvideodata");
        assertEquals(0.5f, data.getRatio(), 0.001f);
        String attr = data.getReleaseInfo().getAttr();
        // The attr string holds the typed text, the first sticker's name and the address parts of
        // the property joined without their commas, "中国,北京市,…" becoming "中国北京市…".
        assertTrue(attr, attr.contains("你好") && attr.contains("big_face_001") && attr.contains("中国北京市北京市东城区东长安街"));
    }

    @Test
    public void aPlaceTypedInTheSearchBoxIsShownWithTheCity() throws Exception {
        VideoEditActivity editor = openEditor(clip());
        Screens.click(editor, R.id.location);
        VideoLocationActivity places = Screens.openNext(VideoLocationActivity.class);
        Screens.type(places, R.id.search_edt, "天安门");
        // Searching a typed place finishes the location screen at once, and the editor's card
        // shows the city followed by the typed name.
        Screens.click(places, R.id.search);
        assertTrue(places.isFinishing());
        TextView card = editor.findViewById(R.id.weather_ViewPager).findViewById(R.id.location);
        assertEquals("北京市,天安门", card.getText().toString());
    }

    @Test
    public void aDoodleStrokeCanBeUndone() throws Exception {
        VideoEditActivity editor = openEditor(clip());
        // In doodle mode the undo button stays hidden until a stroke exists; a down, move, up
        // sequence on draw_view makes one stroke, and undoing it hides the button again.
        Screens.click(editor, R.id.filter_tuya);
        View undo = editor.findViewById(R.id.brush_undo);
        assertEquals(View.GONE, undo.getVisibility());
        View canvas = editor.findViewById(R.id.draw_view);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160, 120, 0));
        assertEquals(View.VISIBLE, undo.getVisibility());
        Screens.click(editor, R.id.brush_undo);
        assertEquals(View.GONE, undo.getVisibility());
    }

    private static int countBubbles(VideoEditActivity editor) {
        // Every child of root_view is counted, so the counts of 1 and 2 above rely on it having no
        // children before the first overlay.
        android.view.ViewGroup root = editor.findViewById(R.id.root_view);
        return root.getChildCount();
    }
}
