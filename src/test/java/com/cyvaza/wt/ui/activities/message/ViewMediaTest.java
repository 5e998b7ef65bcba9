/*
 * Drives the message media viewers in Robolectric against the `Backend` rule, which serves stored
 * bytes under `files/` on its own URL. The image test opens the image viewer on the second of two
 * stored JPEGs and puts that image's bytes into the image pipeline's disk cache under its URL. It
 * then saves the image through the long-press menu and compares the written file with those bytes.
 * Saving the first, uncached image must instead report a network error. The video test gives the
 * device a connected network, opens the video viewer on a stored URL, and waits for the file to
 * land in the video cache and for playback to begin.
 */
package com.cyvaza.wt.ui.activities.message;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.FileCacheUtils;
import unnamed.HashUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Received images open in the viewer at the tapped one and a long press saves one; a received video is downloaded and played. */
@RunWith(RobolectricTestRunner.class)
public class ViewMediaTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Encodes a 40x30 bitmap filled with one colour as JPEG at quality 90. Each call encodes
     * afresh, so the image test keeps one array and uses it both to fill the cache and to check
     * the saved file.
     */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void receivedImageOpensAndIsSavedFromTheCache() throws Exception {
        // `putFile` returns the stored name, and appending it after `files/` gives the URL the
        // viewer loads.
        String first = backend.url() + "files/" + backend.store().putFile(jpeg(Color.RED), "jpg");
        String second = backend.url() + "files/" + backend.store().putFile(jpeg(Color.BLUE), "jpg");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 opens the pager on the second URL, which the next two assertions check.
        ViewImageMessageActivity viewer = Screens.open(ViewImageMessageActivity.class,
                ViewImageMessageActivity.getIntent(chat, new ArrayList<>(Arrays.asList(first, second)), 1));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // What showing the image leaves in the image cache (the image pipeline fetches nothing
        // under this host).
        byte[] blue = jpeg(Color.BLUE);
        // The key is the plain URL string, so a save that looks up the cache by the second URL
        // finds these blue bytes.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(new SimpleCacheKey(second), out -> out.write(blue));
        View page = null;
        // Pager children are not in page order, so the page is chosen by the URL in its
        // controller's description. If nothing matches, `page` stays null and the long click
        // throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            SimpleDraweeView image = pager.getChildAt(i).findViewById(R.id.image);
            if (image.getController().toString().contains(second)) {
                page = image;
            }
        }
        page.performLongClick();
        Screens.idle();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu's list is laid out by hand so that the holder at position 0 exists; that first
        // item is the one clicked as the save entry.
        ChatGroupTest.layOut(menu.getRecyclerView());
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        String shown = Screens.message(viewer);
        assertTrue(shown, shown.startsWith(viewer.getString(R.string.picture_saved_in)));
        // The message is the saved-in prefix followed directly by the file path, so cutting off
        // the prefix gives the path.
        File saved = new File(shown.substring(viewer.getString(R.string.picture_saved_in).length()));
        assertTrue(Arrays.equals(blue, java.nio.file.Files.readAllBytes(saved.toPath())));

        // the first image is not in the cache: saving it says so
        pager.setCurrentItem(0);
        // `page` is only reassigned on a match, so if no page names the first URL, the second
        // image is pressed again.
        for (int i = 0; i < pager.getChildCount(); i++) {
            SimpleDraweeView image = pager.getChildAt(i).findViewById(R.id.image);
            if (image.getController().toString().contains(first)) {
                page = image;
            }
        }
        page.performLongClick();
        Screens.idle();
        menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ChatGroupTest.layOut(menu.getRecyclerView());
        menu.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Nothing was put in the cache for the first URL, so the save ends with the network-error
        // message.
        Screens.assertMessage(viewer, viewer.getString(R.string.network_error));
    }

    @Test
    public void receivedVideoIsDownloadedIntoTheVideoCacheAndPlayed() throws Exception {
        // The payload is plain text with an `mp4` name; only byte equality is checked, never
        // decoding.
        byte[] clip = "a received clip".getBytes("UTF-8");
        String url = backend.url() + "files/" + backend.store().putFile(clip, "mp4");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi network as the active one before the viewer starts.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        ViewVideoMessageActivity viewer = Screens.open(ViewVideoMessageActivity.class,
                new Intent(app, ViewVideoMessageActivity.class).putExtra("param_video_uri", url));
        // The viewer's cache file is named by the MD5 of the URL's UTF-8 bytes inside the video
        // cache directory.
        File cached = new File(FileCacheUtils.videoDir + HashUtil.md5Utf8(url));
        Screens.waitFor("the download", () -> {
            MessageRecordVideoTest.waitMs(20); // the library hands its news on at intervals
            return cached.isFile();
        });
        assertTrue(Arrays.equals(clip, java.nio.file.Files.readAllBytes(cached.toPath())));
        // The progress view is hidden once playback has started.
        Screens.waitFor("playing", () -> viewer.findViewById(R.id.progress).getVisibility() == View.GONE);
    }
}
