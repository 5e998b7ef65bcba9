/*
 * Looks up the video player screen's views by id in a source through a Finder and stores them in
 * the activity's fields. It also wires the send and close buttons to the activity's click
 * handlers. The constructor binds every view at once, and unbind reverses it exactly once by
 * nulling each field and detaching both listeners, so the two lists must name the same views.
 * Views that also get a click handler are kept in private fields, because unbind still needs them
 * after the activity's fields are cleared.
 */
package com.cyvaza.wt.ui.activities.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.kennyc.view.MultiStateView;
import com.cyvaza.wt.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class BaseVideoPlayerActivity_ViewBinding<T extends BaseVideoPlayerActivity> implements Unbinder {
  /**
   * Set to null by unbind; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Held so unbind can detach the send listener after the activity's mSendBtn field has been
   * nulled.
   */
  private View viewSend;

  private View viewVideoClose;

  public BaseVideoPlayerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPlayerBoxView = finder.findRequiredView(source, R.id.player_box, "field 'mPlayerBoxView'");
    target.mVideoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mTimeLeftView = finder.findRequiredViewAsType(source, R.id.time_left, "field 'mTimeLeftView'", TextView.class);
    target.mCommentContainer = finder.findRequiredView(source, R.id.comment_container, "field 'mCommentContainer'");
    target.mCommentRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mCommentInputMark = finder.findRequiredView(source, R.id.comment_input_mark, "field 'mCommentInputMark'");
    target.mInputLayout = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputView = finder.findRequiredViewAsType(source, R.id.input_edt, "field 'mInputView'", EditText.class);
    // One lookup serves both the mSendBtn field and the click handler, and the description names
    // both in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.send, "field 'mSendBtn' and method 'onClickSendComment'");
    target.mSendBtn = finder.castView(view, R.id.send, "field 'mSendBtn'", TextView.class);
    viewSend = view;
    // The debouncing listener drops further taps that arrive before the first one is handled, so
    // rapid repeated taps do not call onClickSendComment several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendComment();
      }
    });
    target.mCommentMarkView = finder.findRequiredView(source, R.id.comment_mark_view, "field 'mCommentMarkView'");
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mPanelTarget = finder.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelTarget'", KPSwitchFSPanelLinearLayout.class);
    target.mGuideViewStub = finder.findRequiredViewAsType(source, R.id.guide_view_stub, "field 'mGuideViewStub'", ViewStub.class);
    // The close button is bound only for its click handler, so no activity field receives it.
    view = finder.findRequiredView(source, R.id.video_close, "method 'onClickClose'");
    viewVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, instead of clearing views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerBoxView = null;
    target.mVideoView = null;
    target.mTimeLeftView = null;
    target.mCommentContainer = null;
    target.mCommentRecyclerView = null;
    target.mCommentInputMark = null;
    target.mInputLayout = null;
    target.mInputView = null;
    target.mSendBtn = null;
    target.mCommentMarkView = null;
    target.mMultiStateView = null;
    target.mPanelTarget = null;
    target.mGuideViewStub = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewVideoClose.setOnClickListener(null);
    viewVideoClose = null;

    this.target = null;
  }
}
