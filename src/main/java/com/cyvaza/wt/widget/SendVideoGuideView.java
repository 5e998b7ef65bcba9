/*
 * A guide overlay. setTargetView computes a target point from the screen width and fixed dp
 * offsets, and createMask fills an offscreen bitmap with translucent black and punches a
 * transparent circle of 37.5 dp radius there. onDraw draws nothing until the mask exists; then it
 * draws the mask, a text hint above and left of the target, and a circle image just up and left of
 * it. setTargetView needs the view already laid out, because the mask takes its size from
 * getWidth() and getHeight().
 */
package com.cyvaza.wt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.wt.R;

import unnamed.DensityUtils;
import unnamed.Logger;

public class SendVideoGuideView extends View {
    private Paint paint;

    private Bitmap circleBitmap;
    private Bitmap textBitmap;

    private Handler handler;

    private Paint maskPaint;
    private Canvas maskCanvas;
    private Bitmap maskBitmap;

    private int offset;

    private int targetX;
    private int targetY;

    private int targetWidth;
    private int targetHeight;

    public SendVideoGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handler = new Handler();

        initResources();
    }

    private void initResources() {
        circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_conversation_guide_circle);
        textBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_conversation_guide_text);

        // 设置画笔颜色
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only opacity matters here: under DST_OUT the source alpha alone decides how much of the
        // mask is erased.
        maskPaint.setColor(Color.RED);

        // 偏移4dp
        offset = (int) (getResources().getDisplayMetrics().density * 4);
    }

    private void createMask(int width, int height) {

        // createBitmap throws if either dimension is 0, and each call allocates a new bitmap.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawColor(Color.parseColor("#66000000"));

        int radius = DensityUtils.dpToPx(37.5f);
        // DST_OUT clears the dim layer wherever the circle is drawn, leaving a hole.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // targetX and targetY are the top-left of the circle's bounds, so the centre sits one
        // radius further in.
        maskCanvas.drawCircle(targetX + radius, targetY + radius, radius, maskPaint);

        invalidate();
    }

    public void setTargetView(View targetView) {

        // Half the screen width less 1 dp; if dpToPx(1) is 3 on a 1080 px screen, (1080 - 3)/2 =
        // 538.
        int viewWidth = (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(1.0f)) / 2;

        // The result is 58 dp, plus half of what is left after a 75 dp box, minus 10 dp; with
        // values of 174, 225 and 30, that is 174 + 156.5 - 30 = 300.5, truncated to 300.
        targetY = (int) (DensityUtils.dpToPx(58.0f) + (viewWidth - DensityUtils.dpToPx(75.0f)) / 2.0f - DensityUtils.dpToPx(10.0f));

        float targetXValue = viewWidth + DensityUtils.dpToPx(2.0f);
        // X starts 2 dp past viewWidth and centres the same 75 dp box there.
        targetX = (int) (targetXValue + (viewWidth - DensityUtils.dpToPx(75.0f)) / 2.0f);

        // The target view supplies only its size, which is logged; the hole position comes from
        // the arithmetic above.
        targetWidth = targetView.getWidth();
        targetHeight = targetView.getHeight();

        int width = getWidth();
        int height = getHeight();
        Logger.debug("GuideView", new Object[]{String.format("%d, %d, %d, %d, %d, %d", targetX, targetY, targetWidth, targetHeight, width, height)});

        createMask(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 遮罩
        if (null != maskBitmap) {
            // The mask is drawn first so the hint and circle bitmaps sit on top of the dimming.
            canvas.drawBitmap(maskBitmap, 0, 0, paint);

            // The text bitmap is placed 60 dp left of and 35 dp above the target point.
            int leftOffset = (int) (getResources().getDisplayMetrics().density * 60.0f);
            int topOffset = (int) (getResources().getDisplayMetrics().density * 35.0f);
            canvas.drawBitmap(textBitmap, targetX - leftOffset, targetY - topOffset, paint);

            canvas.drawBitmap(circleBitmap, targetX - offset, targetY - offset, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
