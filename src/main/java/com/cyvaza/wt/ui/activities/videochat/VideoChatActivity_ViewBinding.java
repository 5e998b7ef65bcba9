/*
 * Connects a VideoChatActivity to the views of its layout through ButterKnife. The constructor
 * looks up each required view in source by id, stores typed references into the activity's fields,
 * and attaches debounced click listeners that forward to the activity's handler methods. Each view
 * that gets a listener is also kept in a private field of this binding, so unbind can detach the
 * listener later. The binding must be built once and unbound once: unbind clears the activity's
 * fields, removes every listener and drops target, so a second unbind call throws.
 */
package com.cyvaza.wt.ui.activities.videochat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvaza.wt.R;
import com.cyvaza.wt.common.widget.GridItemLayout;
import com.cyvaza.wt.widget.VideoCallLayout;

public class VideoChatActivity_ViewBinding<T extends VideoChatActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that has a click listener, so unbind can remove
   * that listener. Some of these views, such as the one for get_size_debug, are never stored on
   * target.
   */
  private View inviteAddView;

  private View videoDetailImgView;

  private View lockBtnView;

  private View rtcStatusView;

  private View getSizeDebugView;

  private View moreBtnView;

  private View closeDebugView;

  private View exitChatVideoView;

  private View voiceBtnView;

  private View cameraBtnView;

  /**
   * findRequiredView fails with an exception instead of returning null when the id is absent from
   * source, so every view here must exist in the layout. The quoted strings only name the field or
   * method in that error message.
   */
  public VideoChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoCallLayout = finder.findRequiredViewAsType(source, R.id.video_call_layout, "field 'mVideoCallLayout'", VideoCallLayout.class);
    // One local is reused for every binding that needs both a field and a listener.
    View view;
    view = finder.findRequiredView(source, R.id.invite_add, "field 'invite_add' and method 'onClickInviteAdd'");
    // castView checks the found view against the requested class before it is assigned to the
    // typed field.
    target.invite_add = finder.castView(view, R.id.invite_add, "field 'invite_add'", TextView.class);
    inviteAddView = view;
    // The debouncing listener swallows a click that comes right after an accepted one, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.videodetailImg, "field 'videodetailImg' and method 'onVideoDetail'");
    target.videodetailImg = finder.castView(view, R.id.videodetailImg, "field 'videodetailImg'", ImageView.class);
    videoDetailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.lock_btn, "field 'mLockBtn' and method 'onClickLock'");
    target.mLockBtn = finder.castView(view, R.id.lock_btn, "field 'mLockBtn'", TextView.class);
    lockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickLock, onClickVoice and onClickVideo receive the clicked view; the other handlers
        // take no argument.
        target.onClickLock(p0);
      }
    });
    // Views bound without a class are stored as plain View references.
    target.mInviteUsersLayout = finder.findRequiredView(source, R.id.invite_users_layout, "field 'mInviteUsersLayout'");
    target.mGridItemLayout = finder.findRequiredViewAsType(source, R.id.grid_item_layout, "field 'mGridItemLayout'", GridItemLayout.class);
    target.mMarkView = finder.findRequiredView(source, R.id.mark, "field 'mMarkView'");
    target.mBottomActionLayout = finder.findRequiredView(source, R.id.bottom_action_layout, "field 'mBottomActionLayout'");
    target.mSeekBar1 = finder.findRequiredViewAsType(source, R.id.seek_bar_1, "field 'mSeekBar1'", SeekBar.class);
    target.mSeekBar2 = finder.findRequiredViewAsType(source, R.id.seek_bar_2, "field 'mSeekBar2'", SeekBar.class);
    target.mDebugLayout = finder.findRequiredView(source, R.id.debug_layout, "field 'mDebugLayout'");
    view = finder.findRequiredView(source, R.id.rtc_status, "field 'mRtcStatus' and method 'onClickRtcStatus'");
    target.mRtcStatus = finder.castView(view, R.id.rtc_status, "field 'mRtcStatus'", TextView.class);
    rtcStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRtcStatus();
      }
    });
    target.mVideoPreviewSizeView = finder.findRequiredViewAsType(source, R.id.video_preview_size, "field 'mVideoPreviewSizeView'", TextView.class);
    target.mBarnnerRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mBarnnerRecyclerView'", RecyclerView.class);
    // This view only has a method binding, so no field on target is set; the reference is kept
    // here purely for unbind.
    view = finder.findRequiredView(source, R.id.get_size_debug, "method 'onClickVideoSize'");
    getSizeDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoSize();
      }
    });
    view = finder.findRequiredView(source, R.id.more_btn, "method 'onClickMore'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = finder.findRequiredView(source, R.id.close_debug, "method 'onClickCloseDebug'");
    closeDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDebug();
      }
    });
    view = finder.findRequiredView(source, R.id.exit_chat_video, "method 'onClickExit'");
    exitChatVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
    view = finder.findRequiredView(source, R.id.voice_btn, "method 'onClickVoice'");
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoice(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_btn, "method 'onClickVideo'");
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field on the activity so it holds no references to the layout after
    // unbinding.
    target.mVideoCallLayout = null;
    target.invite_add = null;
    target.videodetailImg = null;
    target.mLockBtn = null;
    target.mInviteUsersLayout = null;
    target.mGridItemLayout = null;
    target.mMarkView = null;
    target.mBottomActionLayout = null;
    target.mSeekBar1 = null;
    target.mSeekBar2 = null;
    target.mDebugLayout = null;
    target.mRtcStatus = null;
    target.mVideoPreviewSizeView = null;
    target.mBarnnerRecyclerView = null;

    // Each anonymous listener captures target, so it is detached before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    inviteAddView.setOnClickListener(null);
    inviteAddView = null;
    videoDetailImgView.setOnClickListener(null);
    videoDetailImgView = null;
    lockBtnView.setOnClickListener(null);
    lockBtnView = null;
    rtcStatusView.setOnClickListener(null);
    rtcStatusView = null;
    getSizeDebugView.setOnClickListener(null);
    getSizeDebugView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    closeDebugView.setOnClickListener(null);
    closeDebugView = null;
    exitChatVideoView.setOnClickListener(null);
    exitChatVideoView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;

    // Cleared last, so any later unbind call fails at the guard above.
    this.target = null;
  }
}
