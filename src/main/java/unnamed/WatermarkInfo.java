/*
 * Holds a watermark bitmap and the x and y where OverlayComposer places it, as the last entry of
 * its merge lists.
 */
package unnamed;

import android.graphics.Bitmap;

public class WatermarkInfo {
    private Bitmap bitmap;
    private float x;
    private float y;

    public WatermarkInfo(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
