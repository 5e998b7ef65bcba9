/*
 * Produces a PNG thumbnail of a video's first frame, reusing one already on disk, and loads the
 * video player's native libraries while logging how long that takes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoThumbnailHelper {

    /**
     * 获取视频第一帧图片
     */
    public static String generateThumbnail(final String path) {


        // For example, a video at /a/clip.mp4 maps to thumbDir followed by clip_thumb.png.
        String thumbPath = FileCacheUtils.thumbDir + FileCacheUtils.getFileNameWithoutExtension(path) + "_thumb.png";

        File file = new File(thumbPath);
        // An existing thumbnail is returned without decoding the video again.
        if (file.exists()) {
            return thumbPath;
        }

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);

        if (bitmap == null) {
            Logger.debug("thumb is null");
            // An empty string tells the caller no thumbnail could be made.
            return "";
        } else {
            // Scales and centre-crops the frame to 200 by 400 pixels before saving.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 400);
            FileCacheUtils.saveBitmapAsPng(bitmap, thumbPath);
        }

        return thumbPath;
    }


    public static void loadPlayerLibrary() {
        long preTime = System.currentTimeMillis();
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        // Logs the time spent loading, in milliseconds.
        Logger.log("VideoViewHelper", "init time: " + (System.currentTimeMillis() - preTime));
    }

}
