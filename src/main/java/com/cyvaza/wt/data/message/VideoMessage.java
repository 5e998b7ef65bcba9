/*
 * Creates and displays video chat messages. The path constructor builds a video element for a
 * local file: it makes or reuses a PNG thumbnail in the thumbnail directory, then records the
 * thumbnail size, the format labels and the video duration. For display, showVideoThumb chooses a
 * source path by sender and hands it to setBitmapFromNetwork. That method picks a cached snapshot,
 * starts an SDK snapshot download, or decodes a local or default image, then sizes the image view
 * and shows the bitmap. createThumbBitmap is the loader that both paths share. It checks the
 * memory cache, then the disk cache, and only then decodes the file with subsampling and EXIF
 * rotation.
 */
package com.cyvaza.wt.data.message;

import unnamed.SchedulerTransformers;
import rx.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.widget.ChatImageView;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.io.IOException;

import unnamed.BaseSubscriber;
import unnamed.BitmapCache;
import unnamed.BitmapMemoryCache;
import unnamed.DensityUtils;
import unnamed.FileCacheUtils;
import unnamed.Logger;
import rx.functions.Func0;
import unnamed.VideoEditor2;
import unnamed.VideoFileChecker;
import unnamed.ViewHolderHelper;

public class VideoMessage extends ChatMessage {
    private static final String TAG = "VideoMessage";

    private static String THUMB = "thumb_";

    public VideoMessage(TIMMessage message) {
        super(message);
    }

    /**
     * If the source file does not exist, the constructor returns early and leaves a message with
     * no elements.
     */
    public VideoMessage(String srcPath) {
        super(new TIMMessage());
        File file = new File(srcPath);
        if (!file.exists()) {
            return;
        }
        TIMVideoElem videoElem = new TIMVideoElem();
        videoElem.setVideoPath(srcPath);
        // The thumbnail name comes from the video's base name: "/x/clip.mp4" maps to thumbDir +
        // "clip_thumb.png". Videos with the same base name therefore share one cached thumbnail.
        String thumbFilePath = FileCacheUtils.thumbDir + FileCacheUtils.getFileNameWithoutExtension(srcPath) + "_thumb.png";
        Bitmap thumbBitmap;
        File thumbFile = new File(thumbFilePath);
        // A thumbnail that already exists is only decoded. Otherwise one is generated from the
        // video and saved before use.
        if (!thumbFile.exists()) {
            File parentFile = thumbFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            VideoEditor2 videoEditor2 = new VideoEditor2(srcPath);
            MediaInfo mediaInfo = videoEditor2.getInfo();
            int width = mediaInfo.getvWidth();
            int height = mediaInfo.getvHeight();
            Logger.log(TAG, "图片原始：" + width+":"+height);

            int minWidthPx;
            int maxHeightPx;
            // Landscape videos get a fixed height of 100dp and a width scaled by the aspect ratio;
            // square and portrait videos get a fixed width of 200dp and a scaled height. At 3 px
            // per dp, a 1920x1080 video gives a height of 300 and a width of 300*1920/1080 = 533,
            // using integer division.
            if(width>height){
                maxHeightPx = DensityUtils.dpToPx(100);
                minWidthPx=maxHeightPx*width/height;
            }else{
                minWidthPx = DensityUtils.dpToPx(200);
                maxHeightPx=minWidthPx*height/width;
            }
            Logger.log(TAG, minWidthPx+":"+maxHeightPx );
            int videoRefreshTime=1;
            Bitmap bitmap=ThumbnailUtils.createVideoThumbnail(srcPath, videoRefreshTime);
            // extractThumbnail center-crops and scales the frame to exactly the computed size.
            // When no frame could be extracted, the result is null and nothing is saved.
            Bitmap needBitmap = ThumbnailUtils.extractThumbnail(bitmap, minWidthPx, maxHeightPx);

            thumbBitmap = needBitmap;

            if (thumbBitmap != null) {
                FileCacheUtils.saveBitmapAsPng(thumbBitmap, thumbFilePath);
            }
        } else {
            thumbBitmap = BitmapFactory.decodeFile(thumbFilePath);
        }

        // The snapshot path is recorded even when generation failed and no file was written.
        videoElem.setSnapshotPath(thumbFilePath);

        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setType("PNG");
        // Width and height are set only when a thumbnail bitmap exists; otherwise the snapshot
        // keeps only its type.
        if (thumbBitmap != null) {
            snapshot.setHeight(thumbBitmap.getHeight());
            snapshot.setWidth(thumbBitmap.getWidth());
        }

        TIMVideo video = new TIMVideo();
        video.setType("MP4");
        //获取视频比时长
        VideoFileChecker videoFileChecker=VideoFileChecker.getInstance();
        long duration = videoFileChecker.getDuration(srcPath);
        video.setDuaration(duration);

        videoElem.setVideoPath(srcPath);
        //封面图片
        videoElem.setSnapshot(snapshot);
        //视频文件
        videoElem.setVideo(video);
        message.addElement(videoElem);
    }

