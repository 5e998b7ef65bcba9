// Stand-in for the media framework's video output (org.videolan.libvlc.IVLCVout).
package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Player video output, with surface and layout callbacks.
 */
public interface IVLCVout {

    interface Callback {
        void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen);

        void onSurfacesCreated(IVLCVout vout);

        void onSurfacesDestroyed(IVLCVout vout);
    }

    void setVideoView(SurfaceView view);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
