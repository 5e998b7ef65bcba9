/*
 * Bitmap helpers for computing a decode sample size, shrinking encoded size by lowering JPEG
 * quality, grabbing a video frame, downsizing and rotating a photo file into a saved copy, and
 * formatting millisecond durations. compressImage is the caller here of calculateInSampleSize, and
 * formatDuration relies on padTwoDigits.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 计算优化图片大小的参数中的  inSampleSize 的值
     *
     * @param options   BitmapFactory.Options 对象
     * @param reqWidth  目标大小的宽度
     * @param reqHeight 目标大小的高度
     * @return 计算得到的 inSampleSize 的值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 0;

        // Example: a 4000x3000 image with a 380x285 target gives heightRatio 3000/285 = 10 and
        // widthRatio 10.53, so the result is 10.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = height / reqHeight;
            final float widthRatio = (float) width / reqWidth;
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = (int) Math.min(heightRatio, widthRatio);
        }
        // An image already within the target leaves inSampleSize at 0, which is raised to 1 here,
        // meaning no subsampling.
        inSampleSize = Math.max(1, inSampleSize);
        Logger.log("inSampleSize="+inSampleSize);
        return inSampleSize;
    }

    /**
     * 图片压缩算法,质量压缩到100kb以下
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {

        // The first PNG encoding only measures size and picks the quality step: 20 above 500 KB,
        // otherwise 10.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        int options = 90;
        int average;
        if (baos.toByteArray().length / 1024 > 500) {
            average = 20;
        } else {
            average = 10;
        }
        // Example: an 800 KB PNG tries JPEG quality 90, 70, 50, 30 and 10, and stops after 10 even
        // if still above 100 KB; with step 10 the last try is quality 0.
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= average;//每次减少average
            if (options<0 || options > 100) {  //如果options大于100或小于0 退出循环
                break;
            }
        }
        // The last encoding is decoded whether or not it met the limit; an image of 100 KB or less
        // as PNG is decoded from those PNG bytes.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }


    /**
     * 根据视频路径，获取视频的一帧图片
     */
    public static Bitmap getVideoFrame(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An IllegalArgumentException from a bad path yields null; finally releases the
            // retriever on every path.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return null;
    }

    /**
     * 时间数字格式化，不足两位前面补0
     */
    private static String padTwoDigits(int number) {
        // Example: 5 becomes "05" and 12 stays "12".
        return number < 10 ? "0" + number : "" + number;
    }

    /**
     * 将大图片调整到合适的大小（最长边380），按拍摄方向旋转后保存，返回保存路径
     */
    public static String compressImage(Uri uri) {
        try {
            int maxImageSize = 380;
            String path = uri.getPath();
            Logger.log("排照后返回图片的路径为:" + path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The bounds-only decode reads width and height without allocating pixels; a zero size
            // means the file could not be read as an image.
            BitmapFactory.decodeFile(path, opts);
            int outW = opts.outWidth;
            int outh = opts.outHeight;
            int realOutW;
            int realOutH;
            if (outW == 0 || outh == 0) {
                return null;
            }
            // The longer side is set to 380 and the other scaled to keep the ratio: 4000x3000
            // gives 380x285 and 3000x4000 gives 285x380.
            if (outW > outh) {
                realOutW = maxImageSize;
                realOutH = outh * realOutW / outW;
            } else {
                realOutH = maxImageSize;
                realOutW = outW * realOutH / outh;
            }
            try {
                opts.inSampleSize = calculateInSampleSize(opts, realOutW, realOutH);
                opts.inJustDecodeBounds = false;
                Matrix matrix = new Matrix();
                // The decode only subsamples, so the bitmap's size approaches the target without
                // being scaled to it exactly.
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the 90, 180 and 270 degree tags rotate; any other orientation leaves the matrix
                // as identity.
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
                if (bitmap == null) {
                    return null;
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String dateTaken = System.currentTimeMillis()+ "";
                // The name is the current millisecond time plus "compress.jpg", inside
                // FileCacheUtils.compressDir.
                String savePath = FileCacheUtils.compressDir + dateTaken+"compress.jpg";
                if (FileCacheUtils.saveBitmapAsPng(bitmap, savePath)) {
                    Logger.log("保存为图片成功");
                    return savePath;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Reached on a failed save or any exception, both of which give null.
        return null;
    }

    /**
     * 将毫秒转换为00:00格式的字符串，满一小时为00:00:00格式
     */
    public static String formatDuration(Long duration) {
        // Example: 3,725,000 ms gives 3725 s, then 62 min 5 s, then 1 h 2 min, formatted as
        // "01:02:05"; 59,000 ms gives "00:59".
        int sec = duration.intValue() / 1000;
        int min = 0;
        int hrs = 0;

        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hrs = min / 60;
            min = min % 60;
        }
        if (hrs > 0) {
            return padTwoDigits(hrs) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
        }
        return padTwoDigits(min) + ":" + padTwoDigits(sec);
    }


}
