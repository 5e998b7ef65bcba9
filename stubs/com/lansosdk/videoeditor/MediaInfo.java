// Stand-in for the video SDK's media probe (com.lansosdk.videoeditor.MediaInfo).
// prepare() reads what the platform can tell about the file (MediaMetadataRetriever / MediaExtractor).
package com.lansosdk.videoeditor;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class MediaInfo {

    public final String filePath;
    public String fileSuffix = "";
    public String aCodecName = "";
    private String vCodecName = "";
    private int vWidth;
    private int vHeight;
    private int vBitRate;
    private float vFrameRate;
    private float vDuration;
    private float vRotateAngle;

    public MediaInfo(String path) {
        filePath = path;
    }

    /** Returns false when the file is missing or cannot be read as media. */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        int dot = filePath.lastIndexOf('.');
        fileSuffix = dot >= 0 ? filePath.substring(dot + 1) : "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            vWidth = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            vHeight = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            vRotateAngle = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            vBitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            vDuration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        readTracks();
        return true;
    }

    private void readTracks() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                String codec = mime.substring(mime.indexOf('/') + 1);
                if (mime.startsWith("video/")) {
                    vCodecName = codec;
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        vFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                } else if (mime.startsWith("audio/")) {
                    aCodecName = codec;
                }
            }
        } catch (Exception ignored) {
        } finally {
            extractor.release();
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getvWidth() {
        return vWidth;
    }

    public int getvHeight() {
        return vHeight;
    }

    public int getvBitRate() {
        return vBitRate;
    }

    public float getvFrameRate() {
        return vFrameRate;
    }

    /** Duration in seconds. */
    public float getvDuration() {
        return vDuration;
    }

    public float getvRotateAngle() {
        return vRotateAngle;
    }

    public String getvCodecName() {
        return vCodecName;
    }

    @Override
    public String toString() {
        return "MediaInfo{" + filePath + ", " + vWidth + "x" + vHeight + ", " + vDuration + "s, "
                + vBitRate + "bps, " + vFrameRate + "fps, rotate " + vRotateAngle + ", " + vCodecName
                + "/" + aCodecName + "}";
    }
}
