/*
 * Moves a bitmap along a path and draws it at the current point. The ticker calls onFrame, which
 * advances a progress fraction from 0 to 1 and asks the host to redraw. draw then reads the point
 * and tangent at that fraction. Nothing is drawn until setPath has been called, and start and stop
 * only drive the ticker.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

/**
 * A fish bitmap swimming along a path, over and over, in the host view. The host calls draw from
 * its onDraw; the fish is turned along the path, and mirrored when flipped.
 */
public class FishElement implements Ticker.FrameListener {

    /**
     * Milliseconds per pass: progress grows by elapsedMillis/6000, so 6000 ms of frames cross the
     * path once.
     */
    private static final long SWIM_DURATION = 6000;

    private final View host;
    private final Bitmap bitmap;
    private final Ticker ticker = FrameLoop.create();
    private final Matrix matrix = new Matrix();
    private final float[] position = new float[2];
    private final float[] tangent = new float[2];
    private PathMeasure pathMeasure;
    private boolean flipped;
    private float progress;

    public FishElement(View host, Bitmap bitmap) {
        this(host, bitmap, false);
    }

    public FishElement(View host, Bitmap bitmap, boolean flipped) {
        this.host = host;
        this.bitmap = bitmap;
        this.flipped = flipped;
        ticker.setListener(this);
    }

    public void setPath(Path path) {
        // The path is measured open, and progress restarts at the beginning of the new path.
        pathMeasure = new PathMeasure(path, false);
        progress = 0;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void start() {
        ticker.start();
    }

    public void stop() {
        ticker.stop();
    }

    @Override
    public void onFrame(long elapsedMillis) {
        progress += (float) elapsedMillis / SWIM_DURATION;
        // Wraps by dropping the whole part: 0.99 plus 180 ms (0.03) gives 1.02, then 0.02. Exactly
        // 1 is kept and draws at the path end.
        if (progress > 1) {
            progress -= (int) progress;
        }
        host.postInvalidate();
    }

    public void draw(Canvas canvas) {
        if (pathMeasure == null || bitmap == null) {
            return;
        }
        pathMeasure.getPosTan(progress * pathMeasure.getLength(), position, tangent);
        // Tilted with the path, kept upright whichever way it swims.
        float degrees = tangent[0] >= 0 ? (float) Math.toDegrees(Math.atan2(tangent[1], tangent[0]))
                : (float) Math.toDegrees(Math.atan2(-tangent[1], -tangent[0]));
        matrix.reset();
        // The bitmap is centred on the origin first so the mirror and the rotation turn it about
        // its middle; the last translate then puts that middle on the path point.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        if (flipped) {
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(degrees);
        matrix.postTranslate(position[0], position[1]);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
