/*
 * Connects a ChatMesActivity to its layout: the constructor looks up each view by id on the
 * source, stores it in the activity's fields, and attaches debounced click listeners that forward
 * to the activity's handler methods. Nine views get listeners. Seven of them are also stored as
 * activity fields, while the camera and location icons only get a listener. Each clicked view is
 * also kept in a private field here, because unbind needs it to detach the listener after the
 * activity's fields are cleared. The constructor runs first, then unbind is called once.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.CircleBackgroundView;
import com.cyvaza.wt.widget.RecordVoiceView;

public class ChatMesActivity_ViewBinding<T extends ChatMesActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This field and the eight below hold the views that got click listeners, so unbind can remove
   * each listener; the activity never sees them.
   */
  private View pictureSelectingClickView;

  private View vCardSelectingClickView;

  private View sendClickView;

  private View userImgClickView;

  private View selectModeClickView;

  private View changeRecordVoiceClickView;

  private View changeRecordVideoClickView;

  private View cameraSelectingClickView;

  private View locationSelectingClickView;

  public ChatMesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // Reused for each clickable view: the view is found once as a plain View, then cast for the
    // typed field and given its listener.
    View view;
    // The message list is bound from the swipe_target id, not from an id named after the field.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.mesContentEdit = finder.findRequiredViewAsType(source, R.id.edit_chat_mes_mes_content, "field 'mesContentEdit'", EditText.class);
    target.mVoiceRecordImageView = finder.findRequiredViewAsType(source, R.id.voice_recording, "field 'mVoiceRecordImageView'", ImageView.class);
    target.mEmotionImageView = finder.findRequiredViewAsType(source, R.id.emotion_selecting, "field 'mEmotionImageView'", ImageView.class);
    // The description names both the field and the handler, so a missing view reports both in the
    // failure message.
    view = finder.findRequiredView(source, R.id.picture_selecting, "field 'mPictureSelectImageView' and method 'onClickAttachIcon'");
    // castView checks that the found view is an ImageView; a different widget type under this id
    // fails here, even though the lookup succeeded.
    target.mPictureSelectImageView = finder.castView(view, R.id.picture_selecting, "field 'mPictureSelectImageView'", ImageView.class);
    pictureSelectingClickView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The picture, vCard, camera and location icons all call this one handler, and the clicked
        // view is its only argument. That view is therefore the one input that differs between
        // them.
        target.onClickAttachIcon(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vCard_selecting, "field 'mvCardSelectImageView' and method 'onClickAttachIcon'");
    target.mvCardSelectImageView = finder.castView(view, R.id.vCard_selecting, "field 'mvCardSelectImageView'", ImageView.class);
    vCardSelectingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttachIcon(v);
      }
    });
    target.mMoreActionButton = finder.findRequiredViewAsType(source, R.id.more_action_button, "field 'mMoreActionButton'", ImageView.class);
    target.mRecordingView = finder.findRequiredViewAsType(source, R.id.record_voice_imageView, "field 'mRecordingView'", RecordVoiceView.class);
    target.mRecordingTimeTextView = finder.findRequiredViewAsType(source, R.id.recording_time, "field 'mRecordingTimeTextView'", TextView.class);
    target.mRecordVoiceNotifyTextView = finder.findRequiredViewAsType(source, R.id.cancel_text, "field 'mRecordVoiceNotifyTextView'", TextView.class);
    // The send button is stored as a TextView and also triggers onClickSendButton with the clicked
    // view.
    view = finder.findRequiredView(source, R.id.tv_chat_mes_mes_send, "field 'mSendButton' and method 'onClickSendButton'");
    target.mSendButton = finder.castView(view, R.id.tv_chat_mes_mes_send, "field 'mSendButton'", TextView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendButton(v);
      }
    });
    // Typed as KPSwitchPanelLinearLayout, so the layout must use that class or a subclass under
    // panel_root, or binding fails.
    target.mPanelRoot = finder.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    target.activityRootLayout = finder.findRequiredViewAsType(source, R.id.chat_msg_root_layout, "field 'activityRootLayout'", RelativeLayout.class);
    target.mFaceFragmentContent = finder.findRequiredViewAsType(source, R.id.emotion_panel_content, "field 'mFaceFragmentContent'", FrameLayout.class);
    target.toolbarTextView = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTextView'", TextView.class);
    // Typed as SwipeRefreshLayout; any other class under swipeToLoadLayout fails the type check.
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClickUserInfo'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    userImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInfo(v);
      }
    });
    target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.select_mode, "field 'select_mode' and method 'onClickSelectMode'");
    target.select_mode = finder.castView(view, R.id.select_mode, "field 'select_mode'", ImageView.class);
    selectModeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectMode(v);
      }
    });
    target.unreadCountText = finder.findRequiredViewAsType(source, R.id.unreadCount, "field 'unreadCountText'", TextView.class);
    target.mVoiceRecordLayout = finder.findRequiredViewAsType(source, R.id.voice_record_layout, "field 'mVoiceRecordLayout'", ViewGroup.class);
    target.mVideoRecordLayout = finder.findRequiredViewAsType(source, R.id.video_record_layout, "field 'mVideoRecordLayout'", ViewGroup.class);
    target.mRecordVideoIndicator = finder.findRequiredViewAsType(source, R.id.press_and_record, "field 'mRecordVideoIndicator'", TextView.class);
    target.mRecordVideoCancelSendIndicator = finder.findRequiredViewAsType(source, R.id.cancel_send_indicator, "field 'mRecordVideoCancelSendIndicator'", TextView.class);
    // Unlike the attach icons, the two record-mode buttons call handlers that take no arguments,
    // so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.change_record_voice_button, "field 'mChangeRecordVoiceButton' and method 'onClickChangeRecordVoice'");
    target.mChangeRecordVoiceButton = finder.castView(view, R.id.change_record_voice_button, "field 'mChangeRecordVoiceButton'", ImageView.class);
    changeRecordVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeRecordVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.change_record_video_button, "field 'mChangeRecordVideoButton' and method 'onClickChangeRecordVideo'");
    target.mChangeRecordVideoButton = finder.castView(view, R.id.change_record_video_button, "field 'mChangeRecordVideoButton'", ImageView.class);
    changeRecordVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeRecordVideo();
      }
    });
    // The cast fails if the layout places a class other than CircleBackgroundView under
    // video_record_button.
    target.mRecordVideoButton = finder.findRequiredViewAsType(source, R.id.video_record_button, "field 'mRecordVideoButton'", CircleBackgroundView.class);
    // Listener only: the camera icon has no field on the activity, so unbind removes just its
    // listener.
    view = finder.findRequiredView(source, R.id.camera_selecting, "method 'onClickAttachIcon'");
    cameraSelectingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttachIcon(v);
      }
    });
    // Same pattern as the camera icon, also forwarding to the shared attach handler.
    view = finder.findRequiredView(source, R.id.location_selecting, "method 'onClickAttachIcon'");
    locationSelectingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAttachIcon(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clears every view field set in the constructor, so the activity keeps no references to the
    // views of its old layout.
    target.recyclerView = null;
    target.mesContentEdit = null;
    target.mVoiceRecordImageView = null;
    target.mEmotionImageView = null;
    target.mPictureSelectImageView = null;
    target.mvCardSelectImageView = null;
    target.mMoreActionButton = null;
    target.mRecordingView = null;
    target.mRecordingTimeTextView = null;
    target.mRecordVoiceNotifyTextView = null;
    target.mSendButton = null;
    target.mPanelRoot = null;
    target.activityRootLayout = null;
    target.mFaceFragmentContent = null;
    target.toolbarTextView = null;
    target.swipeToLoadLayout = null;
    target.userImg = null;
    target.backImg = null;
    target.select_mode = null;
    target.unreadCountText = null;
    target.mVoiceRecordLayout = null;
    target.mVideoRecordLayout = null;
    target.mRecordVideoIndicator = null;
    target.mRecordVideoCancelSendIndicator = null;
    target.mChangeRecordVoiceButton = null;
    target.mChangeRecordVideoButton = null;
    target.mRecordVideoButton = null;

    // Each anonymous listener holds target, so removing it from its view drops that link. This
    // step needs the saved views, because the activity fields were nulled above and the camera and
    // location views never had fields.
    pictureSelectingClickView.setOnClickListener(null);
    pictureSelectingClickView = null;
    vCardSelectingClickView.setOnClickListener(null);
    vCardSelectingClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    userImgClickView.setOnClickListener(null);
    userImgClickView = null;
    selectModeClickView.setOnClickListener(null);
    selectModeClickView = null;
    changeRecordVoiceClickView.setOnClickListener(null);
    changeRecordVoiceClickView = null;
    changeRecordVideoClickView.setOnClickListener(null);
    changeRecordVideoClickView = null;
    cameraSelectingClickView.setOnClickListener(null);
    cameraSelectingClickView = null;
    locationSelectingClickView.setOnClickListener(null);
    locationSelectingClickView = null;

    // Cleared last, which marks the binding as done for the check at the top.
    this.target = null;
  }
}
