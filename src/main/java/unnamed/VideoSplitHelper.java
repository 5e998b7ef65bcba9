/*
 * Holds an input media path and the video and audio output paths for a split; prepare reads the
 * input's media info and readies both outputs. Call setInputPath and then prepare. setInputPath
 * resets the outputs to their defaults first, so suffixes appended by an earlier prepare do not
 * stack.
 */
package unnamed;

import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;

public class VideoSplitHelper {
    public VideoEditor editor = new VideoEditor();
    protected String inputPath;

    protected String videoOutputPath;
    protected String audioOutputPath;
    protected MediaInfo mediaInfo = null;

    //拆分方式，默认为0
    public int splitMode;
    //拆分的数量，默认为4
    public int splitCount;
    private final String defaultOutputPath = "/sdcard/avsplit_demo.";
    private final String defaultAudioPath = "/sdcard/avsplit_demo.";


    public VideoSplitHelper() {
        super();
        this.inputPath = null;
        this.videoOutputPath = this.defaultOutputPath;
        this.audioOutputPath = this.defaultAudioPath;
        this.splitMode = 0;
        this.splitCount = 4;
        this.reset();
    }

    public void setInputPath(String path) {
        this.reset();
        this.inputPath = path;
    }

    /**
     * 读取输入文件的MediaInfo，补全输出路径的后缀并删除已存在的输出文件
     *
     * @return MediaInfo 是否准备成功
     */
    public boolean prepare() {
        if (null == inputPath) {
            return false;
        }
        this.mediaInfo = new MediaInfo(this.inputPath);
        // Returns false when the media info cannot be read, leaving the output paths untouched.
        if (this.mediaInfo.prepare()) {
            // An output without an extension gets the container suffix appended for video and the
            // audio codec name for audio.
            if (FileCacheUtils.getFileExtension(this.videoOutputPath).isEmpty()) {
                this.videoOutputPath += this.mediaInfo.fileSuffix;
            }
            if (FileCacheUtils.getFileExtension(this.audioOutputPath).isEmpty()) {
                this.audioOutputPath += this.mediaInfo.aCodecName;
            }
            // Existing outputs are deleted so a new split starts with no file at either path.
            if (FileCacheUtils.exists(this.audioOutputPath)) {
                FileCacheUtils.deletePath(this.audioOutputPath);
            }

            if (FileCacheUtils.exists(this.videoOutputPath)) {
                FileCacheUtils.deletePath(this.videoOutputPath);
            }
            return true;
        }
        return false;
    }

    public void reset() {
        this.inputPath = null;

        this.videoOutputPath = this.defaultOutputPath;
        this.audioOutputPath = this.defaultAudioPath;
    }

}
