/*
 * Draws an image view as three composited layers instead of the normal ImageView rendering: the
 * background drawable, then the image clipped to the background's opaque area, then a fill color
 * placed behind both. On each pass every drawable is rendered into a fresh ARGB_4444 bitmap the
 * size of the view. The shared Paint switches Porter-Duff modes between the three draws, so the
 * draw order in onDraw produces the result. The fill color comes from the first attribute of the
 * ChatImageView styleable and defaults to the transparent color resource.
 */
package com.cyvaza.wt.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvaza.wt.R;

public class ChatImageView extends ImageView {

    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private Bitmap colorBitmap;

    private int cachedWidth = 0;
    private int cachedHeight = 0;
    private Drawable foregroundDrawable;
    private Drawable backgroundDrawable;

    private Paint paint;
    private Context context;
    private ColorDrawable colorDrawable;
    private int color;

    private PorterDuffXfermode srcAtopMode;
    private PorterDuffXfermode srcOverMode;
    private PorterDuffXfermode dstOverMode;

    /**
     * Returns a new bitmap of the given size holding the drawable stretched to fill it, and leaves
     * the drawable's bounds set to that size afterwards. Bitmap.createBitmap rejects a width or
     * height of zero, so onDraw checks the view size before calling this.
     */
    public Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return b;
    }

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout constructors store the context and then read the attributes, so every constructor
     * ends up in init.
     */
    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }


    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView);
        // Index 0 is the first attribute of the styleable; when it is absent, the transparent
        // color resource is used.
        color = typedArray.getColor(0, getResources().getColor(R.color.transparent));
        typedArray.recycle();
        colorDrawable = new ColorDrawable(color);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // A software layer gives the view its own buffer, so SRC_ATOP and DST_OVER combine only
        // with pixels this view has already drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //get the drawable and the background of the ImageView
        foregroundDrawable = getDrawable();
        backgroundDrawable = getBackground();

        // Nothing is drawn when either layer is missing, and super.onDraw is never called, so the
        // normal image does not appear either.
        if(foregroundDrawable == null || backgroundDrawable == null) {
            return;
        }

        if(foregroundDrawable instanceof  BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) foregroundDrawable).getBitmap();
            // A recycled bitmap cannot be drawn, so the whole frame is skipped.
            if(bitmap == null || bitmap.isRecycled()) {
                return;
            }
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;     // nothing to do!
        }
        //measure, then render each layer to a bitmap
        measure(0, 0);
        foregroundBitmap = drawToBitmap(foregroundDrawable, getWidth(), getHeight());
        backgroundBitmap = drawToBitmap(backgroundDrawable, getWidth(), getHeight());
        colorBitmap = drawToBitmap(colorDrawable, getWidth(), getHeight());

        //remember the first laid-out size
        if (cachedWidth == 0) {
            cachedWidth = getWidth();
        }
        if (cachedHeight == 0) {
            cachedHeight = getHeight();
        }

        //draw the background on the view
        int offsetWidth = 0;
        int offsetHeight = 0;

        // SRC_OVER places the background normally and sets the alpha that the next draw uses as
        // its mask.
        paint.setXfermode(srcOverMode);
        canvas.drawBitmap(backgroundBitmap, offsetWidth, offsetHeight, paint);

        // SRC_ATOP keeps the destination alpha, so the image shows only where the background is
        // opaque; a rounded background crops a square image to its rounded shape.
        paint.setXfermode(srcAtopMode);
        canvas.drawBitmap(foregroundBitmap, offsetWidth, offsetHeight, paint);

        // DST_OVER paints the color only beneath what is already there, filling the pixels the
        // background left transparent.
        paint.setXfermode(dstOverMode);
        canvas.drawBitmap(colorBitmap, offsetWidth, offsetHeight, paint);

    }


}
