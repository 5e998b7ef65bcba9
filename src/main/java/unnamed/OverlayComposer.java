/*
 * Flattens a video edit's overlays into one PNG and reports where it sits on the video. compose
 * collects bitmaps and their top-left positions in a fixed order: stickers, bubble texts, the
 * video clip source when isVideo is set, then the watermark when one is given. These go onto the
 * lists taken from ComposeParams. It then merges them into one bitmap, scales it by 1/ratio and
 * saves it to a fixed path. It returns this instance's single VideoUploadWrap, holding that path
 * and an offset derived from the video and screen sizes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.common.utils.VideoUploadWrap;
import com.cyvaza.wt.widget.BubbleTextView;
import com.cyvaza.wt.widget.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责合成平面贴图的内容
 */
public class OverlayComposer {

    private boolean hasSource;
    private float sourceX;
    private float sourceY;
    private Bitmap sourceBitmap;

    private String finallyBitmapPath = FileCacheUtils.videoEditDir + "finallyBitmap.png";
    /**
     * A fixed output path, so each compose call overwrites the previous result image.
     */
    private String finallyResultBitmapPath = FileCacheUtils.videoEditDir + "finallyResultBitmapPath.png";

    float offsetX;//视频中间矫正的偏移量
    float offsetY;

    private float videoWidth; //视频的宽高
    private float videoHeight;
    private int displayHeight;//屏幕的宽高
    private float rotateAngle;

    private int displayWidth;
    private List<Bitmap> bitmaps = new ArrayList<>(); //用来接收所有位图的列表
    private List<String> filePaths; //用来接收所有的要保存的文件路径
    private List<StickerView> stickers;
    private List<Float> xPositions;
    private List<Float> yPositions;
    private List<BubbleTextView> bubbleTexts;
    private float ratio;
    private VideoUploadWrap uploadWrap;

    public OverlayComposer() {
        xPositions = new ArrayList<>();
        yPositions = new ArrayList<>();
        displayWidth = DensityUtils.getScreenWidth();
        rotateAngle = 0;
        bubbleTexts = new ArrayList<>();
        stickers = new ArrayList<>();
        filePaths = new ArrayList<>();
        uploadWrap = new VideoUploadWrap();

        bitmaps.clear();
        xPositions.clear();
        yPositions.clear();
        filePaths.clear();
        stickers.clear();
        bubbleTexts.clear();
    }

