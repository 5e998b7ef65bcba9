package com.cyvaza.wt.ui.activities.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.cyvaza.wt.R;
import com.cyvaza.wt.Screens;
import com.cyvaza.wt.data.events.SendImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J27: images put in the media store are picked in the album grid, previewed and sent. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    final List<SendImageEvent> sent = new ArrayList<>();

    @Subscribe
    public void onEvent(SendImageEvent event) {
        sent.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** A JPEG in the media store; its file holds a small picture. Returns its path. */
    static String addImage(String name, int color) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, 1000);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    @Test
    public void twoPickedImagesLeaveAsOriginals() throws Exception {
        String one = addImage("one.jpg", Color.RED);
        String two = addImage("two.jpg", Color.BLUE);
        EventBus.getDefault().register(this);

        ImageSelectFirstActivity grid = Screens.open(ImageSelectFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageSelectFirstActivity.class));
        RecyclerView list = grid.findViewById(R.id.recycler_view);
        Screens.waitFor("the images", () -> list.getAdapter().getItemCount() == 2);
        ChatGroupTest.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle();
        assertEquals("发送(2)", Screens.text(grid, R.id.sendImageText));

        Screens.click(grid, R.id.preview);
        ImageMulPreviewActivity preview = Screens.openNext(ImageMulPreviewActivity.class);
        assertEquals("发送(2)", Screens.text(preview, R.id.sendText));
        Screens.click(preview, R.id.choose_check); // send the originals
        Screens.click(preview, R.id.sendText);

        assertEquals(1, sent.size());
        SendImageEvent event = sent.get(0);
        assertEquals(1, event.getSendType());
        assertTrue(event.isOriginal());
        assertTrue(event.getResultList().containsAll(Arrays.asList(one, two)));
        assertTrue(grid.isFinishing() && preview.isFinishing());
    }
}
