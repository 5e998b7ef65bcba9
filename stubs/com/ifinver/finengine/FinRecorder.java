// Stand-in for the camera/face engine's video encoder (com.ifinver.finengine.FinRecorder).
// Nothing is encoded: it keeps the output path and counts the frames it is told about.
package com.ifinver.finengine;

public class FinRecorder {

    private final String mOutputPath;
    private int mFrameCount;

    public FinRecorder(String outputPath) {
        mOutputPath = outputPath;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    /** Called by the renderer for each rendered frame while recording. */
    public void frameAvailable() {
        mFrameCount++;
    }

    public int getFrameCount() {
        return mFrameCount;
    }
}
