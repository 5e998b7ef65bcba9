package unnamed;

import com.lansosdk.videoeditor.MediaInfo;

/**
 * Every operation returns -1 without calling the editor when prepare() failed at construction.
 */
public class VideoEditor2 extends VideoSplitHelper{
    private boolean prepared = false;

    public VideoEditor2(String path) {
        setVideoPath(path);
        // prepare() already assigns prepared itself; the assignment here stores the same value.
        prepared = prepare();
    }

    /**
     * 调整视频播放速度
     * @param inVideoPath       输入源文件
     * @param outVideoPath      输出文件
     * @param adjustSpeed       调整后的播放速度, 如 1.1 1.5 2.0
     * @param fillMode          背景音乐调整方式
     * @param mixAudio          要混合的音乐
     * @return 未准备好时返回 -1
     */
    public int adjustVideoSpeed(String inVideoPath, String outVideoPath,
                                float adjustSpeed, int  fillMode, String mixAudio) {
        if(prepared){
            int result = editor.executeVideoAdjustSpeed(inVideoPath,outVideoPath,adjustSpeed,fillMode,mixAudio);
            return result;
        }
        Logger.log("调整播放速度失败");
        return -1;
    }

    /**
     * 添加水印
     */
    public int addWaterMark(String inVideoPath, String outVideo, int x, int y, String waterMarkPngPath, int scale) {
        // Returns -1 when not prepared; otherwise the editor's own result is passed through.
        if (prepared) {
            int i = editor.executeAddWaterMark(inVideoPath, outVideo, x, y, waterMarkPngPath, scale);
            return i;
        }
        Logger.log("操作失败");
        return -1;
    }

    /**
     * 在视频的时间段内 显示图像 合成
     * @param inputFile 输入视频
     * @param outputPath 输出视频
     * @param markPicPath 图片地址
     * @param beginMs 开始合成时间点
     * @param endMs 结束合成时间点
     * @param speed 调整的播放速度
     * @param fillMode 背景音乐调整方式
     * @param bgmPath 背景音乐
     * @return 未准备好时返回 -1
     */
    public int addMarkAdjustSpeed(String inputFile, String outputPath, String markPicPath, int beginMs, int endMs, float speed, int  fillMode, String bgmPath){
        // Unlike the other operations, a failure here returns -1 without logging.
        if (prepared) {
            return editor.executeAddMarkAdjustSpeed(inputFile, outputPath, markPicPath, beginMs, endMs, speed, fillMode,bgmPath);
        }
        return -1;
    }


    /**
     * Keeps prepared in step with super.prepare() and returns the same value. A later call that
     * fails resets prepared to false, disabling all operations.
     */
    @Override
    public boolean prepare(){
        if (super.prepare()) {
            prepared = true;
        } else {
            prepared = false;
            return false;
        }
        return true;
    }

    public MediaInfo getInfo() {
        return mediaInfo;
    }
}