    //设置缩略图
    private void setBitmap(final Bitmap bitmap, final int windowWidth, final ChatImageView contentImageView, final ImageView playIcon) {
        contentImageView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            //显示设置尺寸
            setContentImageViewLayoutParams(windowWidth, contentImageView, bitmap.getWidth(), bitmap.getHeight());
            contentImageView.setImageBitmap(bitmap);
        }
    }

    private void setBitmapFromNetwork(final String srcpath, final TIMVideoElem videoElem, final int windowWidth, final ChatImageView contentImageView, final ImageView playIcon) {
        //显示从网络或者本地来
        Logger.log("接收方需要从网络获取信息:");
        // defer postpones the status and cache checks until subscription, so they run under the
        // schedulers set by the composed transformer. The emitted array holds a bitmap or null at
        // index 0, and a flag at index 1 that is true only for the default image.
        Observable.defer(new Func0<Observable<Object[]>>() {
            @Override
            public Observable<Object[]> call() {
                Observable<Object[]> observable;
                // For a successfully sent message, the snapshot is cached on disk under thumbDir,
                // named by its uuid.
                if (message.status() == TIMMessageStatus.SendSucc) {
                    //发送成功，走正常的压缩获取缩略图流程
                    TIMSnapshot snapshot = videoElem.getSnapshotInfo();

                    String path = FileCacheUtils.thumbDir + snapshot.getUuid();
                    File file = new File(path);
                    if (file.exists()) {
                        observable = Observable.just(new Object[]{createThumbBitmap(path), false});
                    } else {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        // The download is asynchronous, so its callbacks show the result
                        // themselves. On failure they fall back to the default avatar drawable,
                        // with the play icon left visible.
                        snapshot.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int code, String msg) {
                                Log.e(TAG, "get snapshot failed. code: " + code + " errmsg: " + msg);
                                Bitmap bitmap = BitmapFactory.decodeResource(WtApp.getAppContext().getResources(), R.drawable.ic_default_avatar);
                                //显示设置尺寸
                                setBitmap(bitmap, windowWidth, contentImageView, playIcon);
                            }

                            @Override
                            public void onSuccess() {

                                Logger.log("下载缩略图成功, 这里需要硬盘缓存起来");
                                Bitmap bitmap = createThumbBitmap(path);
                                //显示设置尺寸
                                setBitmap(bitmap, windowWidth, contentImageView, playIcon);
                                //缩略图放硬盘，原接口在硬盘存储缩略图
                                BitmapCache.getInstance().putBitmap(path, bitmap);

                            }
                        });
                        // Emits a null bitmap right away, so onNext does nothing and the download
                        // callback handles the display.
                        observable = Observable.just(new Object[]{null, false});
                    }
                } else {
                    //默认头像
                    boolean defaultBitmap = TextUtils.isEmpty(srcpath);
                    if (defaultBitmap) {
                        Bitmap bitmap = BitmapFactory.decodeResource(WtApp.getAppContext().getResources(), R.drawable.ic_default_avatar);
                        observable = Observable.just(new Object[]{bitmap, true});
                    } else {
                        Bitmap bitmap = createThumbBitmap(srcpath);
                        observable = Observable.just(new Object[]{bitmap, false});
                    }
                }
                return observable;
            }
        }).compose(SchedulerTransformers.ioToMainThread()).subscribe(new BaseSubscriber<Object[]>() {
            // Errors are ignored, so the views keep whatever state they already had.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object[] o) {
                // A null bitmap, from a pending download or a failed decode, leaves the views
                // unchanged.
                if (o[0] != null) {
                    //显示设置尺寸
                    setBitmap((Bitmap) o[0], windowWidth, contentImageView, playIcon);

                    if ((boolean) o[1]) {
                        playIcon.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Landscape thumbnails take a third of the window width; square and portrait ones take a fifth
     * of the screen height. With a 1080 window, a 400x300 thumbnail has ratio 1.333 and gets
     * 360x270. With a 1920 screen height, a 300x400 thumbnail gets 288x384.
     */
    private void setContentImageViewLayoutParams(int windowWidth, View view, int thumbWidth, int thumbHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        float ratio = thumbWidth / (float) thumbHeight;
        if(thumbWidth>thumbHeight){
            lp.width = windowWidth/ 3;
            lp.height = (int) (lp.width / ratio);
        }else{
            lp.height = DensityUtils.getScreenHeight() / 5;
            lp.width= (int) (lp.height*ratio);
        }
        view.setLayoutParams(lp);
    }

    //创建缩略图
    public Bitmap createThumbBitmap(String path) {
        // The lookup order is memory cache, then disk cache, then decoding the file. A hit in the
        // disk cache is returned without being copied into the memory cache.
        Bitmap originalImage = BitmapMemoryCache.getInstance().getBitmap(path);
        if (originalImage != null) {
            Logger.log("使用内存缓存的图片");
        } else {
            originalImage = BitmapCache.getInstance().getBitmap(path);
            if (originalImage != null) {
                Logger.log("使用硬盘缓存的图片");
            } else {
                //创建原图片
                BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels. A
                // zero size means the file could not be read as an image, and the method returns
                // null.
                factoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, factoryOptions);
                int widthTarget = factoryOptions.outWidth;
                int heightTarget = factoryOptions.outHeight;
                if (widthTarget == 0 || heightTarget == 0) {
                    return null;
                }

                int outWidth;
                int outHeight;
                // The target size follows the same landscape and portrait split as the layout. On
                // a 1080-wide screen, a 1280x720 image targets 360x202.
                if(widthTarget>heightTarget){
                    outWidth = DensityUtils.getScreenWidth() / 3;
                    outHeight=outWidth*heightTarget/widthTarget;
                }else{
                    outHeight = DensityUtils.getScreenHeight() / 5;
                    outWidth=outHeight*widthTarget/heightTarget;
                }

                // Determine how much to scale down the image
                int scaleFactor = 1;
                // Finds the largest power of two that still keeps both halved dimensions above the
                // target. For 1280x720 against 360x202, the halves are 640x360: factor 1 passes
                // both tests and doubles to 2, then 320 is not above 360, so decoding uses a
                // factor of 2 and yields 640x360.
                if (heightTarget > outHeight || widthTarget > outWidth) {
                    int halfHeight = heightTarget / 2;
                    int halfWidth = widthTarget / 2;

                    // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                    // height and width larger than the requested height and width.
                    while ((halfHeight / scaleFactor) > outHeight && (halfWidth / scaleFactor) > outWidth) {
                        scaleFactor *= 2;
                    }
                }
                try {
                    // Decode the image file into a Bitmap sized to fill the view
                    factoryOptions.inSampleSize = scaleFactor;
                    factoryOptions.inJustDecodeBounds = false;
                    Matrix matrix = new Matrix();
                    Bitmap srcBitmap = BitmapFactory.decodeFile(path, factoryOptions);
                    // Reading EXIF may throw IOException. Only the 90, 180 and 270 degree
                    // orientations are rotated; mirrored and other values are left as decoded.
                    // Rotation happens after sampling, so the target size is computed from the
                    // unrotated bounds.
                    ExifInterface exifInterface = new ExifInterface(path);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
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
                        default:
                            break;
                    }
                    // Both caches are filled only when decoding succeeds. If the decode returns
                    // null, the method returns null.
                    if (srcBitmap != null) {
                        Bitmap desBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                        originalImage = desBitmap;
                        //缩略图先放内存
                        BitmapMemoryCache.getInstance().putBitmap(path, desBitmap);
                        //缩略图放硬盘，原接口在硬盘存储缩略图
                        BitmapCache.getInstance().putBitmap(path, desBitmap);
                    }
                } catch (IOException e) {
                    // After an EXIF read failure nothing is cached, and the method returns null.
                    Logger.error(e.toString());
                }
            }
        }
        return originalImage;
    }


    @Override
    public String getSummary() {
        return WtApp.getAppContext().getString(R.string.summary_video);
    }

    /**
     * The play icon is shown first, and setBitmapFromNetwork may hide it later for the default
     * image. getContentElem must return a TIMVideoElem, or the cast throws.
     */
    public void showVideoThumb(final int windowWidth, ViewHolderHelper holderHelper) {
        final ChatImageView contentImageView = holderHelper.getView(R.id.message_item_image_message_content);
        final ImageView playIcon = holderHelper.getView(R.id.play_icon);
        playIcon.setVisibility(View.VISIBLE);
        final TIMVideoElem videoElem = (TIMVideoElem) getContentElem();
        // Own messages pass the snapshot path stored on the element. Other messages pass null, so
        // any status other than SendSucc falls back to the default avatar.
        if (message.isSelf()) {
            //自己的直接加载本地文件
            String path = videoElem.getSnapshotPath();
            Logger.log("filepath = " + path);
            setBitmapFromNetwork(path, videoElem, windowWidth, contentImageView, playIcon);
        } else {
            setBitmapFromNetwork(null, videoElem, windowWidth, contentImageView, playIcon);
        }
    }
}
