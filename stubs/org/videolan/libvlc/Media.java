// Stand-in for the media framework's media item (org.videolan.libvlc.Media): a path or URL.
package org.videolan.libvlc;

public class Media {

    private final String mPath;

    public Media(LibVLC libVLC, String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void release() {
    }
}
