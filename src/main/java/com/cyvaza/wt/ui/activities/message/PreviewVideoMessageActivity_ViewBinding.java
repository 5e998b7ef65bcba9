/*
 * Connects PreviewVideoMessageActivity's layout to its fields. The constructor finds each required
 * view by id, assigns it, and wires the cancel and send views to onClickFinish and
 * onclickSendVideo. unbind nulls every field and detaches both listeners.
 */
package com.cyvaza.wt.ui.activities.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class PreviewVideoMessageActivity_ViewBinding<T extends PreviewVideoMessageActivity> implements Unbinder {
    protected T target;

    private View finishButtonView;

    private View sendVideoButtonView;

    public PreviewVideoMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mVideoPlayView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayView'", IjkVideoView.class);
        // Each button is found once and cast, so the same view backs the field and its click
        // listener, and it is kept for unbind.
        view = finder.findRequiredView(source, R.id.iv_cancel, "field 'mFinishButton' and method 'onClickFinish'");
        target.mFinishButton = finder.castView(view, R.id.iv_cancel, "field 'mFinishButton'", ImageView.class);
        finishButtonView = view;
        // Clicks are debounced before reaching onClickFinish.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });
        view = finder.findRequiredView(source, R.id.send_video, "field 'mSendVideoButton' and method 'onclickSendVideo'");
        target.mSendVideoButton = finder.castView(view, R.id.send_video, "field 'mSendVideoButton'", ImageView.class);
        sendVideoButtonView = view;
        // Clicks are debounced before reaching onclickSendVideo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickSendVideo();
            }
        });
        target.mPictureView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mPictureView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoPlayView = null;
        target.mFinishButton = null;
        target.mSendVideoButton = null;
        target.mPictureView = null;

        // Removing the listeners stops the views from calling into the activity after unbind.
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
        sendVideoButtonView.setOnClickListener(null);
        sendVideoButtonView = null;

        this.target = null;
    }
}
