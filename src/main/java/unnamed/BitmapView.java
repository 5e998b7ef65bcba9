/*
 * Callbacks either deliver a Bitmap together with a Matrix, or report that the bitmap's file does
 * not exist.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface BitmapView extends LoadingView, ErrorView, MvpView {
    void getBitmapSuccess(Bitmap bitmap, Matrix matrix);
    void getBitmapFileNotExist();
}
