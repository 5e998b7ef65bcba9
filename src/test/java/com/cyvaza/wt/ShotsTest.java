package com.cyvaza.wt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvaza.wt.backend.Account;
import com.cyvaza.wt.backend.Store;
import com.cyvaza.wt.ui.activities.user.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.cyvaza.wt.Screens.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsTest {
    @Rule public final Backend backend = new Backend();

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Store store = backend.store();
        Account a = registered(store, "13700000001", "secret1");
        Account b = registered(store, "13700000002", "secret2");
        Account c = registered(store, "13700000003", "secret3");
        logIn(store, b);
        unnamed.UserRepository.getRelationByUserId(a.uid).toBlocking().first();
        logIn(store, c);
        unnamed.UserRepository.getRelationByUserId(a.uid).toBlocking().first();
        logIn(store, a);
        unnamed.UserRepository.getRelation(c.uid).toBlocking().first();
        unnamed.UserRepository.followUser(b.uid).toBlocking().first();
        OtherUserInfoActivity s = open(OtherUserInfoActivity.class, new Intent(app, OtherUserInfoActivity.class).putExtra("uid", c.uid));
        waitFor("p", () -> c.nickname.equals(text(s, R.id.user_name)));
        shot(s, "other");
        Class<?>[] screens = {UserInfoActivity.class, UserFriendActivity.class, UserNewFriendActivity.class,
                UserAccountBlackNameActivity.class, AddNewFriendActivity.class, FriendCommendActivity.class,
                UserSearchActivity.class, FirstLoginGuidePageActivity.class, UserContactActivity.class};
        for (Class<?> type : screens) {
            Activity act = open((Class<Activity>) type, new Intent(app, type).putExtra("user_photo", ""));
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) { idle(); Thread.sleep(20); }
            shot(act, type.getSimpleName());
        }
        Activity photo = open(UserPhotoActivity.class, new Intent(app, UserPhotoActivity.class).putExtra("user_photo", ""));
        shot(photo, "UserPhotoActivity");
        Activity fc = open(FirstLoginAddContactFriendActivity.class, new Intent(app, FirstLoginAddContactFriendActivity.class));
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { idle(); Thread.sleep(20); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); }
        shot(fc, "FirstLoginAddContactFriendActivity");
    }
}
