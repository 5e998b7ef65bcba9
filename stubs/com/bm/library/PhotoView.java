// Stand-in for the zoomable image view library (com.bm.library.PhotoView): an ImageView whose
// zoom switch the app turns on with the obfuscated a() (enable). It does not pinch-zoom.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean mZoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Enables zooming. */
    public void a() {
        mZoomEnabled = true;
    }

    public boolean isZoomEnabled() {
        return mZoomEnabled;
    }
}
