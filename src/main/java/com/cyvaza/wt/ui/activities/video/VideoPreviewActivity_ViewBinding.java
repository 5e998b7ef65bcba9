/*
 * Fills VideoPreviewActivity's view fields from the source by resource id and routes the close
 * button's clicks to the activity's onClick. unbind reverses this: it nulls every field, detaches
 * the click listener and clears the target. It can therefore run once; a second call throws.
 */
package com.cyvaza.wt.ui.activities.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> implements Unbinder {
    protected T target;

    private View finishClickView;

    public VideoPreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.ijkVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'ijkVideoView'", IjkVideoView.class);
        // The finish view is both a field and a click target. Its debounced listener passes the
        // tapped view, so onClick can switch on its id.
        view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
        target.finish = finder.castView(view, R.id.finish, "field 'finish'", ImageView.class);
        finishClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.sendText = finder.findRequiredViewAsType(source, R.id.sendText, "field 'sendText'", TextView.class);
        target.video_player = finder.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", ImageView.class);
        target.contentVideoPreview = finder.findRequiredViewAsType(source, R.id.content_video_preview, "field 'contentVideoPreview'", RelativeLayout.class);
        target.backGroundImg = finder.findRequiredViewAsType(source, R.id.backGroundImg, "field 'backGroundImg'", ImageView.class);
        target.finishLayout = finder.findRequiredViewAsType(source, R.id.finish_layout, "field 'finishLayout'", RelativeLayout.class);
        target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target field doubles as the bound flag: it is null only after unbind has finished.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ijkVideoView = null;
        target.finish = null;
        target.sendText = null;
        target.video_player = null;
        target.contentVideoPreview = null;
        target.backGroundImg = null;
        target.finishLayout = null;
        target.bottomLayout = null;

        finishClickView.setOnClickListener(null);
        finishClickView = null;

        // Clearing target last makes any later unbind fail at the check above.
        this.target = null;
    }
}
