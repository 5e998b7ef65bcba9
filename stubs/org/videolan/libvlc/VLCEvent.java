// Stand-in for the media framework's event base (org.videolan.libvlc.VLCEvent).
package org.videolan.libvlc;

public class VLCEvent {

    public final int type;

    protected VLCEvent(int type) {
        this.type = type;
    }
}