    public VideoUploadWrap compose(Context context, StickerViewWrap overlayItems, ComposeParams params, ClipSource clipSource, MediaInfo info, WatermarkInfo watermarkInfo, boolean isVideo) {
        if (isVideo) { //是视频 所以添加视频片段的参数
            // The clip-source fields are set only for video. A non-video call keeps values from
            // any earlier call, but they are read only when isVideo is true.
            hasSource = clipSource.hasSource();
            sourceX = clipSource.getX();
            sourceY = clipSource.getY();
            sourceBitmap = clipSource.getBitmap();
        }
        ratio = params.getRatio();
        // These are the caller's lists, not copies. The additions below change the ComposeParams
        // contents, so passing the same params twice adds every overlay twice.
        xPositions = params.getXPositions();
        yPositions = params.getYPositions();
        bitmaps = params.getBitmaps();
        filePaths = params.getFilePaths();

        displayHeight = DensityUtils.getScreenHeight(); //获取当前屏幕的高度
        stickers = overlayItems.getStickers();//获取到添加的所有贴图
        rotateAngle = info.getvRotateAngle();
        // Any angle other than 0 or 180 swaps the sides, e.g. 1920x1080 with rotation 90 is
        // treated as 1080 wide and 1920 tall.
        if (rotateAngle == 0 || rotateAngle == 180f ) { //视频旋转角度是0 或者 180度
            Logger.log("正常的");
            videoWidth = info.getvWidth();
            videoHeight = info.getvHeight();
        } else { //否则就是翻转的情况
            Logger.log("宽高相反");
            videoWidth = info.getvHeight();
            videoHeight = info.getvWidth();
        }

        bubbleTexts = overlayItems.getBubbleTexts();

        //贴图处理
        if (stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {
                StickerView sticker = stickers.get(i);
                float[] xArray = sticker.getxArray();
                float[] yArray = sticker.getyArray();
                // The smallest x and smallest y among the sticker's corner points give the
                // top-left of its bounding box, which is the position used for the merge.
                float minX = CollectionUtils.findMinFloat(xArray);
                float minY = CollectionUtils.findMinFloat(yArray);
                Bitmap bitmap = sticker.getIconBitmap();
                bitmaps.add(bitmap);
                xPositions.add(minX);
                yPositions.add(minY);
            }
        }
        //气泡处理
        if (bubbleTexts.size() > 0) {
            for (int i = 0; i < bubbleTexts.size(); i++) {
                BubbleTextView bubble = bubbleTexts.get(i);
                float[] xArray = bubble.getxArray();
                float[] yArray = bubble.getyArray();
                float minX = CollectionUtils.findMinFloat(xArray);
                float minY = CollectionUtils.findMinFloat(yArray);
                // The epoch seconds and the index are added as numbers before becoming text, e.g.
                // time 5000 with index 2 gives 5002_finally.png.
                long time = (System.currentTimeMillis()/1000);
                String s = time +i+ "";
                Bitmap bitmap = bubble.getIconBitmap();
                bitmaps.add(bitmap);

                String persistFilePath = FileCacheUtils.videoEditDir + s + "_finally.png";
                // filePaths grows only for bubble texts, so its indexes do not match those of
                // bitmaps.
                filePaths.add(persistFilePath);
                xPositions.add(minX);
                yPositions.add(minY);
            }
        }

        //视频片段处理
        if (isVideo) {
            xPositions.add(sourceX);
            yPositions.add(sourceY);
            bitmaps.add(sourceBitmap);
        }

        //水印处理
        if (watermarkInfo!=null) {
            Logger.log("说明水印是在最上面的");
            Bitmap watermarkBitmap = watermarkInfo.getBitmap();
            float x = watermarkInfo.getX();
            float y = watermarkInfo.getY();
            bitmaps.add(watermarkBitmap);
            xPositions.add(x);
            yPositions.add(y);
            Logger.log("水印的x坐标为:"+x+" 水印的y坐标为:"+y);

        }
        // toString is called on each entry, so every bitmap collected above must be non-null.
        for (Bitmap bitmap : bitmaps) {
            Logger.log("bitmap="+bitmap.toString());
        }
        //开始合成
        Bitmap finallyBitmap = FileCacheUtils.mergeBitmaps(bitmaps, xPositions, yPositions, context);
        Logger.log("原始 Bitmap的宽度为:"+finallyBitmap.getWidth()+" 高度为:"+finallyBitmap.getHeight());
        Logger.log("真正的比例为:"+(1.0f*displayHeight/displayWidth));

        StatusBarUtils.getNavigationBarHeight((Activity) context); //获取虚拟键的高度
        // Divides each side by ratio, with casts truncating, e.g. ratio 2 turns a 1080x1920 merge
        // into 540x960.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(finallyBitmap, (int) (finallyBitmap.getWidth() * 1f/ratio), (int) (finallyBitmap.getHeight() * 1f / ratio), true);
        Logger.log("最终的 Bitmap的宽度为:"+scaledBitmap.getWidth()+" 高度为:"+scaledBitmap.getHeight());
        FileCacheUtils.saveBitmapAsPng(scaledBitmap, finallyResultBitmapPath);
        offsetX = 0;
        // Half of how far the scaled video overflows the screen, e.g. width 720 at ratio 1.5 on a
        // 900-wide display gives (1080 - 900) / 2 = 90; a smaller scaled video gives a negative
        // offset.
        offsetX += (videoWidth * ratio - displayWidth) / 2;
        offsetY = 0;
        offsetY += (videoHeight * ratio - displayHeight) / 2;
        // The int cast truncates toward zero, e.g. 90.7 becomes 90 and -0.5 becomes 0.
        uploadWrap.setCoordX((int) offsetX);
        uploadWrap.setCoordY((int) offsetY);
        uploadWrap.setImagePath(finallyResultBitmapPath);

        return uploadWrap;
    }

    public VideoUploadWrap compose(Context context, StickerViewWrap overlayItems, ComposeParams params, ClipSource clipSource, MediaInfo info, boolean isVideo) {
        // The same composition with no watermark layer.
        return compose(context, overlayItems, params, clipSource, info, null, isVideo);
    }
}
