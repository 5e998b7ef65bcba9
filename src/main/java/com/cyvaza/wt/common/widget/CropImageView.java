/*
 * Keeps an image position as a scale plus a pixel offset from the view centre, and draws it under
 * a crop frame. The frame is recomputed on every draw from its dp size and the current view size.
 * onTouchEvent passes each event to a pinch detector, which changes scale, and applies
 * single-finger drags to the offset. setDrawable resets scale to 0, which layoutFrame reads as
 * "fit the image to cover the frame". getCropImage redraws the same placement into a frame-sized
 * bitmap.
 */
package com.cyvaza.wt.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows an image under a fixed crop frame centred in the view. The image can be dragged and
 * pinched; getCropImage returns what lies inside the frame.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Rect frame = new Rect();
    private final ScaleGestureDetector scaleDetector;
    private Drawable drawable;
    private int frameWidthDp;
    private int frameHeightDp;
    /**
     * 0 is a marker meaning the scale still has to be computed; layoutFrame replaces it with the
     * cover scale once an image and a size are known.
     */
    private float scale = 1f;
    /**
     * Offsets are in pixels and measured from the view centre, not from the frame.
     */
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        // Translucent black, drawn over everything outside the frame.
        maskPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped at 0.1, so pinching can never shrink the image to zero or flip its scale
                // negative.
                scale = Math.max(0.1f, scale * detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Sets the image and the crop frame size in dp. The image starts scaled to cover the frame.
     */
    public void setDrawable(Drawable drawable, int frameWidth, int frameHeight) {
        this.drawable = drawable;
        this.frameWidthDp = frameWidth;
        this.frameHeightDp = frameHeight;
        // Resetting to the 0 marker makes the next layoutFrame fit the new image to the frame; the
        // offsets reset so it starts centred.
        scale = 0;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    private void layoutFrame() {
        float density = getResources().getDisplayMetrics().density;
        // The frame is capped at the view size: a 300dp width at density 3 is 900px, which becomes
        // 720px in a 720px-wide view.
        int fw = Math.min(getWidth(), (int) (frameWidthDp * density));
        int fh = Math.min(getHeight(), (int) (frameHeightDp * density));
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        if (scale == 0 && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Cover fit uses the larger ratio: a 600x600 frame and a 1200x800 image give max(0.5,
            // 0.75) = 0.75, so the image is drawn 900x600 and fills the frame.
            scale = Math.max((float) fw / drawable.getIntrinsicWidth(), (float) fh / drawable.getIntrinsicHeight());
        }
    }

    private void drawImage(Canvas canvas, float centerX, float centerY) {
        int w = (int) (drawable.getIntrinsicWidth() * scale);
        int h = (int) (drawable.getIntrinsicHeight() * scale);
        // The scaled image is centred on the given centre point, moved by the drag offset.
        int left = (int) (centerX + offsetX - w / 2f);
        int top = (int) (centerY + offsetY - h / 2f);
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        layoutFrame();
        drawImage(canvas, getWidth() / 2f, getHeight() / 2f);
        // Four rectangles mask the area above, below, left and right of the frame, leaving the
        // frame itself undimmed.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so its isInProgress state is current when
        // ACTION_MOVE is handled.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger and no pinch running, so a pinch does not
                // also move the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    invalidate();
                }
                // The last point is updated even when no pan happened, so the image does not jump
                // when a pinch ends and dragging resumes.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Always consuming the touch keeps the DOWN, MOVE and UP events of a gesture coming to
        // this view.
        return true;
    }

    /**
     * The part of the image inside the frame, at screen resolution; null before an image is set
     * or the view is laid out.
     */
    public Bitmap getCropImage() {
        if (drawable == null || getWidth() == 0) {
            return null;
        }
        layoutFrame();
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting the centre by the frame's top-left corner maps the frame's corner to the
        // bitmap's (0,0), so the bitmap holds what the frame shows.
        drawImage(canvas, getWidth() / 2f - frame.left, getHeight() / 2f - frame.top);
        return bitmap;
    }
}
