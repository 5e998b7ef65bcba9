/*
 * Decodes an image file at a size fitted to the screen. It passes the bitmap, together with a
 * scale-and-rotation matrix, to a BitmapView. The matrix is only built here and is left for the
 * view to use.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;

import java.io.File;
import java.io.IOException;

public class ImageCompressPresenterImpl extends MvpNullObjectBasePresenter<BitmapView> implements ImageCompressPresenter {

    private UserRelationApi userApi;

    public ImageCompressPresenterImpl(UserRelationApi api) {
        userApi = api;
    }

    @Override
    public void getImageBitmap(Activity activity, String path) {
        Logger.info("getImageBitmap path = " + path);
        if (!path.equals("")) {
            File f = new File(path);
            if (!f.exists() || f.length() <= 0) {
                getView().getBitmapFileNotExist();
            } else {

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;// 只加载边界属性，不加载真 正bitmap对象
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                int width = opts.outWidth;
                int height = opts.outHeight;
                int w0 = 0;
                int h0 = 0;

                // Landscape images fit the screen width and others fit the screen height, keeping
                // the aspect ratio. A 4000x3000 photo on a 1080-wide screen gives w0 = 1080 and h0
                // = 1080 * 3000 / 4000 = 810.
                if (width > height) {
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    w0 = screenWidth;
                    h0 = w0 * height / width;// 横向图片的缩放后的高度
                } else {
                    int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                    h0 = screenHeight;
                    w0 = width * h0 / height;
                }

                // Doubles inSampleSize while half the image, divided by it, still exceeds the
                // target on both sides. For 4000x3000 to 1080x810, 1500 > 810 and 2000 > 1080 give
                // 2; then 750 is not above 810, so it stays 2.
                int inSampleSize = 1;
                if ((height > h0) || (width > w0)) {
                    final int heightRatio = height / 2;
                    final int widthRatio = width / 2;

                    while ((heightRatio / inSampleSize) > h0 && (widthRatio / inSampleSize) > w0) {
                        inSampleSize *= 2;
                    }
                }
                // inJustDecodeBounds 设置false使之可以显示这个bitmap
                try {
                    opts.inSampleSize = inSampleSize;
                    opts.inJustDecodeBounds = false;// 计算好缩放后的大小后我们把这个值变成false
                    // Scales from the subsampled size to the target, with integer division for the
                    // subsampled side: 1080 / (4000 / 2) = 0.54.
                    float scaleWidth = (float) w0 / (width / inSampleSize);
                    float scaleHeight = (float) h0 / (height / inSampleSize);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
                    bitmap = BitmapFactory.decodeFile(path, opts);
                    // Rotation from the EXIF orientation is applied after the scale, and other
                    // orientation values add no rotation. An IOException goes to showError.
                    ExifInterface exifInterface = new ExifInterface(path);
                    int rotate = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (rotate) {
                        case ExifInterface.ORIENTATION_NORMAL:
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                    }
                    getView().getBitmapSuccess(bitmap, matrix);
                } catch (IOException e) {
                    getView().showError(e, 0, e.getMessage());
                }
            }
        }
    }

}
