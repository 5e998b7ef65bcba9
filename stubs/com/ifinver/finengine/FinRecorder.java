// Stand-in for the camera/face engine's video encoder (com.ifinver.finengine.FinRecorder).
// There is no GL texture to encode: between start and stop it counts the frames it is told about,
// and stop writes the clip to the output path as an MP4 container (ftyp + moov/mvhd) with no
// tracks, whose header holds the length of those frames at FRAME_RATE, in milliseconds.
package com.ifinver.finengine;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FinRecorder {

    public static final int FRAME_RATE = 30;

    private final String mOutputPath;
    private int mFrameCount;
    private boolean mStarted;

    public FinRecorder(String outputPath) {
        mOutputPath = outputPath;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    /** Starts encoding what is drawn on the texture; false when already started. */
    public boolean start(int inputTex, Object sharedCtx, Object locker) {
        if (mStarted) {
            return false;
        }
        mStarted = true;
        mFrameCount = 0;
        return true;
    }

    /** Called for each rendered frame while recording. */
    public void frameAvailable() {
        if (mStarted) {
            mFrameCount++;
        }
    }

    /** Ends the recording and writes the clip; false when it was not started or not written. */
    public boolean stop() {
        if (!mStarted) {
            return false;
        }
        mStarted = false;
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(mOutputPath));
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(0);
            out.writeInt(1000);
            out.writeInt(mFrameCount * 1000 / FRAME_RATE);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix) {
                out.writeInt(value);
            }
            out.write(new byte[24]);
            out.writeInt(1);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
