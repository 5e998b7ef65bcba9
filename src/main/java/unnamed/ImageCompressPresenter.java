/*
 * Presenter contract that loads an image from a path into a BitmapView, sized to the given
 * activity's screen.
 */
package unnamed;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;

public interface ImageCompressPresenter extends MvpPresenter<BitmapView> {

    void getImageBitmap(Activity activity, String path);

}
