// Stand-in for the camera/face engine's GL preview renderer (com.ifinver.finengine.Renderer).
// It draws nothing: as a TextureView listener it reports the surface size as prepared, and each
// camera buffer it receives is reported as rendered (the app passes rendered frames to its recorder).
package com.ifinver.finengine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class Renderer implements TextureView.SurfaceTextureListener {

    public interface RenderListener {
        void onRenderPrepared(int width, int height);

        void onFrameRendered();
    }

    private final RenderListener mListener;
    private final Object mLocker = new Object();
    private FinRecorder mRecorder;

    public Renderer(Context context, RenderListener listener) {
        mListener = listener;
    }

    /** No GL texture exists. */
    public int getInputTex() {
        return 0;
    }

    /** No GL context exists. */
    public Object getSharedCtx() {
        return null;
    }

    public Object getLocker() {
        return mLocker;
    }

    public void setRecorder(FinRecorder recorder) {
        mRecorder = recorder;
    }

    public void onVideoBuffer(byte[] data, int width, int height, int face, boolean mirrored) {
        onVideoBuffer(data, width, height, face, mirrored, 0);
    }

    public void onVideoBuffer(byte[] data, int width, int height, int face, boolean mirrored, long timeMs) {
        mListener.onFrameRendered();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mListener.onRenderPrepared(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
