package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.data.events.DeleteIconVideoEdit;

import unnamed.EventBus;

/**
 * Full-size overlay holding one image sticker that can be dragged, and scaled and rotated with
 * the handle at its bottom-right corner. While in edit mode a frame, a delete button (top left)
 * and the handle are drawn. Touches outside the sticker fall through to the views below.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_TRANSFORM = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private int resId;
    private boolean inEdit = true;
    private boolean placed;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private final float handleRadius;
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(StickerView view);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setImageResource(int resId) {
        this.resId = resId;
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Removes the sticker from its parent and announces it; BubbleTextView announces its text.
     */
    protected void onDelete() {
        EventBus.post(new DeleteIconVideoEdit(resId));
    }

    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * x of the four corners (top left, top right, bottom right, bottom left) in this view.
     */
    public float[] getxArray() {
        float[] pts = corners();
        return new float[]{pts[0], pts[2], pts[4], pts[6]};
    }

    public float[] getyArray() {
        float[] pts = corners();
        return new float[]{pts[1], pts[3], pts[5], pts[7]};
    }

    /**
     * The sticker as drawn (scaled and rotated), cropped to its bounding box, whose top-left is
     * the smallest x and y of getxArray/getyArray.
     */
    public Bitmap getIconBitmap() {
        float[] xs = getxArray();
        float[] ys = getyArray();
        float minX = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
        float maxX = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
        float minY = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
        float maxY = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
        Bitmap result = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(maxX - minX)),
                Math.max(1, (int) Math.ceil(maxY - minY)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-minX, -minY);
        canvas.drawBitmap(bitmap, matrix, paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (!placed && getWidth() > 0) {
            matrix.reset();
            matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] p = corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
            }
            framePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(p[0], p[1], handleRadius, framePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, framePaint);
            framePaint.setColor(Color.BLACK);
            float d = handleRadius / 2;
            canvas.drawLine(p[0] - d, p[1] - d, p[0] + d, p[1] + d, framePaint);
            canvas.drawLine(p[0] - d, p[1] + d, p[0] + d, p[1] - d, framePaint);
            canvas.drawCircle(p[4], p[5], d / 2, framePaint);
            framePaint.setColor(Color.WHITE);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    private boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                if (inEdit && near(x, y, p[0], p[1])) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                    if (deleteListener != null) {
                        deleteListener.onDelete(this);
                    }
                    onDelete();
                    return true;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    mode = MODE_TRANSFORM;
                } else if (inside(x, y)) {
                    mode = MODE_DRAG;
                } else {
                    return false;
                }
                if (getParent() instanceof StickerViewRelative) {
                    ((StickerViewRelative) getParent()).closeStickers();
                }
                bringToFront();
                setInEdit(true);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_TRANSFORM) {
                    float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(c);
                    double oldDist = Math.hypot(lastX - c[0], lastY - c[1]);
                    double newDist = Math.hypot(x - c[0], y - c[1]);
                    if (oldDist > 0) {
                        float scale = (float) (newDist / oldDist);
                        matrix.postScale(scale, scale, c[0], c[1]);
                    }
                    double angle = Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                    matrix.postRotate((float) angle, c[0], c[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return true;
    }
}
