package unnamed;

import android.graphics.Bitmap;

/**
 * The weather card laid over the edited video: whether there is one, where it sits on the editor
 * (top-left, in view pixels) and its rendered image.
 */
public class ClipSource {

    private final boolean hasSource;
    private final float x;
    private final float y;
    private final Bitmap bitmap;

    public ClipSource(boolean hasSource, float x, float y, Bitmap bitmap) {
        this.hasSource = hasSource;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }

    public boolean hasSource() {
        return hasSource;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
