// Stand-in for the doodle library's recorded stroke (com.byox.drawview.dictionaries.DrawMove):
// the paint it was drawn with and its path.
package com.byox.drawview.dictionaries;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawMove {

    private final Paint mPaint;
    private final Path mPath = new Path();

    public DrawMove(Paint paint) {
        mPaint = new Paint(paint);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }
}
