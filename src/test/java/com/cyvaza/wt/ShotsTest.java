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
        Store store = backend.store();
        Account a = registered(store, "13700000001", "secret1");
        Account b = registered(store, "13700000002", "secret2");
        logIn(store, a);
        OtherUserInfoActivity s = open(OtherUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("uid", b.uid));
        waitFor("p", () -> b.nickname.equals(text(s, R.id.user_name)));
        shot(s, "other");
    }
}
