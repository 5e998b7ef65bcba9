// Stand-in for the media framework's library instance (org.videolan.libvlc.LibVLC).
// No native library exists; it only keeps the options it was created with.
package org.videolan.libvlc;

import java.util.ArrayList;

public class LibVLC {

    private final ArrayList<String> mOptions;

    public LibVLC(ArrayList<String> options) {
        mOptions = options;
    }

    public void release() {
    }
}
