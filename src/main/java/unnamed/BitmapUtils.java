package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap loading. Blocking: call it off the main thread.
 */
public class BitmapUtils {

    /** Downloads and decodes the image at url; null when it cannot be loaded. */
    public static Bitmap decodeBitmap(String url) {
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
