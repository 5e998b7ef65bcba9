/*
 * Drives the profile screen against the Backend rule's store. One account sends a friend request
 * to another. That second account then logs in and sees its own nickname, a pending-request count
 * and a message count. It then replaces its avatar by picking an image, answering the crop request
 * and waiting for the upload. Native graphics mode lets real PNG bitmaps be encoded, so the picked
 * and cropped files hold images the app can decode.
 */
package com.cyvaza.wt.ui.activities.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cyvaza.wt.Backend;
import com.cyvaza.wt.R;
import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.UserRepository;

import static com.cyvaza.wt.Screens.click;
import static com.cyvaza.wt.Screens.idle;
import static com.cyvaza.wt.Screens.logIn;
import static com.cyvaza.wt.Screens.open;
import static com.cyvaza.wt.Screens.openNext;
import static com.cyvaza.wt.Screens.registered;
import static com.cyvaza.wt.Screens.text;
import static com.cyvaza.wt.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My profile with its counts, and a new avatar picked, cropped and uploaded from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    /**
     * The rule supplies the store that accounts are registered in and that results are read back
     * from.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void profileShowsMeAndANewAvatarIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = backend.store();
        Account me = registered(store, "13700000031", "secret1");
        Account other = registered(store, "13700000032", "secret2");
        // The request is sent while other is logged in, so it comes from other; blocking on
        // first() makes sure it is stored before the session switches to me.
        logIn(store, other);
        UserRepository.applyFriend(me.uid).toBlocking().first();

        // Logged in as the receiver, the profile loads with one pending request from other.
        logIn(store, me);
        UserInfoActivity profile = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        waitFor("my profile", () -> me.nickname.equals(text(profile, R.id.user_name)));
        // The request count is shown in parentheses, so one pending request reads "(1)".
        waitFor("the request count", () -> "(1)".equals(text(profile, R.id.friend_count)));
        // Read once the request count has loaded, so it needs no wait of its own.
        assertEquals("1", text(profile, R.id.message_count));

        // Tapping the avatar opens the photo screen; its toolbar text button opens a dialog whose
        // select_photo choice starts a pick request for a result.
        click(profile, R.id.ivPhoto);
        UserPhotoActivity photo = openNext(UserPhotoActivity.class);
        ((View) photo.findViewById(R.id.right_text).getParent()).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        idle();

        // A 64x64 blue PNG in the cache dir becomes the gallery's answer; it is written before the
        // result is delivered so the screen can read it.
        File picked = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(photo);
        // getNextStartedActivityForResult takes the pending request off the queue, so the later
        // call returns the crop request rather than this pick again.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering RESULT_OK with the file URI as data plays the gallery's reply; the screen
        // reacts by starting the crop request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        // The cropper writes the square it cut where it was told to.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The output file is filled before the crop result is delivered, so the screen finds the
        // image when it reads that URI.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The avatar counts as uploaded once the account's headimg contains "/files/"; the null
        // check covers an account with no avatar yet.
        waitFor("the uploaded avatar", () -> me.headimg != null && me.headimg.contains("/files/"));
        // The photo screen finishes after the upload.
        waitFor("the photo screen closed", photo::isFinishing);
    }
}
