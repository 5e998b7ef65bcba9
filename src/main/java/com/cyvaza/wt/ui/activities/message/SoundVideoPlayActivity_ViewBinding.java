/*
 * Finds every view the sound and video play screen uses in the given source, stores each in a
 * field of the target activity, and gives seven of them debounced click listeners that call the
 * activity's handler methods. All binding happens in the constructor, and unbind undoes it. unbind
 * clears the fields, detaches each listener and drops the target, so it can run only once. A
 * second call finds target null and throws IllegalStateException.
 */
package com.cyvaza.wt.ui.activities.message;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.CameraPreviewWrapperLayout;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.cyvaza.wt.widget.VideoTimeProgressView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class SoundVideoPlayActivity_ViewBinding<T extends SoundVideoPlayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of the seven view fields keeps one clicked view only so that unbind can remove its
   * listener later. No other code reads them.
   */
  private View view2131689705;

  private View view2131690246;

  private View view2131689706;

  private View view2131690095;

  private View view2131689708;

  private View view2131689707;

  private View view2131689709;

  /**
   * Each findRequired call fails at once if the view is absent from the source, instead of leaving
   * the field null. The description string names the field or method in that failure message.
   */
  public SoundVideoPlayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that has both a field and a handler is looked up once, cast for the field, kept in
    // its view field, then given its listener.
    view = finder.findRequiredView(source, R.id.play_count_text, "field 'mPlayCountView' and method 'onClickPlayNext'");
    target.mPlayCountView = finder.castView(view, R.id.play_count_text, "field 'mPlayCountView'", TextView.class);
    view2131689705 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double tap calls onClickPlayNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayNext();
      }
    });
    target.mNameView = finder.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mTimeView = finder.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    view = finder.findRequiredView(source, R.id.voice_playing_animator, "field 'mVoicePlayingAnimator' and method 'onClickPlayVoice'");
    target.mVoicePlayingAnimator = finder.castView(view, R.id.voice_playing_animator, "field 'mVoicePlayingAnimator'", ImageView.class);
    view2131690246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVoice();
      }
    });
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    view = finder.findRequiredView(source, R.id.chat_message, "field 'mChatMessageView' and method 'onClickChatMessage'");
    target.mChatMessageView = finder.castView(view, R.id.chat_message, "field 'mChatMessageView'", ImageView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChatMessage();
      }
    });
    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.iv_profile, "field 'mAvatarView'", com.facebook.drawee.view.SimpleDraweeView.class);
    target.mProgressView = finder.findRequiredViewAsType(source, R.id.time_left, "field 'mProgressView'", VideoTimeProgressView.class);
    target.mConversationItemLayout = finder.findRequiredViewAsType(source, R.id.conversation_item_layout, "field 'mConversationItemLayout'", ConversationItemLayout.class);
    // Bound as a plain View with no cast, so any view type under loading_layout is accepted.
    target.mLoadingLayout = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    target.mTextureView = finder.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", TextureView.class);
    target.mPanelTarget = finder.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelTarget'", KPSwitchFSPanelLinearLayout.class);
    target.mInputLayout = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputView = finder.findRequiredViewAsType(source, R.id.input_edt, "field 'mInputView'", EditText.class);
    view = finder.findRequiredView(source, R.id.send, "field 'mSendBtn' and method 'onClickSend'");
    target.mSendBtn = finder.castView(view, R.id.send, "field 'mSendBtn'", TextView.class);
    view2131690095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // touchLinearLayout takes the view with id fragment_container, as a plain View.
    target.touchLinearLayout = finder.findRequiredView(source, R.id.fragment_container, "field 'touchLinearLayout'");
    view = finder.findRequiredView(source, R.id.chat_hide_keyboard, "field 'mHideKeyboardView' and method 'onClickHideKeyboard'");
    target.mHideKeyboardView = finder.castView(view, R.id.chat_hide_keyboard, "field 'mHideKeyboardView'", ImageView.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHideKeyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.chat_keyboard, "field 'mChatKeyboardIcon' and method 'onClickKeyboard'");
    target.mChatKeyboardIcon = finder.castView(view, R.id.chat_keyboard, "field 'mChatKeyboardIcon'", ImageView.class);
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboard();
      }
    });
    target.mCameraPreviewLayout = finder.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mCameraPreviewLayout'", CameraPreviewWrapperLayout.class);
    // video_close is bound only for its handler and has no field on the target, so view2131689709
    // holds the only reference to it here.
    view = finder.findRequiredView(source, R.id.video_close, "method 'onClickClose'");
    view2131689709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after teardown.
    target.mPlayCountView = null;
    target.mNameView = null;
    target.mTimeView = null;
    target.mVoicePlayingAnimator = null;
    target.mVideoView = null;
    target.mChatMessageView = null;
    target.mAvatarView = null;
    target.mProgressView = null;
    target.mConversationItemLayout = null;
    target.mLoadingLayout = null;
    target.mTextureView = null;
    target.mPanelTarget = null;
    target.mInputLayout = null;
    target.mInputView = null;
    target.mSendBtn = null;
    target.mRecyclerView = null;
    target.touchLinearLayout = null;
    target.mHideKeyboardView = null;
    target.mChatKeyboardIcon = null;
    target.mCameraPreviewLayout = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // references the target.
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131690246.setOnClickListener(null);
    view2131690246 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131690095.setOnClickListener(null);
    view2131690095 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
    view2131689709.setOnClickListener(null);
    view2131689709 = null;

    // Nulling target last makes any later unbind call throw.
    this.target = null;
  }
}
