/*
 * Wraps an image chat message and shows its thumbnail in a ChatImageView. Once the message is sent
 * successfully, each thumb image is read from a cache file named by its uuid, or downloaded and
 * written there. Before that, only a sender's local file path can be shown; otherwise a default
 * drawable is used. createThumbBitmap checks two bitmap caches by path, then decodes a
 * downsampled, EXIF-rotated bitmap and stores it in both. setBitmap then sizes the view to the
 * bitmap's aspect ratio.
 */
package com.cyvaza.wt.data.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.widget.ChatImageView;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.IOException;

import unnamed.BitmapCache;
import unnamed.BitmapMemoryCache;
import unnamed.DensityUtils;
import unnamed.FileCacheUtils;
import unnamed.ImageUtils;
import unnamed.Logger;

public class ImageMessage extends ChatMessage {


    private static final String TAG = "ImageMessage";

    public ImageMessage(TIMMessage message) {
        super(message);
    }

    public ImageMessage(String filenamePath, boolean isOriginal) {
        super(new TIMMessage());
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(filenamePath);
        // Level 0 is set when the original image is requested, and 1 otherwise.
        imageElem.setLevel(isOriginal ? 0 : 1);
        message.addElement(imageElem);
    }

    public String getSummary() {
        return WtApp.getAppContext().getString(R.string.summary_image);
    }


    /**
     * 显示图片缩略图
     *
     * @param windowWidth
     * @param contentImageView
     */
    public void showImageThumb(final int windowWidth, final ChatImageView contentImageView) {
        TIMImageElem data = (TIMImageElem) getContentElem();
        // Only the sender has the picked file on disk, so only that path is passed on; received
        // messages pass null.
        if (message.isSelf()) {
            String filepath = data.getPath();
            File file = new File(filepath);
            Logger.log("filepath = " + filepath);
            setBitmapFromNetwork(filepath, data, windowWidth, contentImageView);
        } else {
            setBitmapFromNetwork(data, windowWidth, contentImageView);
        }
    }

    /**
     * Overload for received messages, which have no local path.
     */
    private void setBitmapFromNetwork(final TIMImageElem data, final int windowWidth, final ChatImageView contentImageView) {
        setBitmapFromNetwork(null, data, windowWidth, contentImageView);
    }

