package unnamed;

import com.lansosdk.videoeditor.MediaInfo;

/**
 * Every operation returns -1 without calling the editor when prepare() failed at construction.
 */
public class VideoEditor2 extends VideoSplitHelper{
    private boolean prepared = false;

    public VideoEditor2(String path) {
        setInputPath(path);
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
            return editor.executeVideoAdjustSpeed(inVideoPath,outVideoPath,adjustSpeed,fillMode,mixAudio);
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
            return editor.executeAddWaterMark(inVideoPath, outVideo, x, y, waterMarkPngPath, scale);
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
     * The editor's form: whether the input could be read, so that the operations can run.
     */
    public boolean addMarkAdjustSpeed() {
        return prepare();
    }

    /**
     * The receivers' form without a speed change: the mark at x, y over the whole clip. The
     * editor keeps the input's bit rate, so bitRate is not passed on.
     * @return 未准备好时返回 -1
     */
    public int addMarkAdjustSpeed(String inputFile, String markPicPath, int x, int y, String outputPath, int bitRate) {
        return addWaterMark(inputFile, outputPath, x, y, markPicPath, 1);
    }

    /**
     * The receivers' form without a mark: the speed changed. Codec and bit rate stay the input's.
     * @return 未准备好时返回 -1
     */
    public int addMarkAdjustSpeed(String inputFile, String codecName, float speed, int bitRate, String outputPath) {
        return adjustVideoSpeed(inputFile, outputPath, speed, 0, null);
    }

    /**
     * The receivers' form with both: the mark at x, y, then the speed changed.
     * @return 未准备好时返回 -1
     */
    public int addMarkAtAdjustSpeed(String inputFile, String codecName, String markPicPath, int x, int y, float speed, int bitRate, String outputPath) {
        String marked = outputPath + ".mark";
        int result = addWaterMark(inputFile, marked, x, y, markPicPath, 1);
        if (result == 0) {
            result = adjustVideoSpeed(marked, outputPath, speed, 0, null);
        }
        FileCacheUtils.deletePath(marked);
        return result;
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
