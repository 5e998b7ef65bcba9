package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvaza.wt.WtApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

/**
 * The app's file directories and file helpers. Every directory path ends with "/". The cache
 * directories live under the app's external cache dir (its internal cache dir when no external
 * storage is mounted) and are created when this class loads; videoSaveDir is the public
 * "wetoo/video/" folder that the app also saves chat videos to.
 */
public class FileCacheUtils {
    public static final String cacheRootDir = rootDir();
    public static final String photoDir = dir(cacheRootDir + "photo/");
    public static final String imageDir = dir(cacheRootDir + "image/");
    public static final String pictureDir = dir(cacheRootDir + "picture/");
    public static final String thumbDir = dir(cacheRootDir + "thumb/");
    public static final String compressDir = dir(cacheRootDir + "compress/");
    public static final String voiceDir = dir(cacheRootDir + "voice/");
    public static final String videoDir = dir(cacheRootDir + "video/");
    public static final String videoEditDir = dir(cacheRootDir + "videoedit/");
    public static final String videoDownloadDir = dir(cacheRootDir + "videodownload/");
    public static final String videoSaveDir = dir(Environment.getExternalStorageDirectory() + "/wetoo/video/");

    private static String rootDir() {
        Context context = WtApp.getAppContext();
        File dir = isStorageMounted() ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath() + "/";
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static boolean isFileNonEmpty(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /** Total size in bytes of the files under the directory. */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /** "512B", "1.5KB", "12.3MB", "1.02GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f", value).replaceAll("\\.?0+$", "") + units[unit];
    }

    /** ".mp4" for "a/b.mp4"; "" when the file name has no extension. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    /**
     * Type 0 creates the directory at path; type 1 creates the file at path (an existing one is
     * kept). Parent directories are created as needed.
     */
    public static boolean createFile(String path, int type) {
        File file = new File(path);
        if (type == 0) {
            return file.mkdirs() || file.isDirectory();
        }
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /** Deletes the file, or every file under the directory. */
    public static boolean deletePath(String path) {
        return deleteRecursive(new File(path));
    }

    /**
     * Deletes the file, or empties the directory: the files under it go and its folders stay, so
     * the cache folders made when this class loaded can still be written after a cache clean.
     */
    public static boolean deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.delete() || !file.exists();
        }
        boolean all = true;
        for (File child : children) {
            all &= deleteRecursive(child);
        }
        return all;
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static boolean copyFile(File from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            try {
                writeStream(in, to);
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    public static boolean writeBytesToFile(byte[] bytes, String path) {
        try {
            OutputStream out = openForWrite(path);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        return compress(bitmap, Bitmap.CompressFormat.PNG, 100, path);
    }

    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path, int quality) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, quality, path);
    }

    /** Saves as a full-quality JPEG. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapAsJpeg(bitmap, path, 100);
    }

    private static boolean compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        try {
            OutputStream out = openForWrite(path);
            try {
                return bitmap.compress(format, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    private static OutputStream openForWrite(String path) throws IOException {
        new File(path).getParentFile().mkdirs();
        return new FileOutputStream(path);
    }

    private static void writeStream(InputStream in, String path) throws IOException {
        OutputStream out = openForWrite(path);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /** The file path behind a content or file Uri, or null when the provider gives none. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** What the view shows, drawn at its current size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws each bitmap at its (x, y) on a transparent screen-sized bitmap, in list order, so later
     * ones lie on top.
     */
    public static Bitmap mergeBitmaps(List<Bitmap> bitmaps, List<Float> xPositions, List<Float> yPositions, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Bitmap result = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), xPositions.get(i), yPositions.get(i), null);
        }
        return result;
    }

    /** MD5 of the file's content as 32 lowercase hex digits, or "" when it cannot be read. */
    public static String md5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return HashUtil.toHex(digest.digest());
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }
}
