// Stand-in for the camera/face engine's face detector (com.ifinver.finengine.FaceDetector).
// No face tracking or beautifying happens: it keeps the settings it is given and processes nothing.
package com.ifinver.finengine;

import android.content.Context;

public class FaceDetector {

    public static final int ASL_PROCESS_MODEL_FACEOUTLINE = 1;
    public static final int ASL_PROCESS_MODEL_FACEBEAUTY = 2;

    private static long sProcessModel;
    private static int sBrightLevel;
    private static int sSoftenLevel;

    /** Returns 0 (success); the model file is not read. */
    public static long init(Context context, String trackDataPath) {
        return 0;
    }

    /** Returns the processing time in ms: nothing is processed. */
    public static long process(byte[] data, int width, int height) {
        return 0;
    }

    public static void setProcessModel(long model) {
        sProcessModel = model;
    }

    public static void setFaceBrightLevel(int level) {
        sBrightLevel = level;
    }

    public static void setFaceSkinSoftenLevel(int level) {
        sSoftenLevel = level;
    }
}
