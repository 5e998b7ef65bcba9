/*
 * Looks up the views MainActivity needs in the given source, stores them in the activity's fields
 * and attaches debounced click listeners to three of them, all forwarding to onclickIndicatorView.
 * The constructor does every lookup at once; unbind reverses it by nulling each field and
 * detaching the three listeners. The binding keeps its own references to the three clickable views
 * so unbind can still reach them after the activity's fields are cleared.
 */
package com.cyvaza.wt.ui.activities.common;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.NoScrollViewPager;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;

public class MainActivity_ViewBinding<T extends MainActivity>
        implements Unbinder{
    /**
     * The bound activity; unbind sets it to null, which marks this binding as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View newsMessageLayoutView;

    /**
     * Same role as newsMessageLayoutView, for the video dynamic layout.
     */
    private View videoDynamicLayoutView;

    /**
     * Same role, for the record-video image.
     */
    private View ivRecordVideoView;

    /**
     * Runs all lookups in this order; a missing id or wrong view type stops binding with an error
     * whose text is the quoted description, so later fields stay unset.
     */
    public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.contentLayout =
                finder.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
        target.viewPager =
                finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.mCameraPreviewContainer =
                finder.findRequiredViewAsType(source, R.id.camera_preview_container, "field 'mCameraPreviewContainer'",
                        FrameLayout.class);
        target.mCameraPreviewLayout =
                finder.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mCameraPreviewLayout'",
                        CameraPreviewWrapperLayout.class);
        target.mFragmentContainer =
                finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'",
                        FrameLayout.class);
        target.mContentLayout =
                finder.findRequiredViewAsType(source, R.id.video_content_layout, "field 'mContentLayout'",
                        FrameLayout.class);
        target.recordButton =
                finder.findRequiredViewAsType(source, R.id.record_button, "field 'recordButton'", Button.class);
        target.textureView =
                finder.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
        target.setupLayout =
                finder.findRequiredViewAsType(source, R.id.setup_layout, "field 'setupLayout'", ViewGroup.class);
        target.setupTextureView =
                finder.findRequiredViewAsType(source, R.id.setup_texture_view, "field 'setupTextureView'",
                        TextureView.class);
        target.mViewPagerIndicatorLayout =
                finder.findRequiredViewAsType(source, R.id.view_pager_indicator_layout, "field"
                        + " 'mViewPagerIndicatorLayout'", ViewGroup.class);

        // The three clickable views are found as plain Views first and cast afterwards, because
        // the uncast View is both stored for unbind and given the listener.
        View view;
        view = finder.findRequiredView(source, R.id.news_message_layout, "field 'mNewsIndicatorLayout' and method"
                + " 'onclickIndicatorView'");
        // castView checks that the view is a ViewGroup before it is stored in the field.
        target.mNewsIndicatorLayout = finder.castView(view, R.id.news_message_layout, "field 'mNewsIndicatorLayout'",
                ViewGroup.class);
        newsMessageLayoutView = view;
        // Butter Knife's debouncing listener ignores a click that follows another before the main
        // thread resets it, so a double tap reaches onclickIndicatorView once; the listener holds
        // target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclickIndicatorView(clickedView);
            }
        });

        // Same pattern as above; all three views share one handler, which receives the clicked
        // view as its argument.
        view = finder.findRequiredView(source, R.id.video_dynamic_layout, "field 'mVideoDynamicIndicatorLayout' and "
                + "method " + "'onclickIndicatorView'");
        target.mVideoDynamicIndicatorLayout = finder.castView(view, R.id.video_dynamic_layout,
                "field 'mVideoDynamicIndicatorLayout'", ViewGroup.class);
        videoDynamicLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclickIndicatorView(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordButton' and method " +
                "'onclickIndicatorView'");
        target.mIvRecordButton = finder.castView(view, R.id.iv_record_video, "field 'mIvRecordButton'", ImageView.class);
        ivRecordVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclickIndicatorView(clickedView);
            }
        });

        target.mTvVideoUnreadCount =
                finder.findRequiredViewAsType(source, R.id.tv_video_dynamic, "field 'mTvVideoUnreadCount'",
                        TextView.class);
        target.mTvMsgUnreadCount =
                finder.findRequiredViewAsType(source, R.id.tv_news_message, "field 'mTvMsgUnreadCount'",
                        TextView.class);
        target.mTvIndicatorView =
                finder.findRequiredViewAsType(source, R.id.animator_indicator_view, "field 'mTvIndicatorView'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLayout = null;
        target.viewPager = null;
        target.mCameraPreviewContainer = null;
        target.mCameraPreviewLayout = null;
        target.mFragmentContainer = null;
        target.mContentLayout = null;
        target.recordButton = null;
        target.textureView = null;
        target.setupLayout = null;
        target.setupTextureView = null;
        target.mViewPagerIndicatorLayout = null;
        target.mNewsIndicatorLayout = null;
        target.mVideoDynamicIndicatorLayout = null;
        target.mIvRecordButton = null;
        target.mTvVideoUnreadCount = null;
        target.mTvMsgUnreadCount = null;
        target.mTvIndicatorView = null;

        // Detaching the listeners drops their captured reference to the activity; the saved views
        // are then nulled.
        newsMessageLayoutView.setOnClickListener(null);
        newsMessageLayoutView = null;
        videoDynamicLayoutView.setOnClickListener(null);
        videoDynamicLayoutView = null;
        ivRecordVideoView.setOnClickListener(null);
        ivRecordVideoView = null;

        // Clearing target last marks the binding as cleared for the check at the top.
        this.target = null;
    }
}
