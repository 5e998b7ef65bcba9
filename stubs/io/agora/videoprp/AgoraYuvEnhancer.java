// Stand-in for the real-time video SDK's beautifying pre-processor (io.agora.videoprp.AgoraYuvEnhancer):
// nothing is processed; it only tracks whether pre-processing was started.
package io.agora.videoprp;

import android.content.Context;

public class AgoraYuvEnhancer {

    private boolean mStarted;

    public AgoraYuvEnhancer(Context context) {
    }

    public int StartPreProcess() {
        mStarted = true;
        return 0;
    }

    public int StopPreProcess() {
        mStarted = false;
        return 0;
    }
}
