/*
 * Binds ten views of SoundVideoFragment by id, and three of them also get click handlers. Those
 * three go through findRequiredView then castView, so one lookup both fills the field and receives
 * the listener. The view is also kept in a private field, which unbind needs because it nulls the
 * fragment's fields before removing listeners. Every lookup is required and throws on a missing or
 * wrongly typed view.
 */
package com.cyvaza.wt.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.wt.R;
import com.cyvaza.wt.widget.ConversationItemLayout;
import com.cyvaza.wt.widget.VideoTimeProgressView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class SoundVideoFragment_ViewBinding<T extends SoundVideoFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the play-count view so unbind can remove its click listener after the fragment's field
   * is cleared.
   */
  private View view2131689697;

  private View view2131690171;

  private View view2131689698;

  public SoundVideoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The lookup's description names both the field and the handler, so a failure message
    // identifies both uses.
    view = finder.findRequiredView(source, R.id.play_count_text, "field 'mPlayCountView' and method 'onClickPlayNext'");
    target.mPlayCountView = finder.castView(view, R.id.play_count_text, "field 'mPlayCountView'", TextView.class);
    view2131689697 = view;
    // The debouncing listener drops rapid repeat clicks before calling onClickPlayNext, so only
    // one call goes through for a quick double tap.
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
    view2131690171 = view;
    // Tapping the voice animator calls onClickPlayVoice through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayVoice();
      }
    });
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    view = finder.findRequiredView(source, R.id.chat_message, "field 'mChatMessageView' and method 'onClickChatMessage'");
    target.mChatMessageView = finder.castView(view, R.id.chat_message, "field 'mChatMessageView'", ImageView.class);
    view2131689698 = view;
    // Tapping the chat icon calls onClickChatMessage through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChatMessage();
      }
    });
    target.mAvatarView = finder.findRequiredViewAsType(source, R.id.iv_profile, "field 'mAvatarView'", SimpleDraweeView.class);
    target.mProgressView = finder.findRequiredViewAsType(source, R.id.time_left, "field 'mProgressView'", VideoTimeProgressView.class);
    target.mConversationItemLayout = finder.findRequiredViewAsType(source, R.id.conversation_item_layout, "field 'mConversationItemLayout'", ConversationItemLayout.class);
    // The loading layout is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.mLoadingLayout = finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed through the stored views, since target's fields are already null by
    // now; this stops later clicks from reaching the fragment.
    view2131689697.setOnClickListener(null);
    view2131689697 = null;
    view2131690171.setOnClickListener(null);
    view2131690171 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;

    this.target = null;
  }
}