    private void setBitmapFromNetwork(String filePath, final TIMImageElem data, final int windowWidth, final ChatImageView contentImageView) {
        // A received message that is not in SendSucc status has a null path, so it falls through
        // to the default drawable below.
        if (message.status() == TIMMessageStatus.SendSucc) {
            for (final TIMImage timImage : data.getImageList()) {
                if (timImage.getType() == TIMImageType.Thumb) {

                    // This cache file path is also the key into both bitmap caches, so the disk
                    // check and later cache lookups agree.
                    final String dir = FileCacheUtils.pictureDir + timImage.getUuid();
                    if (new File(dir).exists()) {
                        Logger.log("显示图片:本地显示");
                        setBitmap(createThumbBitmap(dir), windowWidth, contentImageView);
                    } else {
                        Logger.log("显示图片:下载显示");
                        timImage.getImage(new TIMValueCallBack<byte[]>() {
                            @Override
                            public void onError(int code, String desc) {
                                // A failed download still shows an image: the default drawable is
                                // decoded and sized like any other bitmap.
                                Bitmap emptyBitmap = BitmapFactory.decodeResource(WtApp.getAppContext().getResources(), R.drawable.ic_default_avatar);
                                setBitmap(emptyBitmap, windowWidth, contentImageView);
                            }

                            @Override
                            public void onSuccess(byte[] bytes) {
                                Logger.log("显示图片:下载成功，并且缓存");
                                // The bytes are written to the cache file first, so the next
                                // display finds the file on disk and skips the download.
                                Bitmap bitmap = getBitmapFromDate(bytes, FileCacheUtils.pictureDir + timImage.getUuid());
                                setBitmap(bitmap, windowWidth, contentImageView);
                                BitmapMemoryCache.getInstance().putBitmap(dir, bitmap);
                                BitmapCache.getInstance().putBitmap(dir, bitmap);
                            }
                        });
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(filePath)) {
                Logger.log("显示图片:本地路径是不存在的");
                Bitmap emptyBitmap = BitmapFactory.decodeResource(WtApp.getAppContext().getResources(), R.drawable.ic_default_avatar);
                setBitmap(emptyBitmap, windowWidth, contentImageView);
            } else {
                Logger.log("显示图片:本地路径存在的");
                setBitmap(createThumbBitmap(filePath), windowWidth, contentImageView);
            }
        }
    }

    /**
     * 设置图片
     */
    private void setBitmap(Bitmap bitmap, int windowWidth, ChatImageView contentImageView) {
        contentImageView.setVisibility(View.VISIBLE);
        // A null bitmap, for example from an unreadable file, gets a 100 dp square box and the
        // default drawable resource.
        if (bitmap == null) {
            setContentImageViewLayoutParams(windowWidth, contentImageView, DensityUtils.dpToPx(100.0F), DensityUtils.dpToPx(100.0F));
            contentImageView.setImageResource(R.drawable.ic_default_avatar);
        } else {
            setContentImageViewLayoutParams(windowWidth, contentImageView, bitmap.getWidth(), bitmap.getHeight());
            Logger.log("图片的最终宽高为:" + bitmap.getWidth() + " 高=" + bitmap.getHeight());
            contentImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 根据原图尺寸和屏幕宽高，调整内容widget的params的宽高，以使在屏幕中适当显示
     */
    private void setContentImageViewLayoutParams(int windowWidth, View contentImageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = contentImageView.getLayoutParams();
        // Wide images get a third of the window width; all others, square included, get a fifth of
        // the screen height, with the other side taken from the ratio. With a 1080 window, an
        // 800x400 image gives rate 2, width 360 and height 180. With a 1920 screen height, a
        // 300x600 image gives height 384 and width 192.
        float rate = width / (float) height;
        Logger.log("比例为:" + rate);
        if (width > height) {
            layoutParams.width = windowWidth / 3;
            layoutParams.height = (int) (layoutParams.width / rate);
        } else {
            layoutParams.height = DensityUtils.getScreenHeight() / 5;
            layoutParams.width = (int) (rate * layoutParams.height);
        }
        contentImageView.setLayoutParams(layoutParams);
    }


    public Bitmap getBitmapFromDate(byte[] bytes, String dir) {
        // Writing before decoding lets createThumbBitmap use the same path as both its cache key
        // and its decode source.
        FileCacheUtils.writeBytesToFile(bytes, dir);
        return createThumbBitmap(dir);
    }

    public Bitmap createThumbBitmap(final String localImagePath) {
        // The memory cache is checked first, then BitmapCache, and the file is decoded only when
        // both miss.
        Bitmap bitmapForMemory = BitmapMemoryCache.getInstance().getBitmap(localImagePath);
        if (bitmapForMemory == null) {
            bitmapForMemory = BitmapCache.getInstance().getBitmap(localImagePath);
            if (bitmapForMemory == null) {
                int scale = (int) WtApp.getAppContext().getResources().getDisplayMetrics().density;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                // Decode only the image bounds.
                BitmapFactory.decodeFile(localImagePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // Zero bounds mean the file is missing or is not a decodable image, so null is
                // returned and nothing is cached.
                if (width == 0 || height == 0) {
                    return null;
                }
                int reqWidth;
                int reqHeight;
                // The target size follows the same rule as the display sizing, but uses the screen
                // width instead of the window width: a 4000x3000 photo on a 1080-wide screen asks
                // for 360x270.
                if (width > height) {
                    reqWidth = DensityUtils.getScreenWidth() / 3;
                    reqHeight = reqWidth * height / width;
                } else {
                    reqHeight = DensityUtils.getScreenHeight() / 5;
                    reqWidth = width * reqHeight / height;
                }
                try {
                    // Calculate inSampleSize
                    options.inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight);
                    // Decode bitmap with inSampleSize set.
                    options.inJustDecodeBounds = false;
                    // 旋转bitmap
                    Matrix matrix = new Matrix();
                    Bitmap bitmap = BitmapFactory.decodeFile(localImagePath, options);
                    // EXIF is read after decoding, and an IOException here returns null even
                    // though the bitmap was already decoded, so nothing is cached.
                    ExifInterface exif = new ExifInterface(localImagePath);
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    // Only 90, 180 and 270 degree EXIF rotations are applied. Every other orientation
                    // keeps the decoded bitmap as is.
                    switch (orientation) {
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
                    if (bitmap != null) {
                        // createBitmap with the rotation matrix stores the bitmap already upright,
                        // so later cache hits need no rotation.
                        bitmapForMemory = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        BitmapMemoryCache.getInstance().putBitmap(localImagePath, bitmapForMemory);
                        BitmapCache.getInstance().putBitmap(localImagePath, bitmapForMemory);
                    }
                } catch (IOException e) {
                    Logger.logError(e.toString());
                    return null;
                }
            }
        }
        return bitmapForMemory;
    }

}
