// Stand-in for the video SDK's native editor (com.lansosdk.videoeditor.VideoEditor).
// No encoding engine exists: every operation copies the input video to the output path unchanged
// and returns 0 (success), or -1 when the copy fails.
package com.lansosdk.videoeditor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoEditor {

    /**
     * The speed, watermark, time-range and music arguments are all ignored, and the output is a
     * byte-for-byte copy of the input. The SDK instead re-encodes the video with the requested
     * edit.
     */
    public int executeVideoAdjustSpeed(String srcPath, String dstPath, float speed, int fillMode, String mixAudio) {
        return copy(srcPath, dstPath);
    }

    public int executeAddWaterMark(String srcPath, String dstPath, int x, int y, String pngPath, int scale) {
        return copy(srcPath, dstPath);
    }

    public int executeAddMarkAdjustSpeed(String srcPath, String dstPath, String pngPath, int beginMs, int endMs,
                                         float speed, int fillMode, String bgmPath) {
        return copy(srcPath, dstPath);
    }

    private static int copy(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dstPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
