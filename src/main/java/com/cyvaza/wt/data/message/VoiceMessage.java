/*
 * Wraps voice chat messages and plays them through the shared VideoFileChecker player. The
 * constructors add one sound element built from raw bytes or from a file path, together with a
 * duration. Playback and preparation both branch on send status: for successfully sent messages,
 * audio is fetched through the SDK's getSound and written to a local file, while sending or failed
 * messages use the element's own path. playAudio stops any current playback first and drives an
 * AnimationDrawable, which is reset when the player reports that it stopped. prepareVoiceFile
 * saves the audio to a per-message cache path and hands that path to a listener.
 */
package com.cyvaza.wt.data.message;

import android.graphics.drawable.AnimationDrawable;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;
import com.cyvaza.wt.common.ui.delegate.ActivityDelegateImpl;
import com.cyvaza.wt.data.db.dao.ConversationMediaDao;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.CrashReporter;
import unnamed.FileCacheUtils;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.VideoFileChecker;

public class VoiceMessage extends ChatMessage {
    public static final int MAX_VOICE_TIME = 60;

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    public VoiceMessage(long duration, byte[] data) {
        super(new TIMMessage());
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    public VoiceMessage(long duration, String path) {
        super(new TIMMessage());
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * The DAO record for this message id is deleted before the file is opened, so it is removed
     * even when opening fails. The stop listener is set after playback starts and replaces any
     * earlier listener on the shared player, so only the latest animation is reset.
     */
    private void playFileAudio(final AnimationDrawable animationDrawable, String path) {

        try {
            ConversationMediaDao.deleteByMsgId(getMessage().getMsgId());

            FileInputStream fis = new FileInputStream(path);
            VideoFileChecker.getInstance().play(fis);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
            VideoFileChecker.getInstance().setOnStopListener(new VideoFileChecker.OnStopListener() {
                @Override
                public void onStop() {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // A missing file shows a toast through the statically held activity, and no playback
            // starts.
            ToastUtil.showToast(ActivityDelegateImpl.sCompatActivity, R.string.file_not_found);
            e.printStackTrace();
        }
    }


    @Override
    public String getSummary() {
        return WtApp.getAppContext().getString(R.string.summary_voice);
    }

    public void stopAnimation() {
    }

    //是否正在播放
    public boolean isPlayer() {
        // Reports the state of the shared player, so it returns true while any voice message is
        // playing, not only this one.
        return VideoFileChecker.getInstance().isPlaying();
    }

    private TIMSoundElem getSoundElem(TIMSoundElem soundElem) {
        return soundElem;
    }


    /**
     * Stops the shared player, whichever message started it.
     */
    public void stop() {
        VideoFileChecker.getInstance().stop();
    }

    public void playAudio(final AnimationDrawable animationDrawable) {
        //如果有上一条在播放，则中断
        VideoFileChecker.getInstance().stop();
        // Element 0 must be a TIMSoundElem, or the cast throws.
        TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);

        switch (message.status()) {
            case SendSucc:
                timSoundElem.getSound(new TIMValueCallBack<byte[]>() {//获取语音
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showToast(ActivityDelegateImpl.sCompatActivity, "无法下载音频文件进行播放");
                        Logger.error("playAudio getSound errorCode = " + i + " dec = " + s);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        try {
                            // Each play of a sent message writes a new file named by the current
                            // time in milliseconds. This method does not remove those files.
                            String tmpfilePath = FileCacheUtils.voiceDir + System.currentTimeMillis();
                            FileCacheUtils.createFile(tmpfilePath, 1);
                            FileOutputStream fos = new FileOutputStream(tmpfilePath);
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            playFileAudio(animationDrawable, tmpfilePath);
                        } catch (IOException e) {
                            ToastUtil.showToast(ActivityDelegateImpl.sCompatActivity, "无法下载音频文件进行播放");
                            Logger.error("playAudio save voice file error = " + e.getMessage());
                        }
                    }
                });
                break;
            // Sending and failed messages play from the element's local path. Any other status
            // plays nothing.
            case SendFail:
            case Sending:
                playFileAudio(animationDrawable, timSoundElem.getPath());
                break;
            default:
                break;
        }

    }

    /**
     * There is one cache file per message id: id "abc" maps to voiceDir + "chat_voice_abc".
     */
    public String getVoiceCachePath() {
        return FileCacheUtils.voiceDir + "chat_voice_" + message.getMsgId();
    }

    public void prepareVoiceFile(final OnVoiceFileReadyListener onVoiceFileReadyListener) {
        TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
        switch (message.status()) {
            case SendSucc:
                final String tmpfilePath = getVoiceCachePath();
                // A non-empty cached file skips the download, and the listener is called
                // synchronously.
                if (FileCacheUtils.isFileNonEmpty(tmpfilePath)) {
                    if (onVoiceFileReadyListener != null) {
                        onVoiceFileReadyListener.onVoiceFileReady(tmpfilePath);
                    }
                    return;
                }
                getSoundElem(timSoundElem).getSound(new TIMValueCallBack<byte[]>() {//获取语音
                    @Override
                    public void onError(int i, String s) {
                        ToastUtil.showToast(ActivityDelegateImpl.sCompatActivity, "无法下载音频文件进行播放");
                        Logger.error("playAudio getSound errorCode = " + i + " dec = " + s);
                        // On a download error, the listener is never called.
                        CrashReporter.reportError("chat_download_voice_error", "下载音频出错：errorCode = " + i + " dec = " + s);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {
                        try {
                            FileCacheUtils.createFile(tmpfilePath, 1);
                            FileOutputStream fos = new FileOutputStream(tmpfilePath);
                            try {
                                fos.write(bytes);
                            } finally {
                                fos.close();
                            }
                            if (onVoiceFileReadyListener != null) {
                                onVoiceFileReadyListener.onVoiceFileReady(tmpfilePath);
                            }
                        } catch (IOException e) {
                            // If the write fails, the error is only printed and the listener is
                            // not called.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case SendFail:
            case Sending:
                // The element's path is passed on without checking that the file exists. Statuses
                // other than these three produce no callback at all.
                if (onVoiceFileReadyListener != null) {
                    onVoiceFileReadyListener.onVoiceFileReady(timSoundElem.getPath());
                }
                break;
        }
    }

    /**
     * Does not check the send status. It always uses this message's cache path and downloads
     * through the given element when that file is missing or empty.
     */
    public void prepareVoiceFile(TIMSoundElem soundElem, final OnVoiceFileReadyListener onVoiceFileReadyListener) {
        String tmpfilePath = getVoiceCachePath();
        if (FileCacheUtils.isFileNonEmpty(tmpfilePath)) {
            if (onVoiceFileReadyListener != null) {
                onVoiceFileReadyListener.onVoiceFileReady(tmpfilePath);
            }
            return;
        }
        final String finalTmpfilePath = tmpfilePath;
        getSoundElem(soundElem).getSound(new TIMValueCallBack<byte[]>() {//获取语音
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(ActivityDelegateImpl.sCompatActivity, "无法下载音频文件进行播放");
                Logger.error("playAudio getSound errorCode = " + i + " dec = " + s);
                CrashReporter.reportError("chat_download_voice_error", "下载音频出错：errorCode = " + i + " dec = " + s);

            }

            @Override
            public void onSuccess(byte[] bytes) {

                try {
                    FileCacheUtils.createFile(finalTmpfilePath, 1);
                    FileOutputStream fos = new FileOutputStream(finalTmpfilePath);
                    try {
                        fos.write(bytes);
                    } finally {
                        fos.close();
                    }
                    if (onVoiceFileReadyListener != null) {
                        onVoiceFileReadyListener.onVoiceFileReady(finalTmpfilePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Receives a local file path. The call may come synchronously or from an SDK callback, and it
     * does not come at all when download or write fails.
     */
    public interface OnVoiceFileReadyListener {
        void onVoiceFileReady(String voiceFilePath);
    }
}
