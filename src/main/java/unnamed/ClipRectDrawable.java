/*
 * Draws a crop frame: a thin white rectangle outline with the clip_point drawable stamped on each
 * of its four corners. setBounds widens the requested rectangle by half the corner image's size on
 * every side. draw then shrinks it back by the same amount for the outline, so the outline lies on
 * the requested rectangle. The corner images, centred on its corners, stay inside the drawable's
 * bounds. The corner image is loaded in the constructor because both methods read its intrinsic
 * size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.cyvaza.wt.R;

public class ClipRectDrawable extends Drawable {
    private Paint paint = new Paint();
    private Drawable clipPoint;
    private Context context;

    public ClipRectDrawable(Context context) {
        // The final color is white, because setColor below replaces the color set by setARGB.
        paint.setARGB(200, 50, 50, 50);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        this.context = context;
        loadCornerDrawable();
    }

    private void loadCornerDrawable() {
        clipPoint = context.getResources().getDrawable(R.drawable.clip_point);
    }

    @Override
    public void draw(Canvas canvas) {
        int left = getBounds().left;
        int top = getBounds().top;
        int right = getBounds().right;
        int bottom = getBounds().bottom;

        int width = clipPoint.getIntrinsicWidth();
        int height = clipPoint.getIntrinsicHeight();
        // Example: bounds 0,0 to 100,100 with a 20x20 corner image give an outline from 10,10 to
        // 90,90.
        canvas.drawRect(new Rect(left + width / 2,
                top + height / 2, right - width / 2, bottom
                - height / 2), paint);
        // 画四个角
        clipPoint.setBounds(left, top, left + width, top + height);
        clipPoint.draw(canvas);
        clipPoint.setBounds(right - width, top, right, top + height);
        clipPoint.draw(canvas);
        clipPoint.setBounds(left, bottom - height, left + width, bottom);
        clipPoint.draw(canvas);
        clipPoint.setBounds(right - width, bottom - height,
                right, bottom);
        clipPoint.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Alpha and color filters have no effect; the paint and the corner image always draw
     * unchanged.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void setBounds(Rect bounds) {
        // Only this Rect overload widens the bounds; calls to setBounds with four ints skip it.
        // Example: 10,10 to 90,90 with a 20x20 corner image becomes 0,0 to 100,100.
        super.setBounds(new Rect(bounds.left - clipPoint.getIntrinsicWidth() / 2, bounds.top - clipPoint.getIntrinsicHeight() / 2, bounds.right + clipPoint.getIntrinsicWidth() / 2, bounds.bottom + clipPoint.getIntrinsicHeight() / 2));
    }
}
