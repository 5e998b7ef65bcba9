/*
 * Wraps an already finished video file so it can be handed off for upload. The constructor reads
 * the file's media info, builds an attributes JSON from zeros and empty lists, creates a release
 * record from the duration, and saves a compressed first frame as a PNG. sendVideo then broadcasts
 * the file path, the frame path and the release record under the action fileupload, for a receiver
 * elsewhere to act on. Every value that sendVideo sends is filled in the constructor.
 */
package com.cyvaza.wt.ui.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lansosdk.videoeditor.MediaInfo;
import com.cyvaza.wt.data.bo.video.VideoReleaseInfo;
import com.cyvaza.wt.data.events.VideoEditSuccessToUpLoad;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileCacheUtils;
import unnamed.RequestJsonBuilder;
import unnamed.VideoEditor2;
import unnamed.ImageUtils;
import unnamed.Logger;

/**视频编辑成功之后往播放界面发送的处理类
 */

public class FileUpLoadNoRecord {
    private String videopath;
    private MediaInfo info;
    private VideoEditor2 mWrapImpl;
    private File file;
   //滤镜名称列表
    private List<String> resNameList = new ArrayList<>();
    //文件路径地图 同上
    private Map<Integer, String> map = new HashMap<>();
    //文字列表
    private List<String> textList = new ArrayList<>();
   //第一帧的储存路径
    private String emptyBitmapPath = FileCacheUtils.videoEditDir + System.currentTimeMillis()/1000 + "first.png";
    //生成录制视频的属性值
    private String attr;
    //视频释放剪实体类
    private VideoReleaseInfo videoReleaseInfo;
    private String finallyReleaseFile;
    /**
     * Throws IOException when the editor wrapper cannot open the path. emptyBitmapPath is sent
     * later even when no frame could be read, and in that case no PNG is written there.
     */
    public FileUpLoadNoRecord(String videopath) throws IOException {
        this.videopath = videopath;
        finallyReleaseFile = this.videopath;
        mWrapImpl = new VideoEditor2(videopath);
        info = mWrapImpl.getInfo();
        file = new File(videopath);
        // Integer division drops fractions: a 900 KB file logs as 0MB, and a 5,242,880-byte file
        // logs as 5MB.
        Logger.log("分辨率:"+info.getvWidth()+" 高为:"+info.getvHeight()+"码率:"+info.getvBitRate() / 1000+"帧率:"+info.getvFrameRate()+"大小:"+file.length() / (1024*1024)+"MB"+" 时长:"+info.getvDuration());
        attr = RequestJsonBuilder.buildAttributesJson(0, 0, 0, "", textList, resNameList, 0, 0);
        videoReleaseInfo = new VideoReleaseInfo((int) info.getvDuration(), 2, "", "", attr);
        Bitmap bitmap = ImageUtils.getVideoFrame(finallyReleaseFile);
        if(bitmap !=null) {
            Logger.log("获取的第一帧的图片宽为:" + bitmap.getWidth() + " 高为:" + bitmap.getHeight());
            FileCacheUtils.saveBitmapAsPng(ImageUtils.compressBitmap(bitmap), emptyBitmapPath);
            Logger.log("保存第一帧图片成功");
        }
    }

    //下面是上传的逻辑

    public void sendVideo(Activity activity){
        // The extra travels under the key fileuploadextra, and the receiver must read it with that
        // same key.
        Intent intent = new Intent();
        intent.setAction("fileupload");
        intent.putExtra("fileuploadextra",new VideoEditSuccessToUpLoad(finallyReleaseFile,emptyBitmapPath,videoReleaseInfo));
        activity.sendBroadcast(intent);
    }
}
