/*
 * Connects a MessageRecordVideoActivity to its layout. The constructor finds seven required views
 * in source and casts them into the activity's @BindView fields. It attaches debouncing click
 * listeners to the cancel, video-mode, photo-mode and take-photo views, each calling the matching
 * @OnClick method. Each clicked view is also kept in a private field so unbind can detach its
 * listener after the activity's fields are nulled. unbind may be called once, and a second call
 * throws.
 */
package com.cyvaza.wt.ui.activities.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.CircleBackgroundView;

public class MessageRecordVideoActivity_ViewBinding<T extends MessageRecordVideoActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold one clickable view (cancel, video mode, photo mode and take photo,
   * in that order), kept only so unbind can remove its listener.
   */
  private View view2131689679;

  private View view2131689680;

  private View view2131689682;

  private View view2131689684;

  public MessageRecordVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'mCancelFinishButton' and method 'onClickCancelButton'");
    target.mCancelFinishButton = finder.castView(view, R.id.iv_cancel, "field 'mCancelFinishButton'", ImageView.class);
    view2131689679 = view;
    // DebouncingOnClickListener drops further clicks until the next main-loop pass, so a quick
    // double tap calls onClickCancelButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickCancelButton();
      }
    });
    target.mCameraContainer = finder.findRequiredViewAsType(source, R.id.camera_preview_container, "field 'mCameraContainer'", FrameLayout.class);
    // The record button gets no click listener here; the activity sets its touch handling in
    // initViews.
    target.mRecordButton = finder.findRequiredViewAsType(source, R.id.video_record_button, "field 'mRecordButton'", CircleBackgroundView.class);
    view = finder.findRequiredView(source, R.id.record_video_mode, "field 'mRecordVideoModeButton' and method 'onClickVideoRecordMode'");
    target.mRecordVideoModeButton = finder.castView(view, R.id.record_video_mode, "field 'mRecordVideoModeButton'", TextView.class);
    view2131689680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickVideoRecordMode();
      }
    });
    target.mTakePhotoLayout = finder.findRequiredViewAsType(source, R.id.take_photo_button_layout, "field 'mTakePhotoLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.take_photo_mode, "field 'mTakePhotoModeButton' and method 'onClickTakePhotoMode'");
    target.mTakePhotoModeButton = finder.castView(view, R.id.take_photo_mode, "field 'mTakePhotoModeButton'", TextView.class);
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickTakePhotoMode();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_take_photo, "field 'mTakePhotoButton' and method 'onClickTakePhoto'");
    target.mTakePhotoButton = finder.castView(view, R.id.iv_take_photo, "field 'mTakePhotoButton'", ImageView.class);
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancelFinishButton = null;
    target.mCameraContainer = null;
    target.mRecordButton = null;
    target.mRecordVideoModeButton = null;
    target.mTakePhotoLayout = null;
    target.mTakePhotoModeButton = null;
    target.mTakePhotoButton = null;

    // The listeners are cleared through the kept views because the activity's fields were already
    // nulled above.
    view2131689679.setOnClickListener(null);
    view2131689679 = null;
    view2131689680.setOnClickListener(null);
    view2131689680 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
