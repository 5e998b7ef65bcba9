/*
 * Plays three short bundled sound clips through one SoundPool shared app-wide by a lazily created
 * singleton. The constructor starts loading each clip and keeps the sample id returned for it, and
 * each play method fires its clip once at full volume. Loading is asynchronous, so a play call
 * made before its clip has finished loading may produce no sound.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.cyvaza.wt.R;
import com.cyvaza.wt.WtApp;

/**
 * 短音频播放管理器
 */
public class SoundPoolManager {

    private static SoundPoolManager sInstance;
    private SoundPool soundPool;
    private int recordSoundId = -1;
    private int sendVideoSoundId = -1;
    private int recvMsgSoundId = -1;


    private SoundPoolManager(Context context) {
        // Allows at most three clips to play at once, on the music stream; the last argument is
        // the sample-rate conversion quality.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        recordSoundId = soundPool.load(context, R.raw.sound_record, 1);
        sendVideoSoundId = soundPool.load(context, R.raw.sound_send_video, 1);
        recvMsgSoundId = soundPool.load(context, R.raw.sound_recv_msg, 1);

        Log.d("SoundPoolManager", "onLoadComplete: " + recordSoundId + "; " + sendVideoSoundId + "; " + recvMsgSoundId);
        // Only logs each finished load and its status; no play call waits for it.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Log.d("SoundPoolManager", "onLoadComplete: " + sampleId + "; " + status);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance, always from the
     * application context.
     */
    public static synchronized SoundPoolManager getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPoolManager(WtApp.getAppContext());
        }
        return sInstance;
    }

    public void playRecordSound() {
        // Left and right volume are 1.0, priority is 0, loop is 0 (play once) and the rate is 1.0
        // (normal speed).
        soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playSendVideoSound() {
        soundPool.play(sendVideoSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playRecvMsgSound() {
        soundPool.play(recvMsgSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

}
