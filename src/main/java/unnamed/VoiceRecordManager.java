/*
 * Records microphone audio as AAC in an MPEG-4 file, one recording at a time, through a single
 * shared instance. startRecord creates a timestamped file and starts a MediaRecorder capped at
 * maxDuration. stopRecord releases it and classifies the result; it is reached from callers, the
 * max-duration info, the error listener or a failed start. A successful start sends onRecordStart;
 * a stop sends onRecordStop, then onRecordTooShort, onRecordError or onRecordSaved. The results
 * stay readable through the getters until the next start.
 */
package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceRecordManager {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    private volatile static VoiceRecordManager instance;

    public interface VoiceRecordListener {
        void onRecordStart(VoiceRecordManager vrm);

        void onRecordStop(VoiceRecordManager vrm);

        void onRecordError(VoiceRecordManager vrm);

        void onRecordTooShort(VoiceRecordManager vrm);

        void onRecordSaved(VoiceRecordManager vrm);
    }

    private MediaRecorder recorder;
    private Context context;
    private VoiceRecordListener listener;
    private boolean hasError;
    /**
     * startRecord does nothing while this is set and stopRecord does nothing unless it is set, so
     * a second stop call after the recorder is released is ignored.
     */
    private volatile boolean recording;
    private String filePath;
    private long duration;
    /**
     * Cap in ms, passed to setMaxDuration and also used to clamp the measured duration.
     */
    private int maxDuration = 60000;
    private boolean tooShort = false;
    /**
     * Taken right after recorder.start, so the measured duration leaves out prepare time.
     */
    private volatile long startTime;

    private MediaRecorder createMediaRecorder(String filepath) {
        MediaRecorder recorder = new MediaRecorder();
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filepath);
        Log.d("VoiceRecordManager", "createMediaRecord: mMaxDuration=" + maxDuration);
        recorder.setMaxDuration(maxDuration);
        return recorder;
    }

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static synchronized VoiceRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecordManager(context);
        }
        return instance;
    }

    private VoiceRecordManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the absolute path, or an empty string when the file could not be created, which
     * startRecord treats as failure.
     */
    private String createRecordFile() {
        String path = FileCacheUtils.voiceDir + "voice_record_file_" + dateFormat.format(new Date());
        FileCacheUtils.createFile(path, 1);
        File file = new File(path);
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    public boolean isTooShort() {
        return tooShort;
    }

    /**
     * Returns true only when recording really started; false when already recording, when no file
     * could be made, or when prepare or start threw.
     */
    public boolean startRecord() {
        boolean result = false;
        if (!recording) {
            filePath = createRecordFile();
            if (TextUtils.isEmpty(filePath)) {
                Log.d("VoiceRecordManager", "startRecord: 创建文件失败");
            } else {
                Log.d("VoiceRecordManager", "startRecord: filepath=" + filePath);
                // Flags are set before the recorder is built, so a start that throws still passes
                // the check in stopRecord and is reported through it with hasError set.
                recording = true;
                hasError = false;
                tooShort = false;
                try {
                    recorder = createMediaRecorder(filePath);
                    recorder.prepare();
                    recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                        @Override
                        public void onInfo(MediaRecorder mr, int what, int extra) {
                            Log.d("VoiceRecordManager", "onInfo: " + what + " : " + extra);
                            if (800 == what) { //800：达到最大录制时长，停止录音
                                stopRecord();
                            }
                        }
                    });
                    recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                        @Override
                        public void onError(MediaRecorder mr, int what, int extra) {
                            Log.d("VoiceRecordManager", "onError: 录制出错: " + what + ":" + extra);
                            hasError = true;
                            stopRecord();
                        }
                    });
                    recorder.start();
                    startTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onRecordStart(this);
                    }
                    result = true;
                } catch (IOException | RuntimeException e) {
                    hasError = true;
                    e.printStackTrace();
                    stopRecord();
                }
            }
        }
        return result;
    }

    public long getDuration() {
        return duration;
    }

    public void stopRecord() {
        if (recording) {
            recording = false;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            // Elapsed wall time clamped to maxDuration, e.g. 61500 ms becomes 60000.
            duration = System.currentTimeMillis() - startTime;
            if (duration > maxDuration) {
                duration = maxDuration;
            }
            if (listener != null) {
                listener.onRecordStop(this);
            }
            // Under one second the file is deleted and flagged too short, e.g. at 800 ms; neither
            // error nor saved is reported then.
            if (duration < 1000) {
                Log.d("VoiceRecordManager", "stopRecord: 时间太短");
                new File(filePath).delete();
                tooShort = true;
                if (listener != null) {
                    listener.onRecordTooShort(this);
                }
            } else {
                Log.d("VoiceRecordManager", "stopRecord: " + Formatter.formatFileSize(context, new File(filePath).length()));
                Log.d("VoiceRecordManager", "stopRecord: 录制总时常：" + duration);
                // Set by the error listener or by a start that threw; the file is kept either way.
                if (hasError) {  //录制过程中出现过错误
                    if (listener != null) {
                        listener.onRecordError(this);
                    }
                } else if (listener != null) {
                    listener.onRecordSaved(this);
                }
            }
        }
    }

    public boolean isError() {
        return hasError;
    }

    public String getFilePath() {
        return filePath;
    }
}
